/*
 * Paged list request extending Base, so it also carries an error message and a device type
 * starting at 4. It adds a mode type id, a created-to time, a member id, a page index, a page size
 * and an auction value, each behind plain accessors with no checks.
 */
package com.mellavik.entity;

public class RequestPageList extends Base {
    private String ModeTypeId;
    private String CreatedToTime;
    private String MemberId;
    /**
     * PageIndex starts at 0 here, whereas CarListPage starts at 1.
     */
    private int PageIndex;
    /**
     * PageSize is a String while PageIndex is an int, so a size of 20 is set as the text "20".
     */
    private String PageSize;

    private String Auction;

    public String getModeTypeId() {
        return ModeTypeId;
    }

    public void setModeTypeId(String modeTypeId) {
        ModeTypeId = modeTypeId;
    }

    public String getCreatedToTime() {
        return CreatedToTime;
    }

    public void setCreatedToTime(String createdToTime) {
        CreatedToTime = createdToTime;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getAuction() {
        return Auction;
    }

    public void setAuction(String auction) {
        Auction = auction;
    }
}
