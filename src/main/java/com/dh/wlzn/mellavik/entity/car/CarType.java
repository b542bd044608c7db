/*
 * Groups CarSize entries under a type id and a type name. Sizes is null until set, and setSizes
 * keeps the given list itself.
 */
package com.dh.wlzn.mellavik.entity.car;

import java.util.List;

public class CarType {

	private int Id;

	private List<CarSize> Sizes;

	private String TypeName;

	public int getId() {
		return Id;
	}

	public List<CarSize> getSizes() {
		return Sizes;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setSizes(List<CarSize> sizes) {
		Sizes = sizes;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

}
