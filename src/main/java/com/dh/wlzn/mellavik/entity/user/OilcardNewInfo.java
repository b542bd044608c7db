/*
 * Private-field counterpart of OilCardInfo's first eight fields, with user ids as long and deposit
 * quota as int rather than String; unset numeric fields read as 0, not null.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

 public class OilcardNewInfo implements Serializable{

	 private  int woi_id;
	 private  String woi_cardNumber;
	 private  String woi_truckTime;
	 private  String woi_shipperTime;
	 private  String woi_Remarks;
	 /**
	  * The long ids hold values past int's 2,147,483,647 limit; an id of 0 cannot be told apart
	  * from one never set.
	  */
	 private  long  woi_truckUserId;
	 private  long  woi_shipperUserId;
	 /**
	  * The quota is a whole number, so a fractional amount such as 150.5 must be rounded or
	  * truncated before it reaches setWoi_depositQuota.
	  */
	 private  int woi_depositQuota;
	public String getWoi_Remarks() {
		return woi_Remarks;
	}
	public String getWoi_cardNumber() {
		return woi_cardNumber;
	}
	public int getWoi_depositQuota() {
		return woi_depositQuota;
	}
	public int getWoi_id() {
		return woi_id;
	}
	public String getWoi_shipperTime() {
		return woi_shipperTime;
	}
	public long getWoi_shipperUserId() {
		return woi_shipperUserId;
	}
	public String getWoi_truckTime() {
		return woi_truckTime;
	}
	public long getWoi_truckUserId() {
		return woi_truckUserId;
	}
	public void setWoi_Remarks(String woi_Remarks) {
		this.woi_Remarks = woi_Remarks;
	}
	public void setWoi_cardNumber(String woi_cardNumber) {
		this.woi_cardNumber = woi_cardNumber;
	}
	public void setWoi_depositQuota(int woi_depositQuota) {
		this.woi_depositQuota = woi_depositQuota;
	}
	public void setWoi_id(int woi_id) {
		this.woi_id = woi_id;
	}
	public void setWoi_shipperTime(String woi_shipperTime) {
		this.woi_shipperTime = woi_shipperTime;
	}
	public void setWoi_shipperUserId(long woi_shipperUserId) {
		this.woi_shipperUserId = woi_shipperUserId;
	}
	public void setWoi_truckTime(String woi_truckTime) {
		this.woi_truckTime = woi_truckTime;
	}
	public void setWoi_truckUserId(long woi_truckUserId) {
		this.woi_truckUserId = woi_truckUserId;
	}
	 


}
