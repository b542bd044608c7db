/*
 * Serializable result pairing a numeric ChargeId with an OrderNo string, both public fields.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import java.io.Serializable;

public class PreOrderresponse implements Serializable {

	public long ChargeId;

	public String OrderNo;

}
