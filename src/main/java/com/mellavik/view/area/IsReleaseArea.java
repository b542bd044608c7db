/*
 * Holds one public mutable static flag, isRelease, which starts as true.
 */
package com.mellavik.view.area;

public class IsReleaseArea  {
	
	/**
	 * 发布
	 */
	public static boolean isRelease = true;
}
