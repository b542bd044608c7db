/*
 * Describes one insurance coverage option (its name, code, rate, type name and type code, plus a
 * SecureTypes string), all held as Strings with plain accessors.
 */
package com.mellavik.entity.insurance;

import java.io.Serializable;

public class InsuranceType implements Serializable{

	/**
	 * An explicit id of 1L keeps the serialized form's id fixed even when fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;
	private String SecureName;//险别
	private String SecureCode;//险别代码
	/**
	 * The rate is text here while Insurance.SecureRate is a double, so copying a chosen type into
	 * an Insurance needs a parse.
	 */
	private String SecureRate;//费率
	private String SecureTypeCode;//安全类代码
	private String SecureTypeName;//安全类名称
	private String SecureTypes;
	
	
	public String getSecureName() {
		return SecureName;
	}
	public void setSecureName(String secureName) {
		SecureName = secureName;
	}
	public String getSecureCode() {
		return SecureCode;
	}
	public void setSecureCode(String secureCode) {
		SecureCode = secureCode;
	}
	public String getSecureRate() {
		return SecureRate;
	}
	public void setSecureRate(String secureRate) {
		SecureRate = secureRate;
	}
	public String getSecureTypeCode() {
		return SecureTypeCode;
	}
	public void setSecureTypeCode(String secureTypeCode) {
		SecureTypeCode = secureTypeCode;
	}
	public String getSecureTypeName() {
		return SecureTypeName;
	}
	public void setSecureTypeName(String secureTypeName) {
		SecureTypeName = secureTypeName;
	}
	public String getSecureTypes() {
		return SecureTypes;
	}
	public void setSecureTypes(String secureTypes) {
		SecureTypes = secureTypes;
	}



}
