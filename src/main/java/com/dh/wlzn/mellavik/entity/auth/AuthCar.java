/*
 * Carries a vehicle's authentication fields on top of BaseAuth's two thumbnail strings. Area id,
 * car number and true name are private and go through getters and setters; the licensing fields
 * are public and are set directly.
 */
package com.dh.wlzn.mellavik.entity.auth;

public class AuthCar extends BaseAuth {

	private static final long serialVersionUID = 1L;

	private int AreaId;

	private String CarNumber;

	private String TrueName;

	public String ClassificationCode;

	public String LicenseType;
	// 道路运输许可证号
	public String RoadTransportCertificateNumber;
	// 所有人
	public String Owner = "";
	// 道路运输证号
	public String PermitNumber = "";
	// 挂车牌照番号
	public String TrailerNum = "";

	public int getAreaId() {
		return AreaId;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setAreaId(int AreaId) {
		this.AreaId = AreaId;
	}

	public void setCarNumber(String CarNumber) {
		this.CarNumber = CarNumber;
	}

	public void setTrueName(String TrueName) {
		this.TrueName = TrueName;
	}
}
