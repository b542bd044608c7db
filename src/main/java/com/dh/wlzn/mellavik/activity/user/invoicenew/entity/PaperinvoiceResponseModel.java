/*
 * Serializable record of one submitted paper invoice, as listed in ResponseHistoryData.ListData.
 * It carries the request fields plus user, province and city ids, contract numbers, invoice state,
 * submit time as a string and a list of per-order InvoiceDetailbyorder rows.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Overlaps PaperinvoiceModel but adds ItemId, UserId, ProvinceId, CityId, ContractNos,
 * InvoiceState, SubmitTimeStr and InvoiceDetails and lacks DeviceType and IsAll, so the two types
 * are not interchangeable.
 */
public class PaperinvoiceResponseModel implements Serializable {

    public int ItemId;

    /**
     * 用户Id
     */
    public int UserId;

    /**
     * 开票地区ID
     */
    public int DistrictId;

    /**
    * 开票公司名称
    */
    public String CompanyName;

    /**
     * 省份ID
     */
    public int ProvinceId;

    /**
     * 城市ID
     */
    public int CityId;

    /**
     * 开票金额
     */
    public double InvoiceAmount;

    /**
     * 开票类型（2纸质）
     */
    public int InvoiceType;

    /**
     * 开票类型分类（1增值税专用，2增值税普通）
     */
    public int InvoiceClassfication;

    /**
     * 开票内容
     */
    public String InvoiceContent;

    /**
     * 订单Id的Json格式
     */
    public String OrderIdJson;

    /**
     * 合同编号
     */
    public String ContractNos;

    /**
     * 增值税纳税人识别号
     */
    public String TaxpayerNo;

    /**
     * 增值税纳税人地址
     */
    public String TaxpayerAddress;

    /**
     * 增值税纳税人电话
     */
    public String TaxpayerPhone;

    /**
     * 增值税纳税人开户银行名称
     */
    public String TaxpayerBankName;

    /**
     * 增值税纳税人银行卡号
     */
    public String TaxpayerBankCard;

    /**
     * 增值税纳税人备注
     */
    public String TaxpayerRemarks;

    /**
     * 收发票人的姓名
     */
    public String ReceiveName;

    /**
     * 收发票人的收件地址
     */
    public String ReceiveAddress;

    /**
     * 收发票人的收件电话
     */
    public String ReceivePhone;

    /**
     * 收件地址ID
     */
    public int ReceiveAddressId;

    /**
     * 收发票人收件的地址详细信息
     */
    public String ReceiveDetailedAddress;

    /**
     * 收发票人的邮箱
     */
    public String ReceiveEmail;

    /**
     * 发票状态
     */
    public int InvoiceState;

    /**
     * 申请发票时间
     */
    public String SubmitTimeStr;

    /**
     * 明细信息
     */
    public List<InvoiceDetailbyorder> InvoiceDetails;
}
