/*
 * Pairs an integer Id with a Length string; the setters store values exactly as given.
 */
package com.dh.wlzn.mellavik.entity.car;

public class CarSize {
	private int Id;

	private String Length;

	public int getId() {
		return Id;
	}

	public String getLength() {
		return Length;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setLength(String length) {
		Length = length;
	}

}
