/*
 * Plain holder of eleven String fields: a Name, Phone and NumberId, Weight and Volume, vehicle
 * type and size ids, start province, city and district ids, and a Note. It can be built empty and
 * filled through setters, or filled in one call through the eleven-argument constructor;
 * TruckDetail extends it.
 */
package com.dh.wlzn.mellavik.entity.truck;

public class Truck
{
    private String Name;
    private String Phone;
    private String NumberId;
    /**
     * Weight and Volume are text, so any sum or comparison needs the caller to parse them.
     */
    private String Weight;
    private String Volume;
    private String VehicleTypeId;
    private String VehicleSizeId;
    private String StartProvinceId;
    private String StartCityId;
    private String StartDistrictId;
    private String Note;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public Truck()
    {
    }

    /**
     * Arguments are assigned strictly by position and every one is a String, so swapping two, say
     * startCityId and startDistrictId, still compiles but stores each value in the wrong field;
     * keep call sites in this exact order.
     */
    public Truck(String name, String phone, String numberId, String weight, String volume, String vehicleTypeId,
            String vehicleSizeId, String startProvinceId, String startCityId, String startDistrictId, String note)
    {
        super();
        Name = name;
        Phone = phone;
        NumberId = numberId;
        Weight = weight;
        Volume = volume;
        VehicleTypeId = vehicleTypeId;
        VehicleSizeId = vehicleSizeId;
        StartProvinceId = startProvinceId;
        StartCityId = startCityId;
        StartDistrictId = startDistrictId;
        Note = note;
    }

    public String getName()
    {
        return Name;
    }

    public String getNote()
    {
        return Note;
    }

    public String getNumberId()
    {
        return NumberId;
    }

    public String getPhone()
    {
        return Phone;
    }

    public String getStartCityId()
    {
        return StartCityId;
    }

    public String getStartDistrictId()
    {
        return StartDistrictId;
    }

    public String getStartProvinceId()
    {
        return StartProvinceId;
    }

    public String getVehicleSizeId()
    {
        return VehicleSizeId;
    }

    public String getVehicleTypeId()
    {
        return VehicleTypeId;
    }

    public String getVolume()
    {
        return Volume;
    }

    public String getWeight()
    {
        return Weight;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public void setNote(String note)
    {
        Note = note;
    }

    public void setNumberId(String numberId)
    {
        NumberId = numberId;
    }

    public void setPhone(String phone)
    {
        Phone = phone;
    }

    public void setStartCityId(String startCityId)
    {
        StartCityId = startCityId;
    }

    public void setStartDistrictId(String startDistrictId)
    {
        StartDistrictId = startDistrictId;
    }

    public void setStartProvinceId(String startProvinceId)
    {
        StartProvinceId = startProvinceId;
    }

    public void setVehicleSizeId(String vehicleSizeId)
    {
        VehicleSizeId = vehicleSizeId;
    }

    public void setVehicleTypeId(String vehicleTypeId)
    {
        VehicleTypeId = vehicleTypeId;
    }

    public void setVolume(String volume)
    {
        Volume = volume;
    }

    public void setWeight(String weight)
    {
        Weight = weight;
    }
}
