/*
 * Picker entry wrapping one Proportion String, set by the only constructor and returned as the
 * picker text.
 */
package com.dh.wlzn.mellavik.entity.user;

public class OilcardProportion  {

	public String Proportion;

	public OilcardProportion(String proportion)
	{
		Proportion = proportion;
	}
	//这是滚轮显示的文字
	public String getPickerViewText() {
		
		return Proportion;
	}

}
