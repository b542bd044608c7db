/*
 * Vehicle listing record used both as a single item and, through ListData, as a container for
 * further CarEntity objects. It extends Base, so each instance also carries an error message and a
 * device type starting at 4. Its fields cover route names and place ids, vehicle numbers, types
 * and size ids, flags, coordinates, phone, note and timestamps, all behind plain getters and
 * setters with no validation. TempParams keeps one instance in its static carTemp field. Length,
 * load limit and class are Strings here, unlike the numeric fields in CarDetail.
 */
package com.mellavik.entity.car;

import com.mellavik.entity.Base;

import java.util.List;

public class CarEntity extends Base {
    private int Id;
    private String TruckUrl;
    private String StartPlace;
    private String EndPlace;
    private String CarNumber;
    private String TruckType;
    /**
     * TruckLength and LoadLimit are Strings, so any numeric comparison has to parse them first and
     * handle a null or empty value.
     */
    private String TruckLength;
    private String LoadLimit;
    private boolean IsCompany;
    private boolean IsDHStar;
    private boolean IsCer;
    private boolean IsAuth;
    private String ContactName;
    /**
     * Classes is kept as a String here, while CarDetail stores a field of the same name as an int.
     */
    private String Classes;

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    private String AreaName;
    /**
     * ListData is null until setListData is called. Its items are CarEntity objects with their own
     * ListData, so code walking it must handle null at each level.
     */
    private List<CarEntity> ListData;

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    private String Note;

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    private double Longitude;
    private double Latitude;

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    private String Addtime;

    public int getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(int vehicleId) {
        VehicleId = vehicleId;
    }

    private int VehicleId;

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

    /**
     * Place names and place ids are separate fields, such as StartPlace and StartPlaceId, and
     * setting one never updates the other.
     */
    private int StartPlaceId;
    private int EndPlaceId;

    public double getVolume() {
        return Volume;
    }

    public void setVolume(double volume) {
        Volume = volume;
    }

    /**
     * 体积
     */

    private double Volume;

    // 联系电话
    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTruckUrl() {
        return TruckUrl;
    }

    public void setTruckUrl(String truckUrl) {
        TruckUrl = truckUrl;
    }

    public String getStartPlace() {
        return StartPlace;
    }

    public void setStartPlace(String startPlace) {
        StartPlace = startPlace;
    }

    public String getEndPlace() {
        return EndPlace;
    }

    public void setEndPlace(String endPlace) {
        EndPlace = endPlace;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getTruckType() {
        return TruckType;
    }

    public void setTruckType(String truckType) {
        TruckType = truckType;
    }

    public String getTruckLength() {
        return TruckLength;
    }

    public void setTruckLength(String truckLength) {
        TruckLength = truckLength;
    }

    public String getLoadLimit() {
        return LoadLimit;
    }

    public void setLoadLimit(String loadLimit) {
        LoadLimit = loadLimit;
    }

    public boolean getIsCompany() {
        return IsCompany;
    }

    public void setIsCompany(boolean isCompany) {
        IsCompany = isCompany;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getClasses() {
        return Classes;
    }

    public void setClasses(String classes) {
        Classes = classes;
    }

    /**
     * The IsCer, IsAuth, IsDHStar and IsDefault getters are named isIsX, while IsCompany uses
     * getIsCompany; call sites must use these exact names.
     */
    public boolean isIsCer() {
        return IsCer;
    }

    public void setIsCer(boolean isCer) {
        IsCer = isCer;
    }

    public boolean isIsAuth() {
        return IsAuth;
    }

    public void setIsAuth(boolean isAuth) {
        IsAuth = isAuth;
    }

    public boolean isIsDHStar() {
        return IsDHStar;
    }

    public void setIsDHStar(boolean isDHStar) {
        IsDHStar = isDHStar;
    }

    /**
     * VehicleLength and VehicleType are Strings separate from TruckLength and TruckType and from
     * the int VehicleSizeId and VehicleTypeId; nothing here keeps them in step.
     */
    private String VehicleLength;

    public String getVehicleLength() {
        return VehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        VehicleLength = vehicleLength;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    private String VehicleType;

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    private boolean IsDefault;

    public int getVehicleSizeId() {
        return VehicleSizeId;
    }

    public void setVehicleSizeId(int vehicleSizeId) {
        VehicleSizeId = vehicleSizeId;
    }

    public int getVehicleTypeId() {
        return VehicleTypeId;
    }

    public void setVehicleTypeId(int vehicleTypeId) {
        VehicleTypeId = vehicleTypeId;
    }

    private int VehicleSizeId;

    private int VehicleTypeId;

    /**
     * Declaring the fourteen-argument constructor removes Java's implicit default constructor, so
     * this one keeps new CarEntity() available. Every field then holds its Java default except
     * DeviceType, which Base sets to 4.
     */
    public CarEntity() {

    }

    /**
     * Sets fourteen fields in the parameter order shown; isDHStar comes last even though IsDHStar
     * is declared before IsCer. Fields outside the list, such as Phone, AreaName, Longitude,
     * VehicleId and ListData, keep their defaults of null, 0.0, 0 and null.
     */
    public CarEntity(int id, String truckUrl, String startPlace, String endPlace, String carNumber, String truckType,
                     String truckLength, String loadLimit, boolean isCompany, String contactName,
                     String classes, boolean isCer, boolean isAuth, boolean isDHStar) {
        // Runs Base's constructor, which sets DeviceType to 4 before the assignments below.
        super();
        Id = id;
        TruckUrl = truckUrl;
        StartPlace = startPlace;
        EndPlace = endPlace;
        CarNumber = carNumber;
        TruckType = truckType;
        TruckLength = truckLength;
        LoadLimit = loadLimit;
        IsCompany = isCompany;
        ContactName = contactName;
        Classes = classes;
        IsCer = isCer;
        IsAuth = isAuth;
        IsDHStar = isDHStar;
    }

    public List<CarEntity> getListData() {
        return ListData;
    }

    public void setListData(List<CarEntity> listData) {
        this.ListData = listData;
    }

}
