/*
 * Serializable row of public fields: int Count, Red, Green and Blue, a float Number beside a
 * String NumberStr, and a Name.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class DataStatistics implements Serializable{

	public int Count ;
    public int Red ;
    public int Green ;
    public int Blue ;
    public String NumberStr ;
    public float Number ;
    public String Name ;
}
