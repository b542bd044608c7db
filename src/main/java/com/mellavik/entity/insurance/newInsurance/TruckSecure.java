/*
 * Request body for an insurance application: plate, applicant name and phone, SMS code and an
 * insurance type code. deviceType is final at 4.
 */
package com.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;

public class TruckSecure implements Serializable {

	private static final long serialVersionUID = 1L;

    public String carNum;// 车牌
    public String applicantName;// 联系人名称
    public String applicantPhone;// 联系电话
    public String verifyCode ;// 短信验证码
    public int insureType ;// 保险类型，交强+商业传1，交强传0，商业传2；商业传3 ,交强 传4
    public final int deviceType = 4;
	
}
