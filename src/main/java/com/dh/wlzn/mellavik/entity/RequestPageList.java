/*
 * Paged list request that inherits the device type and error message from Base and adds member,
 * mode, auction and created-to-time filters.
 */
package com.dh.wlzn.mellavik.entity;

public class RequestPageList extends Base {
	private String Auction;
	private String CreatedToTime;
	private String MemberId;
	private String ModeTypeId;
	/**
	 * PageIndex is an int that defaults to 0, while PageSize is a String that stays null until
	 * set, so the two need different handling when unset.
	 */
	private int PageIndex;
	private String PageSize;


	public String getAuction() {
		return Auction;
	}

	public String getCreatedToTime() {
		return CreatedToTime;
	}

	public String getMemberId() {
		return MemberId;
	}

	public String getModeTypeId() {
		return ModeTypeId;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setAuction(String auction) {
		Auction = auction;
	}

	public void setCreatedToTime(String createdToTime) {
		CreatedToTime = createdToTime;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public void setModeTypeId(String modeTypeId) {
		ModeTypeId = modeTypeId;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
}
