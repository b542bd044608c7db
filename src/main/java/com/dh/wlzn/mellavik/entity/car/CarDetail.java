/*
 * Holds one vehicle's details as private fields behind getters and setters: route (start, end and
 * the cities passed through), contact, numeric position, load limit, fee, mileage and image URLs.
 * Published is the only public field and has no accessors. The boolean accessors use the getIs
 * prefix throughout. Every setter stores its argument unchanged, with no validation.
 */
package com.dh.wlzn.mellavik.entity.car;

import java.io.Serializable;

public class CarDetail implements Serializable {
	/**
	 * Addtime and StartTime are plain strings; this class does no date parsing.
	 */
	private String Addtime;

	private String CarNumber;

	/**
	 * Classes is an int here, while CarEntity and OnLineCarDetail keep it as a string.
	 */
	private int Classes;

	private String ContactName;

	/**
	 * The cities along the route are held in one string, not a list.
	 */
	private String DuringCitys;

	private String EndPlace;

	private int Id;

	private boolean IsAuth;

	private boolean IsCer;

	private boolean IsCompany;

	private boolean IsDHStar;

	private double Latitude;

	/**
	 * A double here; CarEntity and AddCar hold the load limit as a string.
	 */
	private double LoadLimit;

	private double Longitude;

	private int Mileage;

	private String Note;

	private String Phone;

	/**
	 * A whole-number fee. CarInfo keeps its ShipmentFee as a double, so copying that value into
	 * this field needs a cast that drops the fraction; for example, 120.5 becomes 120.
	 */
	private int ShipmentFee;

	private String StartPlace;

	private String StartTime;

	private String TruckLength;

	private String TruckType;

	private int UserId;

	private String TruckUrl;

	private String TruckUrl45;

	/**
	 * Public and without accessors, unlike every other field here, so it is read and written
	 * directly.
	 */
	public boolean Published;

	public String getAddtime() {
		return Addtime;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public int getClasses() {
		return Classes;
	}

	public String getContactName() {
		return ContactName;
	}

	public String getDuringCitys() {
		return DuringCitys;
	}

	public String getEndPlace() {
		return EndPlace;
	}

	public int getId() {
		return Id;
	}

	/**
	 * Named getIsAuth rather than isIsAuth, which is the opposite choice to CarEntity.
	 */
	public boolean getIsAuth() {
		return IsAuth;
	}

	public boolean getIsCer() {
		return IsCer;
	}

	public boolean getIsCompany() {
		return IsCompany;
	}

	public boolean getIsDHStar() {
		return IsDHStar;
	}

	public double getLatitude() {
		return Latitude;
	}

	public double getLoadLimit() {
		return LoadLimit;
	}

	public double getLongitude() {
		return Longitude;
	}

	public int getMileage() {
		return Mileage;
	}

	public String getNote() {
		return Note;
	}

	public String getPhone() {
		return Phone;
	}

	public int getShipmentFee() {
		return ShipmentFee;
	}

	public String getStartPlace() {
		return StartPlace;
	}

	public String getStartTime() {
		return StartTime;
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

	public void setAddtime(String Addtime) {
		this.Addtime = Addtime;
	}

	public void setCarNumber(String CarNumber) {
		this.CarNumber = CarNumber;
	}

	public void setClasses(int Classes) {
		this.Classes = Classes;
	}

	public void setContactName(String ContactName) {
		this.ContactName = ContactName;
	}

	public void setDuringCitys(String DuringCitys) {
		this.DuringCitys = DuringCitys;
	}

	public void setEndPlace(String EndPlace) {
		this.EndPlace = EndPlace;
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

	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	public void setLoadLimit(double LoadLimit) {
		this.LoadLimit = LoadLimit;
	}

	/**
	 * Overload that takes an int. Java chooses it for int arguments and widens the value, so
	 * setLongitude(116) stores 116.0. Double arguments go to the overload below.
	 */
	public void setLongitude(int Longitude) {
		this.Longitude = Longitude;
	}

	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	public void setMileage(int Mileage) {
		this.Mileage = Mileage;
	}

	public void setNote(String Note) {
		this.Note = Note;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setShipmentFee(int ShipmentFee) {
		this.ShipmentFee = ShipmentFee;
	}

	public void setStartPlace(String StartPlace) {
		this.StartPlace = StartPlace;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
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
}
