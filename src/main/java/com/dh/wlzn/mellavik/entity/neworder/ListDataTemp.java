/*
 * Holds the same order entry shape as ListData, minus the default flag, the driver model and the
 * special-line truck: contact, cargo, shipper, order info, receiver settings, insurance, trade
 * status, truck and trucker. Every field is private behind a getter and setter that pass
 * references straight through without copying.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

public class ListDataTemp implements Serializable {
    /**
     * Because this is fixed at 1L, adding a field does not by itself make older serialized forms
     * fail the version check.
     */
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据

    /**
     * Fields reuse their type names, so in an expression here each name resolves to the field, not
     * the class.
     */
    private int ApplyRole;//申请角色(1:车/货主、2：司机/车主)
    private ContactInfo ContactInfo;//货运联系人信息
    private GoodModel GoodModel;//货源信息
    private GooderModel GooderModel;//车/货主
    private OrderInfo OrderInfo;//业务单信息
    private ReceiverModel ReceiverModel;//接收配载单信息时的配置信息
    private SecureModel SecureModel;//专线车特有，保险类型，
    /**
     * The three trade status fields are set independently; changing TradeStatus does not update
     * the list or the string.
     */
    private int TradeStatus;//交易状态(1,3,5,7,9,11,13,15,17,19)
    /**
     * This is null until set, since an int[] field gets no default array.
     */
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

    public int getTradeStatus() {
        return TradeStatus;
    }

    /**
     * Hands out the live array, so writing into it changes this object's status list.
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
