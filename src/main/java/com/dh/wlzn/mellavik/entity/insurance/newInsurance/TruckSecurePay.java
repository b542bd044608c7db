package com.dh.wlzn.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;

public class TruckSecurePay implements  Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据

    /**
     * SecureCompany
     截图返回
     string	接口调用者(1:瑞宝,2:安心保)
     truckSecureId
     截图返回
     string	购买的保险的id ItemId
     payWord
     截图返回
     string	支付密码
     */
    public TruckSecurePay() {
    }
    /**
     * Defaults to caller 1. truckSecureId holds the ItemId of the record being paid, as a string.
     */
    public int SecureCompany=1;
    public String truckSecureId;
    public String payWord;
}
