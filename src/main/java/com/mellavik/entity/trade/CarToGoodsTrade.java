/*
 * Gathers the values for a trade that ties a vehicle to a shipment: a contact name and phone, a
 * number id, a truck price, and vehicle, truck and shipment ids. Every field is a String with a
 * plain getter and setter, so nothing here validates, converts or defaults a value, and an unset
 * field stays null.
 */
package com.mellavik.entity.trade;

import java.io.Serializable;

public class CarToGoodsTrade implements Serializable {
	private String Name;
	private String Phone;
	private String NumberId;
	/**
	 * The accessors getTruckPric and setTruckPric take this exact name, so renaming the field also
	 * means renaming both methods.
	 */
	private String TruckPric;
	private String VehicleId;
	private String TruckId;
	private String ShipmentId;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getNumberId() {
		return NumberId;
	}

	public void setNumberId(String numberId) {
		NumberId = numberId;
	}

	public String getTruckPric() {
		return TruckPric;
	}

	public void setTruckPric(String truckPric) {
		TruckPric = truckPric;
	}

	public String getVehicleId() {
		return VehicleId;
	}

	public void setVehicleId(String vehicleId) {
		VehicleId = vehicleId;
	}

	public String getTruckId() {
		return TruckId;
	}

	public void setTruckId(String truckId) {
		TruckId = truckId;
	}

	public String getShipmentId() {
		return ShipmentId;
	}

	public void setShipmentId(String shipmentId) {
		ShipmentId = shipmentId;
	}

}
