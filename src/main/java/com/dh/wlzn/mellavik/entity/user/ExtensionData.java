/*
 * Groups a Msg and an int State with a public list of Extension entries in Data.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.util.List;

public class ExtensionData {

	public String Msg;
	public List<Extension> Data;
	public int State;

}
