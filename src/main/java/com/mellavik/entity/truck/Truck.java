/*
 * Describes a truck offered by a contact. It holds the contact's name and phone, the plate number,
 * load weight, size, vehicle type and length ids, the starting province, city and district ids,
 * and a note, all as Strings. Type and length are stored only as ids. TruckDetail extends this
 * class to add readable names for them. An object can be built empty and filled through the
 * setters, or filled all at once by the eleven-argument constructor.
 */
package com.mellavik.entity.truck;

public class Truck {
	private String Name;// 联系人
	private String Phone;// 联系电话
	private String NumberId;// 车牌号
	private String Weight;// 承重
	private String Volume;// 长宽高
	private String VehicleTypeId;// 车种id
	private String VehicleSizeId;// 车长id
	private String StartProvinceId;// 省Id
	private String StartCityId;// 市Id
	private String StartDistrictId;// 所在区
	private String Note;// 备注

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

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getVolume() {
		return Volume;
	}

	public void setVolume(String volume) {
		Volume = volume;
	}

	public String getVehicleTypeId() {
		return VehicleTypeId;
	}

	public void setVehicleTypeId(String vehicleTypeId) {
		VehicleTypeId = vehicleTypeId;
	}

	public String getVehicleSizeId() {
		return VehicleSizeId;
	}

	public void setVehicleSizeId(String vehicleSizeId) {
		VehicleSizeId = vehicleSizeId;
	}

	public String getStartProvinceId() {
		return StartProvinceId;
	}

	public void setStartProvinceId(String startProvinceId) {
		StartProvinceId = startProvinceId;
	}

	public String getStartCityId() {
		return StartCityId;
	}

	public void setStartCityId(String startCityId) {
		StartCityId = startCityId;
	}

	public String getStartDistrictId() {
		return StartDistrictId;
	}

	public void setStartDistrictId(String startDistrictId) {
		StartDistrictId = startDistrictId;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	/**
	 * Leaves every field null, so a caller using this constructor has to fill each value through
	 * its setter.
	 */
	public Truck() {
		super();
	}

	/**
	 * Takes the eleven values in the same order as the field declarations. Because all eleven are
	 * Strings, passing two of them in swapped order still compiles and silently stores each one in
	 * the wrong field.
	 */
	public Truck(String name, String phone, String numberId, String weight,
			String volume, String vehicleTypeId, String vehicleSizeId,
			String startProvinceId, String startCityId,
			String startDistrictId, String note) {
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

}
