/*
 * Carries the query for one page of bids on a goods listing: the goods id plus the page index and
 * page size.
 */
package com.dh.wlzn.mellavik.entity.goods.bidding;

/**
 * 竞标列表请求数据模型
 *
 */
public class BiddingListPage {

    private int goodsId;
    /**
     * All three ints read 0 until set, unlike InsurancePage's defaults, so a caller must set
     * PageIndex and PageSize itself.
     */
    private int PageIndex;
    private int PageSize;

    public int getGoodsId() {
        return goodsId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
