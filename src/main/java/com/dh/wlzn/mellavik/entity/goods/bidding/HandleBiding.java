/*
 * Carries a decision on one bid: the offer id and goods id it targets, and whether it is accepted.
 */
package com.dh.wlzn.mellavik.entity.goods.bidding;

/**
 * 处理竞标vo
 * 
 */
public class HandleBiding {
    private int offerid;
    private int goodsId;
    /**
     * Defaults to false, so a request built without calling setAgree reads as not agreed.
     */
    private boolean isAgree;

    public int getGoodsId() {
        return goodsId;
    }

    public int getOfferid() {
        return offerid;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setOfferid(int offerid) {
        this.offerid = offerid;
    }

}
