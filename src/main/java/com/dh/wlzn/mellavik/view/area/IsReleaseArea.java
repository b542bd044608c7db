/*
 * Holds one mutable static flag, isRelease, starting true and shared by all code in the process.
 */
package com.dh.wlzn.mellavik.view.area;

public class IsReleaseArea {
	
	public static boolean isRelease= true;
}
