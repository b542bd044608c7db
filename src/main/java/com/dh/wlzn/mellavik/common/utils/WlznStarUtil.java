/*
 * Maps an integral value onto a star size from 1 to 5 using fixed bands, and returns that size
 * with a color entry in a new map.
 */
package com.dh.wlzn.mellavik.common.utils;

import java.util.HashMap;

public class WlznStarUtil {
	public static HashMap<String, String> getSize(int integral) {
		HashMap<String, String> star = new HashMap<String, String>();
		if(integral>=20 && integral <=50){
			star.put("size", "1");
			star.put("color", "0");
		}else if(integral>=51 && integral <=100){
			star.put("size", "2");
			star.put("color", "0");
		}else if(integral>=101 && integral <=200){
			star.put("size", "3");
			star.put("color", "0");
		}else if(integral>=201 && integral <=500){
			star.put("size", "4");
			star.put("color", "0");
		}else if(integral>=501 && integral <=1000){
			star.put("size", "5");
			star.put("color", "0");
		}else{
			// Values below 20 or above 1000 return null, not an empty map, so callers must check
			// for it. For example, 19 and 1001 both give null, while 150 falls in the 101–200 band
			// and gives size "3" with color "0".
			star = null;		 
		}
		return star;
	}
}
