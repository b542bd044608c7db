/*
 * Wraps a list of insurance kinds with a state code and a message, each stored as set.
 */
package com.dh.wlzn.mellavik.entity.insurance;

import java.io.Serializable;
import java.util.List;

public class ResponseInsuranceType implements Serializable{
	/**
	 * Null until setData is called, so callers check it before iterating.
	 */
	private List<InsuranceType> Data;
	private String Msg;
	private int State;
	public List<InsuranceType> getData() {
		return Data;
	}
	public String getMsg() {
		return Msg;
	}
	public int getState() {
		return State;
	}
	public void setData(List<InsuranceType> data) {
		Data = data;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public void setState(int state) {
		State = state;
	}
	
	
}
