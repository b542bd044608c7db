/*
 * Order-screen view callbacks: two take an OrderInfo, five trigger contract, insurance, payment
 * and refund steps.
 */
package com.dh.wlzn.mellavik.view.iview;

import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;

public interface IViewOrder {
    void initOrderInfo(OrderInfo orderInfo);
    void waitDealOrder(OrderInfo orderInfo);
    void confirmContract();//确认合同
    void buyInsurance();//购买保险
    void createContract();//创建合同
    void pay();//支付
    void backBond();//退款
}
