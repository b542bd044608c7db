/*
 * Serializable invoice details that Invoiceservice.Addinvoice converts into a POST map; Id starts
 * at 0, and MainPort and Kind both default to 2 unless overwritten.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import java.io.Serializable;

public class Invoiceinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int Id;
	public String Name;// 单位名称
	public String CNPJ;
	public String Address;
	public String Telephone;// 电话
	public String Bank;
	public String BankNum;
	public int MainPort  = 2;// 使用端口
	public int Kind  = 2;// 发票类型
}
