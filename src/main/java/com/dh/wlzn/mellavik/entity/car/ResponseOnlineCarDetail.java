/*
 * Wraps one OnLineCarDetail in Data, alongside State, Msg and a separate CarData value.
 */
package com.dh.wlzn.mellavik.entity.car;

import com.dh.wlzn.mellavik.entity.GetMainNumber;

import java.io.Serializable;

public class ResponseOnlineCarDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public int State;

	public String Msg;

	public OnLineCarDetail Data;

	public GetMainNumber CarData;
}
