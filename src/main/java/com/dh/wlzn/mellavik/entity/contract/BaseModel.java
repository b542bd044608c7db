/*
 * Holds a name, phone and address as public fields shared by its subclasses.
 */
package com.dh.wlzn.mellavik.entity.contract;

import java.io.Serializable;

public class BaseModel  implements Serializable{
	public String Name;
	public String Phone;
	public String Address;
}
