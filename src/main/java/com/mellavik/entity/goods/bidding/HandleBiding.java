/*
 * Carries a decision on one bid: the goods id, the bid number and an accept flag, exposed through
 * plain accessors whose flag property reads as agree.
 */
package com.mellavik.entity.goods.bidding;

public class HandleBiding {
	private int goodsId;
	private int offerid;//竞标编号
	private boolean isAgree;//是否同意竞标
	
	public int getOfferid() {
		return offerid;
	}
	public void setOfferid(int offerid) {
		this.offerid = offerid;
	}
	public int getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public boolean isAgree() {
		return isAgree;
	}
	public void setAgree(boolean isAgree) {
		this.isAgree = isAgree;
	}
}
