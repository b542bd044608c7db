/*
 * Paper invoice request that PaperFragment.submit fills from its form and InvoiceMore, and that
 * GetDefaultinvoice returns to prefill that form. PaperFragment always sets InvoiceType to 2 and
 * InvoiceClassfication to 1 or 2 from the chosen type label, and fills OrderIdJson only when IsAll
 * is false. On prefill, DistrictId becomes the area id that submit later writes back as
 * ReceiveAddressId.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.io.Serializable;

/**
 * Plain public fields with no checks; DeviceType is the only field with an initializer, 4, so
 * every new instance carries it, while the other ints default to 0 and references to null.
 */
public class PaperinvoiceModel implements Serializable {

    /**
    * 开票公司名称
    */
    public String CompanyName ;

    /**
     * 开票地区ID
     */
    public int DistrictId ;

    /**
     * 开票类型（2纸质）
     */
    public int InvoiceType ;

    /**
     * 开票金额
     */
    public double InvoiceAmount ;

    /**
     * 开票类型分类（1增值税专用，2增值税普通）
     */
    public int InvoiceClassfication ;

    /**
     * 开票内容
     */
    public String InvoiceContent ;

    /**
     * 设备类型
     */
    public int DeviceType = 4 ;

    /**
     * 订单Id的Json格式
     */
    public String OrderIdJson ;

    /**
     * 增值税纳税人识别号
     */
    public String TaxpayerNo ;

    /**
     * 增值税纳税人地址
     */
    public String TaxpayerAddress ;

    /**
     * 增值税纳税人电话
     */
    public String TaxpayerPhone ;

    /**
     * 增值税纳税人开户银行名称
     */
    public String TaxpayerBankName ;

    /**
     * 增值税纳税人银行卡号
     */
    public String TaxpayerBankCard ;

    /**
     * 增值税纳税人备注
     */
    public String TaxpayerRemarks ;

    /**
     * 收发票人的姓名
     */
    public String ReceiveName ;

    /**
     * 收发票人的收件地址
     */
    public String ReceiveAddress ;

    /**
     * 收发票人的收件电话
     */
    public String ReceivePhone ;

    /**
     * 收件地址ID
     */
    public int ReceiveAddressId ;

    /**
     * 收发票人收件的地址详细信息
     */
    public String ReceiveDetailedAddress ;

    /**
     * 收发票人的邮箱
     */
    public String ReceiveEmail ;

    /**
     * 是否为全部订单开票
     */
    public boolean IsAll ;
}
