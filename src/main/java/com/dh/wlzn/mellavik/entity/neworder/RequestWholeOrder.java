/*
 * Paged order query: text filters default to empty strings rather than null, UserId defaults to 0,
 * and paging starts at page 1 with 20 rows.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import com.dh.wlzn.mellavik.entity.page.BasePage;

import java.io.Serializable;

public class RequestWholeOrder extends BasePage implements Serializable {
    private static final long serialVersionUID = 1L;

    public int UserId;
    public String OrderId="";
    public String CarNumber="";
    public String GoodName="";
    public String OrderState="";
    public String StartDateTime="";
    public String EndDateTime="";
    public int PageIndex=1;
    public int PageSize=20;
}
