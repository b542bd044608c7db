/*
 * Picker entry built only from its label text; OilRate and ShipperRate stay 0.0 unless assigned
 * directly, since the sole constructor does not set them.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class OilRateDisplay implements Serializable {

	public double OilRate;
	
	public double ShipperRate;
	
	public String OilRateDisplay;
	
	public OilRateDisplay(String oilRateDisplay)
	{
		OilRateDisplay = oilRateDisplay;
	}
	//这是滚轮显示的文字
	public String getPickerViewText() {
		
		return OilRateDisplay;
	}

}
