/*
 * Holds a message, an int state and a list of its own type.
 */
package com.mellavik.entity.insurance;

import java.util.List;

public class ParseInsuranceListResponse {
	private String Msg;
	private List<ParseInsuranceListResponse> Data;
	private int State;
	
}
