/*
 * Extends Truck with display names for its vehicle type and size, so one object carries both the
 * ids inherited from Truck and their readable labels. It is the element type used by the
 * single-truck and truck-list response wrappers.
 */
package com.mellavik.entity.truck;

public class TruckDetail extends Truck {
	private String VehicleTypeName;
	private String VehicleSizeName;

	public String getVehicleTypeName() {
		return VehicleTypeName;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		VehicleTypeName = vehicleTypeName;
	}

	public String getVehicleSizeName() {
		return VehicleSizeName;
	}

	public void setVehicleSizeName(String vehicleSizeName) {
		VehicleSizeName = vehicleSizeName;
	}

}
