/*
 * Holds what is needed to start an Alipay payment: an int PayType code and the amount, kept as a
 * String rather than a number.
 */
package com.mellavik.entity.pay;

/**
 * 需要调起支付宝的实体类
 *
 */
public class Alipay {
    private int PayType;
    private String amount;
    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
