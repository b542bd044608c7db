/*
 * Same State and Msg shape as ResponseAeraEntity, but here Data is a single string.
 */
package com.dh.wlzn.mellavik.entity.aera;

import java.io.Serializable;

public class ResponseAeraMsg implements Serializable {
	public String Data;

	public String Msg;

	public int State;
}
