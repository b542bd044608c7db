/*
 * Plain serializable node of an area tree: each AeraEntity lists its sub-areas in Children, and
 * keeps its coordinates as strings.
 */
package com.dh.wlzn.mellavik.entity.aera;

import java.io.Serializable;
import java.util.List;

public class AeraEntity implements Serializable {
	public int Id;
	public String CarNum;
	public String Text;
	public String PId;
	public String Code;
	public String PyName;
	public String Longitude;
	public String Latitude;
	public List<AeraEntity> Children;
}
