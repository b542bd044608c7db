/*
 * Holds a state code, a message and a list of its own type, all private with no accessors.
 */
package com.dh.wlzn.mellavik.entity.insurance;

import java.util.List;

public class ParseInsuranceListResponse {
	private int State;
	private String Msg;
	
	private List<ParseInsuranceListResponse> Data;
}
