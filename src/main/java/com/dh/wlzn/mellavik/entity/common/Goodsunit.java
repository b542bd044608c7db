package com.dh.wlzn.mellavik.entity.common;

import java.io.Serializable;

/**
 * A goods unit (or goods kind) as the server lists it: its name and its id.
 */
public class Goodsunit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Name;
	private int ItemId;

	public String getName() {
		return Name;
	}

	public int getItemId() {
		return ItemId;
	}
}
