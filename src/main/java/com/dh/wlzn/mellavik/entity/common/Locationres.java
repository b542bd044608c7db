package com.dh.wlzn.mellavik.entity.common;

/**
 * Query for a truck's reported positions, keyed by the trucker's user id.
 */
public class Locationres {
	public int userId;
}
