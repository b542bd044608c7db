/*
 * Serializable invoice detail with wii_-prefixed fields, used by getInvoiceList and by
 * InvoicelistModel.Data. The kind is a string, while validity, id, port and user id are ints.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import java.io.Serializable;

public class Invoicelist implements Serializable{
  public String wii_telephone;////电话
  public String wii_bankNum;
  public String wii_kind;//////发票类型
  public int wii_valid ;////是否作废
  public String wii_address;
  public String wii_bank;
  public int wii_id ;
  public int wii_mainPort ;//端口
  public String wii_CNPJ;
  public String wii_name;/////名字

  public int wii_userid ;
}
