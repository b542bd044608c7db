/*
 * Details of one truck policy: plate, status, premiums, policy numbers, cover periods, applicant
 * contact and document images, kept as flat public fields.
 */
package com.dh.wlzn.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;

public class ResponseTruckSecure implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据
    /// <summary>
    /// 返回的保险信息详情
    /// </summary>
    public ResponseTruckSecure() {
    }
    /**
     * This is the id that TruckSecurePay.truckSecureId carries, per that class's comment, though
     * that class holds it as a String.
     */
    public int ItemId;

    public String CarNum;

    public int Status;

    /**
     * Money and time values here are strings, so arithmetic or date checks need parsing first;
     * only DiscountRate and PreferentialAmount are doubles.
     */
    public String TravelTax;

    public String TotalPremiun;

    public String CommercialPiccNum;

    public String TrafficPiccNum;

    public double DiscountRate;

    public String CommercialCost;

    public String TrafficCost;

    public String TrafficStartTime;

    public String TrafficEndTime;

    public String CommercialStarttime;

    public String CommercialEndTime;

    public String ApplicantName;

    public String ApplicantPhone;

    public String Address;

    public String PaymentTime;

    public String ApplicationTime;

    public String DrivingLicenseCopy;

    public String IDCarImgCopy;

    public String InsureType;

    public String Premiun;

    public String IDCarImg;

    public String DrivingLicense;

    public  String Business;

    public  String Registration;

    public  String Organization;
    /// <summary>
    /// 管理员回复照片
    /// </summary>
    public  String AdminPhoto;

    public double PreferentialAmount;
}
