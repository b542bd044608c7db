/*
 * Gathers the values for a trade that offers a shipment to a truck: title, volume, weight,
 * shipment type id, an auction flag, truck and shipment ids, and a shipment price. All fields are
 * Strings behind plain accessors, so an unset field stays null and no value is checked here.
 */
package com.mellavik.entity.trade;

import java.io.Serializable;

public class GoodsToCarTrade implements Serializable {
	private String Title;
	private String Volume;
	private String Weight;
	private String ShipmentTypeId;
	/**
	 * This flag is a String rather than a boolean, so the caller decides how its text is read as
	 * yes or no.
	 */
	private String IsAuction;
	private String TruckId;
	private String ShipmentId;
	/**
	 * The accessors getShipmetPric and setShipmetPric take this exact name, so renaming the field
	 * also means renaming both methods.
	 */
	private String ShipmetPric;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getVolume() {
		return Volume;
	}

	public void setVolume(String volume) {
		Volume = volume;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getShipmentTypeId() {
		return ShipmentTypeId;
	}

	public void setShipmentTypeId(String shipmentTypeId) {
		ShipmentTypeId = shipmentTypeId;
	}

	public String getIsAuction() {
		return IsAuction;
	}

	public void setIsAuction(String isAuction) {
		IsAuction = isAuction;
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

	public String getShipmetPric() {
		return ShipmetPric;
	}

	public void setShipmetPric(String shipmetPric) {
		ShipmetPric = shipmetPric;
	}

}
