/*
 * Paged vehicle route data extending BasePage, with place ids, a shipment time, route cities, a
 * note, a vehicle id, coordinates, a device type and a shipment fee. The coordinate getters and
 * setters override BasePage's, so calls through a BasePage reference read and write this class's
 * own fields.
 */
package com.mellavik.entity.car;

import com.mellavik.entity.page.BasePage;

public class CarInfo extends BasePage {

    private int StartPlaceId;
    private int EndPlaceId;
    private String ShipmentTime;
    private String DuringCitys;
    private String Note;
    private int VehicleId;

    @Override
    public double getLatitude() {
        return Latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(int vehicleId) {
        VehicleId = vehicleId;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    @Override
    public double getLongitude() {
        return Longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * Coordinates start at 0 and change only through the overriding setters.
     */
    private double Longitude = 0;
    private double Latitude = 0;

    /**
     * DeviceType starts at 4 and is read through getDeviceType, which this class declares itself.
     */
    private int DeviceType = 4;


    public int getStartPlaceId() {
        return StartPlaceId;
    }

    public void setStartPlaceId(int startPlaceId) {
        StartPlaceId = startPlaceId;
    }

    public int getEndPlaceId() {
        return EndPlaceId;
    }

    public void setEndPlaceId(int endPlaceId) {
        EndPlaceId = endPlaceId;
    }

    public String getShipmentTime() {
        return ShipmentTime;
    }

    public void setShipmentTime(String shipmentTime) {
        ShipmentTime = shipmentTime;
    }

    public String getDuringCitys() {
        return DuringCitys;
    }

    public void setDuringCitys(String duringCitys) {
        DuringCitys = duringCitys;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int devtype) {
        this.DeviceType = devtype;
    }

    public double getShipmentFee() {
        return ShipmentFee;
    }

    public void setShipmentFee(double shipmentFee) {
        ShipmentFee = shipmentFee;
    }

    /**
     * ShipmentFee is a double here, matching TempParams.shipmentfee but not CarDetail's int fee.
     */
    private double ShipmentFee;


}
