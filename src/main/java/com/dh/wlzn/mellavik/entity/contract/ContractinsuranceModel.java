package com.dh.wlzn.mellavik.entity.contract;

import java.io.Serializable;

/**
 * The cargo insurance chosen for a contract, passed between the insurance screen and the contract
 * form.
 */
public class ContractinsuranceModel implements Serializable {
	public int SecureId;
	public String insuranceGoodtype;
	public String Price;
	public String FavoreeName;
	public String FavoreePhone;
	public String afterPrice;
	public double Ratemsg;
}
