/*
 * Serializable pre-order request with an amount and user id; DeviceType and chargeWay start at
 * fixed preset codes.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import java.io.Serializable;

public class SftPayPreOrder implements Serializable {

	public Double Amount; 
	public int    DeviceType = 4;
	public long UserId; 
	public int chargeWay = 51;
	

}
