/*
 * Serializable holder for a receiver's address, name and phone; each field starts null and each
 * setter stores its argument as given.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

public class ReceiverModel implements Serializable {
	private String Address;//收货地址
	private String Name;//收货人
	private String Phone;//收货人电话

	public ReceiverModel() {
		super();
	}

	public String getAddress() {
		return Address;
	}

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

}
