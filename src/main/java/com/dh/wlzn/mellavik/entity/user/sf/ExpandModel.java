/*
 * Carries one notify URL field, preset to a fixed value that a caller may overwrite before
 * sending.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

public class ExpandModel {

	public String NotifyUrl = "http://notify.example/CashierDesk/SftPay/Notify";
}
