/*
 * One Id and Text pair with its list of TruckSizeMode entries, forming a two-level type-to-sizes
 * tree.
 */
package com.dh.wlzn.mellavik.entity.truck;

import java.util.List;

public class TruckType
{
	private String Id;

    private List<TruckSizeMode> ListVehicleSizeModel;
    
    private String Text;

	public String getId()
	{
		return Id;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up here; it is null until
	 * set.
	 */
	public List<TruckSizeMode> getListVehicleSizeModel()
	{
		return ListVehicleSizeModel;
	}

	public String getText()
	{
		return Text;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public void setListVehicleSizeModel(List<TruckSizeMode> listVehicleSizeModel)
	{
		ListVehicleSizeModel = listVehicleSizeModel;
	}

	public void setText(String text)
	{
		Text = text;
	}
	
    
}
