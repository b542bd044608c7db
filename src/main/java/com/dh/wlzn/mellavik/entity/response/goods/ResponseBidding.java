package com.dh.wlzn.mellavik.entity.response.goods;

import com.dh.wlzn.mellavik.entity.goods.bidding.BiddingList;

import java.util.List;

/**
 * Data of the bidding list response: one page of bids.
 */
public class ResponseBidding {
	private List<BiddingList> ListData;

	public List<BiddingList> getListData() {
		return ListData;
	}
}
