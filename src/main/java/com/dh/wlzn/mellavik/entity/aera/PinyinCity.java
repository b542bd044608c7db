/*
 * Two public strings, pinyin and cityname, with no behaviour; callers read and write them
 * directly.
 */
package com.dh.wlzn.mellavik.entity.aera;

public class PinyinCity {

	public String pinyin;
	public String cityname;
}
