/*
 * Record with all-public fields; unlike OilcardNewInfo, every user id and the deposit quota are
 * Strings here, so values pass through without numeric parsing.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

 public class OilCardInfo implements Serializable{

	 /**
	  * woi_id is the only int field and reads 0 when never assigned.
	  */
	 public  int woi_id;
	 public  String woi_cardNumber;     //页面生产的加油卡号
	 public  String woi_truckTime;      //车主期望时间
	 public  String woi_shipperTime;    //货主期望时间
	 public  String woi_Remarks;        //备注
	 public  String  woi_truckUserId;          //车主id
	 public  String  woi_shipperUserId;        //货主id
	 public  String woi_depositQuota;  //押额
	 public  String woi_CompanyUserId; //v_oilcard_useri_WOI_Id哪个生产的子卡
	 public  String woi_ParentCardNo;  ///母卡号
	 public  String CarNumber;
	 public  String TruckName;
	 public  String woi_OilCompanyName; //石油公司名

 }
