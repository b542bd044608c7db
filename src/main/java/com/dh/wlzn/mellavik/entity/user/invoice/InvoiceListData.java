/*
 * Serializable invoice row returned as a list by Invoiceservice.getWholeinvoice; fees and rate
 * stay strings, while Address and Info nest the delivery address and the invoice details.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;

import java.io.Serializable;

public class InvoiceListData implements Serializable {
	public int OrderId;// 订单ID
	public String Taxs;// 发票代征费
	public String OrderTime;// 下单时间
	public String ShipmentFee;// 发货费
	public String TaxRate;// 发票代扣费率
	public Addressinfo Address;// 发票收货地址
	public Invoicelist Info;// 发票信息

}
