/*
 * Response envelope: state, message, back URL and one page of invoice history in Data.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

public class InvoiceNewMain {
    public int State;

    public String Msg;

    public String BackUrl;
    
    public ResponseHistoryData Data; 
}
