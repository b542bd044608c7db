/*
 * Serializable address entry with contact name, phone, postcode and owning user id, kept in public
 * fields that callers read and write directly.
 */
package com.dh.wlzn.mellavik.entity.user.invoice.address;

import java.io.Serializable;

public class Addressinfo implements Serializable {

	public String wia_address;

	public int wia_default;

	public int wia_userid;

	public String wia_postcode;

	public int wia_id;

	public String wia_telephone;

	public String wia_name;

}
