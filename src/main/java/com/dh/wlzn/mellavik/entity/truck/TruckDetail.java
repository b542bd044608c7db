/*
 * Extends Truck with display names beside the inherited vehicle size and type ids; with only the
 * implicit constructor, every inherited and added field starts null.
 */
package com.dh.wlzn.mellavik.entity.truck;

public class TruckDetail extends Truck
{
	private String VehicleSizeName;
		
	private String VehicleTypeName;

	public String getVehicleSizeName() {
		return VehicleSizeName;
	}

	public String getVehicleTypeName() {
		return VehicleTypeName;
	}

	public void setVehicleSizeName(String vehicleSizeName) {
		VehicleSizeName = vehicleSizeName;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		VehicleTypeName = vehicleTypeName;
	}
	
	
}
