/*
 * Holds a bidder company's name, address and image URL as public serializable fields.
 */
package com.mellavik.entity.goods.bidding;

import java.io.Serializable;

public class Companys implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;
	public String CompanyName;
	public String Address;
	public String ImgUrl;
	
}
