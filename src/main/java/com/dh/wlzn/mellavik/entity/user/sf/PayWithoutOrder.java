/*
 * Serializable payment request without an order, holding a prepay amount, address id, remark,
 * prepay number and an untyped Expand1 value.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import java.io.Serializable;

public class PayWithoutOrder implements Serializable {

	   public   Object         Expand1                       ; 
	   public  Double        PrePayMoney;
	   public  long    AdrsId;
	   public  String Remark=null;	
	   public String 	 PrePay_No ;  
}
