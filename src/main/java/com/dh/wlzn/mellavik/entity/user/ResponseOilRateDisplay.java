/*
 * Holds a Msg, an int State and a list of OilRateDisplay entries, with the list stored and
 * returned by reference.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.util.List;

public class ResponseOilRateDisplay {
	private String Msg;

	private int State;

	private List<OilRateDisplay> Data;

	public List<OilRateDisplay> getData() {
		return Data;
	}

	public String getMsg() {
		return Msg;
	}

	public int getState() {
		return State;
	}

	public void setData(List<OilRateDisplay> data) {
		Data = data;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setState(int state) {
		State = state;
	}

}
