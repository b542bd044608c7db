package com.dh.wlzn.mellavik.entity.common;

import java.io.Serializable;

/**
 * A public notice shown in the scrolling notice bar.
 */
public class NewMessage implements Serializable {
	public String Content;
}
