/*
 * One order entry combining its parts: contact and payment info, cargo, shipper, order info,
 * receiver settings, insurance, special-line truck, truck and trucker, plus trade status. Getters
 * and setters only store or hand back references, so a caller that changes a returned object or
 * the TradeStatusList array changes this entry. IsDefault and DriverModel are public without
 * accessors.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import com.dh.wlzn.mellavik.entity.driver.MydriverModel;

import java.io.Serializable;

public class ListData implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据
    public int IsDefault;//是否为默认车
    public MydriverModel DriverModel;//用于存放 车主信息

    /**
     * Each field below is named after its own type; Java picks the meaning by context, so in an
     * expression the name means the field, and the types' static members cannot be reached by
     * simple name inside this class.
     */
    private int ApplyRole;//申请角色(1:车/货主、2：司机/车主)
    private ContactInfo ContactInfo;//货运联系人信息
    private GoodModel GoodModel;//货源信息
    private GooderModel GooderModel;//车/货主
    private OrderInfo OrderInfo;//业务单信息
    private ReceiverModel ReceiverModel;//接收配载单信息时的配置信息
    private SecureModel SecureModel;//专线车特有，保险类型，
    /**
     * This field is present here but absent from ListDataTemp, which otherwise holds the same
     * order parts.
     */
    private SpecialLineTruck SpecialLineTruck;// 专线车信息，(车/货主是企业时，)
    /**
     * TradeStatus, TradeStatusList and TradeStatusString are separate fields; nothing here keeps
     * them consistent, so setting one leaves the others as they were.
     */
    private int TradeStatus;//交易状态(1,3,5,7,9,11,13,15,17,19)
    private int[] TradeStatusList;//交易状态列表
    private String TradeStatusString;//交易状态（NotTrade,Trade,TradeEnd,Completed）和ConfirmationTrading，
    private TruckModel TruckModel;//车辆的信息，当订单确认交易后，车辆信息由司机处接收获得
    private TruckerModel TruckerModel;//司机信息


    public int getApplyRole() {
        return ApplyRole;
    }

    public ContactInfo getContactInfo() {
        return ContactInfo;
    }

    public GoodModel getGoodModel() {
        return GoodModel;
    }

    public GooderModel getGooderModel() {
        return GooderModel;
    }

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public ReceiverModel getReceiverModel() {
        return ReceiverModel;
    }

    public SecureModel getSecureModel() {
        return SecureModel;
    }

    public SpecialLineTruck getSpecialLineTruck() {
        return SpecialLineTruck;
    }

    public int getTradeStatus() {
        return TradeStatus;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getTradeStatusList() {
        return TradeStatusList;
    }

    public String getTradeStatusString() {
        return TradeStatusString;
    }

    public TruckModel getTruckModel() {
        return TruckModel;
    }

    public TruckerModel getTruckerModel() {
        return TruckerModel;
    }

    public void setApplyRole(int applyRole) {
        ApplyRole = applyRole;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        ContactInfo = contactInfo;
    }

    public void setGoodModel(GoodModel goodModel) {
        GoodModel = goodModel;
    }

    public void setGooderModel(GooderModel gooderModel) {
        GooderModel = gooderModel;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        OrderInfo = orderInfo;
    }

    public void setReceiverModel(ReceiverModel receiverModel) {
        ReceiverModel = receiverModel;
    }

    public void setSecureModel(SecureModel secureModel) {
        SecureModel = secureModel;
    }

    public void setSpecialLineTruck(SpecialLineTruck specialLineTruck) {
        SpecialLineTruck = specialLineTruck;
    }

    public void setTradeStatus(int tradeStatus) {
        TradeStatus = tradeStatus;
    }

    public void setTradeStatusList(int[] tradeStatusList) {
        TradeStatusList = tradeStatusList;
    }

    public void setTradeStatusString(String tradeStatusString) {
        TradeStatusString = tradeStatusString;
    }

    public void setTruckModel(TruckModel truckModel) {
        TruckModel = truckModel;
    }

    public void setTruckerModel(TruckerModel truckerModel) {
        TruckerModel = truckerModel;
    }
}
