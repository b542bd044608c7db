/*
 * Wraps a list of BankCardlist entries together with an int state code and a message text.
 */
package com.mellavik.entity.wallet;

import java.util.List;

public class BanklistData {
	public int State;
	public List<BankCardlist> Data;
	public String Msg;
}
