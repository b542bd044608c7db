package com.dh.wlzn.mellavik.entity.goods.bidding;

import java.io.Serializable;

/**
 * 竞标列表中的公司信息模型
 *
 */
public class Companys implements Serializable{
    private static final long serialVersionUID = -7060210544600464481L;
    /**
     * These fields are public with no accessors, so callers read and write them directly.
     */
    public String Address;// (string): 地址,
    public String CompanyName;// (string): 公司名称,
    public String ImgUrl;// (string): 图片,
}
