/*
 * Groups one order with its status and related records: the OrderInfo, two TruckModel entries,
 * gooder, receiver, contract and goods models, an int TradeStatus with a text form, and an int
 * ApplyRole.
 */
package com.mellavik.entity.order;

import com.mellavik.entity.contract.ContractInfo;
import com.mellavik.entity.contract.GooderModel;
import com.mellavik.entity.contract.ReceiverModel;
import com.mellavik.entity.contract.TruckModel;

import java.io.Serializable;

public class OrderStateInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public OrderInfo OrderInfo; // 订单
    public TruckModel TruckModel;  // 货主车辆
    public int TradeStatus;
    public String TradeStatusString;
    public TruckModel TruckerModel; // 车主车辆
    public GooderModel GooderModel; // 	联系人
    public ContractInfo ContactInfo; //合同信息
    public GoodModel GoodModel;
    public int ApplyRole;// 中转标记
    public ReceiverModel ReceiverModel;
}
