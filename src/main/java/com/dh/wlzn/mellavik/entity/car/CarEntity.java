/*
 * Carries one vehicle listing: route names and ids, contact, truck type and size, location, flags,
 * image URLs and licensing data. It extends Base and can nest further CarEntity items in ListData,
 * so an instance can carry a list of others. Private fields go through getters and setters that
 * store values unchanged, while the licensing strings are public. A no-argument constructor leaves
 * every field at its Java default; a second constructor fills fourteen fields.
 */
package com.dh.wlzn.mellavik.entity.car;

import com.dh.wlzn.mellavik.entity.Base;

import java.util.List;

public class CarEntity extends Base {
	/**
	 * Addtime and Location are raw strings; nothing in this class parses them.
	 */
	private String Addtime;

	private String AreaName;

	private String CarNumber;

	/**
	 * Classes is a string in this class but an int in CarDetail.
	 */
	private String Classes;

	private String ContactName;

	/**
	 * Each place is kept twice, as a display name and as an integer id (StartPlaceId, EndPlaceId);
	 * the setters do not keep the two in step.
	 */
	private String EndPlace;

	private int EndPlaceId;

	private int Id;

	private boolean IsAuth;

	private boolean IsCer;

	private boolean IsCompany;

	private boolean IsDefault;

	private boolean IsDHStar;

	private double Latitude;

	/**
	 * A list of the same type. It is null until setListData is called, and the setter keeps the
	 * caller's list itself rather than a copy.
	 */
	private List<CarEntity> ListData;

	/**
	 * A string here, while CarDetail stores the load limit as a double.
	 */
	private String LoadLimit;

	private String Location;

	private double Longitude;

	private String Note;

	private String Phone;

	private String StartPlace;

	private int StartPlaceId;

	/**
	 * TruckLength/TruckType and VehicleLength/VehicleType are separate pairs, and VehicleSizeId
	 * and VehicleTypeId are numeric ids; no method links any of them.
	 */
	private String TruckLength;

	private String TruckType;

	private int UserId;

	private int VehicleId;

	private String VehicleLength;

	private int VehicleSizeId;

	private String VehicleType;

	private int VehicleTypeId;

	private double Volume;

	private String TruckUrl;

	private String TruckUrl45;

	/**
	 * These public licensing fields have no initializer, so each is null until assigned. The field
	 * here is named LicenseTypeCode, whereas AddCar and AuthCar use LicenseType.
	 */
	public String ClassificationCode;

	public String LicenseTypeCode;

	public String RoadTransportCertificateNumber;

	public String Owner;

	public String PermitNumber;

	public String TrailerNum;

	public String getAddtime() {
		return Addtime;
	}

	public String getAreaName() {
		return AreaName;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public String getClasses() {
		return Classes;
	}

	public String getContactName() {
		return ContactName;
	}

	public String getEndPlace() {
		return EndPlace;
	}

	public int getEndPlaceId() {
		return EndPlaceId;
	}

	public int getId() {
		return Id;
	}

	/**
	 * IsCompany uses a getIs accessor, while IsAuth, IsCer, IsDHStar and IsDefault use isIs. Under
	 * JavaBeans naming, both forms still yield property names of the isCompany and isAuth kind.
	 */
	public boolean getIsCompany() {
		return IsCompany;
	}

	public double getLatitude() {
		return Latitude;
	}

	public List<CarEntity> getListData() {
		return ListData;
	}

	public String getLoadLimit() {
		return LoadLimit;
	}

	public String getLocation() {
		return Location;
	}

	public double getLongitude() {
		return Longitude;
	}

	public String getNote() {
		return Note;
	}

	public String getPhone() {
		return Phone;
	}

	public String getStartPlace() {
		return StartPlace;
	}

	public int getStartPlaceId() {
		return StartPlaceId;
	}

	public String getTruckLength() {
		return TruckLength;
	}

	public String getTruckType() {
		return TruckType;
	}

	public String getTruckUrl() {
		return TruckUrl;
	}

	public String getTruckUrl45() {
		return TruckUrl45;
	}

	public int getUserId() {
		return UserId;
	}

	public int getVehicleId() {
		return VehicleId;
	}

	public String getVehicleLength() {
		return VehicleLength;
	}

	public int getVehicleSizeId() {
		return VehicleSizeId;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public int getVehicleTypeId() {
		return VehicleTypeId;
	}

	public double getVolume() {
		return Volume;
	}

	public boolean isIsAuth() {
		return IsAuth;
	}

	public boolean isIsCer() {
		return IsCer;
	}

	public boolean isIsDHStar() {
		return IsDHStar;
	}

	public boolean isIsDefault() {
		return IsDefault;
	}

	public void setAddtime(String Addtime) {
		this.Addtime = Addtime;
	}

	public void setAreaName(String AreaName) {
		this.AreaName = AreaName;
	}

	public void setCarNumber(String CarNumber) {
		this.CarNumber = CarNumber;
	}

	public void setClasses(String Classes) {
		this.Classes = Classes;
	}

	public void setContactName(String ContactName) {
		this.ContactName = ContactName;
	}

	public void setEndPlace(String EndPlace) {
		this.EndPlace = EndPlace;
	}

	public void setEndPlaceId(int EndPlaceId) {
		this.EndPlaceId = EndPlaceId;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public void setIsAuth(boolean IsAuth) {
		this.IsAuth = IsAuth;
	}

	public void setIsCer(boolean IsCer) {
		this.IsCer = IsCer;
	}

	public void setIsCompany(boolean IsCompany) {
		this.IsCompany = IsCompany;
	}

	public void setIsDHStar(boolean IsDHStar) {
		this.IsDHStar = IsDHStar;
	}

	public void setIsDefault(boolean IsDefault) {
		this.IsDefault = IsDefault;
	}

	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	public void setListData(List<CarEntity> ListData) {
		this.ListData = ListData;
	}

	public void setLoadLimit(String LoadLimit) {
		this.LoadLimit = LoadLimit;
	}

	public void setLocation(String Location) {
		this.Location = Location;
	}

	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	public void setNote(String Note) {
		this.Note = Note;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setStartPlace(String StartPlace) {
		this.StartPlace = StartPlace;
	}

	public void setStartPlaceId(int StartPlaceId) {
		this.StartPlaceId = StartPlaceId;
	}

	public void setTruckLength(String TruckLength) {
		this.TruckLength = TruckLength;
	}

	public void setTruckType(String TruckType) {
		this.TruckType = TruckType;
	}

	public void setTruckUrl(String TruckUrl) {
		this.TruckUrl = TruckUrl;
	}

	public void setTruckUrl45(String TruckUrl45) {
		this.TruckUrl45 = TruckUrl45;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}

	public void setVehicleId(int VehicleId) {
		this.VehicleId = VehicleId;
	}

	public void setVehicleLength(String VehicleLength) {
		this.VehicleLength = VehicleLength;
	}

	public void setVehicleSizeId(int VehicleSizeId) {
		this.VehicleSizeId = VehicleSizeId;
	}

	public void setVehicleType(String VehicleType) {
		this.VehicleType = VehicleType;
	}

	public void setVehicleTypeId(int VehicleTypeId) {
		this.VehicleTypeId = VehicleTypeId;
	}

	public void setVolume(double Volume) {
		this.Volume = Volume;
	}



	/**
	 * Leaves every field at its Java default: strings and the list are null, ids are 0, flags are
	 * false and coordinates are 0.0.
	 */
	public CarEntity() {
	};

	/**
	 * Fills fourteen fields in parameter order; everything else, including Phone, Addtime, the
	 * place ids, the coordinates and ListData, stays at its default. For example, new CarEntity(7,
	 * url, "A", "B", ...) gives getId() 7 and getStartPlaceId() 0.
	 */
	public CarEntity(int id,String TruckUrl, String StartPlace, String EndPlace, String CarNumber,
					 String TruckType, String TruckLength, String LoadLimit, boolean IsCompany,
					 String ContactName, String Classes, boolean IsCer, boolean IsAuth, boolean IsDHStar) {
		this.Id=id;
		this.TruckUrl = TruckUrl;
		this.StartPlace = StartPlace;
		this.EndPlace = EndPlace;
		this.CarNumber = CarNumber;
		this.TruckType = TruckType;
		this.TruckLength = TruckLength;
		this.LoadLimit = LoadLimit;
		this.IsCompany = IsCompany;
		this.ContactName = ContactName;
		this.Classes = Classes;
		this.IsCer = IsCer;
		this.IsAuth = IsAuth;
		this.IsDHStar = IsDHStar;
	};
}
