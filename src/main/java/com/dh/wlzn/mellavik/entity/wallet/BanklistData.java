/*
 * Response wrapper with a state code, a message and the list of BankCardlist entries.
 */
package com.dh.wlzn.mellavik.entity.wallet;

import java.util.List;

public class BanklistData {

	public int State;
	public String Msg;
	public List<BankCardlist> Data;

}
