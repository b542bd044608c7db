/*
 * Describes one insurance kind offered for selection: its code, name, rate, and type code and
 * name. These line up with the same-named setters on Insurance.
 */
package com.dh.wlzn.mellavik.entity.insurance;

import java.io.Serializable;

public class InsuranceType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String SecureCode;// 保险代码
	/**
	 * Public with no accessors, unlike the other fields.
	 */
	public int SecureId;// 险种ID
	private String SecureName;// 保险名称
	/**
	 * A String here but a double in Insurance, so copying it across needs parsing such as
	 * Double.parseDouble, which throws on null or non-numeric text.
	 */
	private String SecureRate;// 费率
	private String SecureTypeCode;// 保险种类代码
	private String SecureTypeName;// 获取到的保险种类名称
	private String SecureTypes;
	public String getSecureCode() {
		return SecureCode;
	}
	public String getSecureName() {
		return SecureName;
	}
	public String getSecureRate() {
		return SecureRate;
	}
	public String getSecureTypeCode() {
		return SecureTypeCode;
	}
	public String getSecureTypeName() {
		return SecureTypeName;
	}
	public String getSecureTypes() {
		return SecureTypes;
	}
	public void setSecureCode(String secureCode) {
		SecureCode = secureCode;
	}
	public void setSecureName(String secureName) {
		SecureName = secureName;
	}
	public void setSecureRate(String secureRate) {
		SecureRate = secureRate;
	}
	public void setSecureTypeCode(String secureTypeCode) {
		SecureTypeCode = secureTypeCode;
	}
	public void setSecureTypeName(String secureTypeName) {
		SecureTypeName = secureTypeName;
	}
	public void setSecureTypes(String secureTypes) {
		SecureTypes = secureTypes;
	}
}
