package com.mellavik.entity;

/**
 * SortIndex and CreateTime are held as strings, not numeric or date types.
 */
public class ImageAdvertisement {
    // 广告路径
    public String DownLoadUrl;

    // 点击广告后跳转地址
    public String Jump2Url;

    // 排序
    public String SortIndex;

    // 创建时间
    public String CreateTime;

    // 备注
    public String Remark;

    // 是否删除
    public boolean IsDel;


}
