/*
 * Freight contact and payment details for one order: arrival and shipment times, carrier, tracking
 * number, fees, oil card share, and the apportioned charges for the logistics query screen. The
 * first block of fields is private behind plain getters and setters; everything from
 * SafeGoodsTypeStr on is public with no accessors, so code reads those fields directly. Nothing
 * here computes or checks a value; each accessor only stores or returns its field.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing a field changes it.
 */
public class ContactInfo implements Serializable {
    private int ContactId;//联系人编号
    private String EndTime;//最晚到货时间
    private String EndTimes;//到货时间
    private String ExpressCompanyName;//物流公司
    private boolean IsBackShipmentPaper;//是否需要回单
    private boolean IsOnLine;//是否在线支付
    /**
     * A text flag, unlike the int IsReceiveGoods next to it, so its 0 and 1 arrive as the strings
     * "0" and "1".
     */
    private String IsReceiptPrice;//是否接收货运公司调整价格（0：不接收，1：接收）
    /**
     * An untouched instance holds 0, which, like 2, counts as not accepting.
     */
    private int IsReceiveGoods;//是否接收部分报价：1表示接收，不填或者2都是不接收
    private String Quantity;//数量
    private String ShipmentTime;//发货时间
    private String ShipmentTimes;//发货时间
    private double Shipmentfee;//运费
    private String Thumb;//缩略图地址
    private String TrackingNumber;//物流单号

    public String SafeGoodsTypeStr;//保险件数结果描述
    public double SecurePrice;
    public int DistanceType;

    public double Prepayment;//该货单已付运费
    public double OilcardPrice;
    /**
     * Declared as the abstract Number, so it may hold an Integer or a Double; read it with
     * doubleValue(), and expect null while it is unset.
     */
    public Number OilRatio;
    public String oilCardNumber;
    public String shippinginfoTotal;

    public String OperateUserName;
    public String AddresseeAddress;
    public int IsNeedSafe;
    public String DeliveryNumber;
    public int PayType;//Int	赋客联系人支付方式（1：现结，2：月结）

    public double GoodsTotal; //货衙共计


    //查询物流界面动态计算参数
    public String StartTransTime; //物流开始时间
    /**
     * These apportioned amounts are plain doubles, so sums of yuan values can show binary
     * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double TotalFreight; //运费总和分摊到货
    public double LineUnitPrice; //路线均价
    public double ServiceCharge;//分摊服务费用
    public double ComprehensiveServiceCharge;//分摊综合管理费
    public double ActualPayment;//货主本次实际应付款



    //未支付的属性
    public double Taxation; //税金

    public String SpecificationModel;//品名规格

    //额外增加---无错位---截图第三方返回
    public double ValueOfGoods;//货值（元）
    public double CarFee;//运费（元）
    public double  SumPrice;//总计（元）
    public double  CarActualPayment;//	实际应付款（元）
    public double CarComprehensiveServiceCharge;//综合服务费（元）

    public int getContactId() {
        return ContactId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getEndTimes() {
        return EndTimes;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    /**
     * Because it is named with get rather than is, bean introspection reports the property as
     * isBackShipmentPaper.
     */
    public boolean getIsBackShipmentPaper() {
        return IsBackShipmentPaper;
    }

    public boolean getIsOnLine() {
        return IsOnLine;
    }

    public String getIsReceiptPrice() {
        return IsReceiptPrice;
    }

    public int getIsReceiveGoods() {
        return IsReceiveGoods;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getShipmentTime() {
        return ShipmentTime;
    }

    public String getShipmentTimes() {
        return ShipmentTimes;
    }

    public double getShipmentfee() {
        return Shipmentfee;
    }

    public String getThumb() {
        return Thumb;
    }

    public String getTrackingNumber() {
        return TrackingNumber;
    }

    public void setContactId(int contactId) {
        ContactId = contactId;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setEndTimes(String endTimes) {
        EndTimes = endTimes;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public void setIsBackShipmentPaper(boolean isBackShipmentPaper) {
        IsBackShipmentPaper = isBackShipmentPaper;
    }

    public void setIsOnLine(boolean isOnLine) {
        IsOnLine = isOnLine;
    }

    public void setIsReceiptPrice(String isReceiptPrice) {
        IsReceiptPrice = isReceiptPrice;
    }

    public void setIsReceiveGoods(int isReceiveGoods) {
        IsReceiveGoods = isReceiveGoods;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public void setShipmentTime(String shipmentTime) {
        ShipmentTime = shipmentTime;
    }

    public void setShipmentTimes(String shipmentTimes) {
        ShipmentTimes = shipmentTimes;
    }

    public void setShipmentfee(double shipmentfee) {
        Shipmentfee = shipmentfee;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public void setTrackingNumber(String trackingNumber) {
        TrackingNumber = trackingNumber;
    }
}
