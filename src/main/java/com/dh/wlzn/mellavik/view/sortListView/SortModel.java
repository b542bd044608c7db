package com.dh.wlzn.mellavik.view.sortListView;

import java.io.Serializable;

/**
 * A user picked as the receiver of a transfer.
 */
public class SortModel implements Serializable {
	private String name;
	private String phone;
	private String imgUrl;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
