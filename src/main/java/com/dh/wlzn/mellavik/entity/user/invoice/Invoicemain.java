/*
 * Reply envelope that Invoiceservice.getWholeinvoice parses with ParseJson before reading
 * Data.getListData() to get the invoice rows.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

/** 
  * 全部属性 
  */  
 public class Invoicemain {  

     /** 
      * state 
      */  
     public int State;  
     public ResponseAllinvoice Data;  
     /** 
      * msg 
      */  
     public String Msg;
     /** 
      * BackUrl 
      */  
     public String BackUrl;  
}
