/*
 * Holds an Id and Text pair plus a VehicleTypeId, all Strings; instances are what TruckType lists
 * in ListVehicleSizeModel.
 */
package com.dh.wlzn.mellavik.entity.truck;

public class TruckSizeMode
{
	private String Id;
	
	private String Text;
	
	private String VehicleTypeId;

	public String getId()
	{
		return Id;
	}

	public String getText()
	{
		return Text;
	}

	public String getVehicleTypeId()
	{
		return VehicleTypeId;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public void setText(String text)
	{
		Text = text;
	}

	public void setVehicleTypeId(String vehicleTypeId)
	{
		VehicleTypeId = vehicleTypeId;
	}
}
