/*
 * Holds one insurance application record as returned in a list. It carries the plate, the
 * applicant and the application time, and the premium, discount and total payable figures as
 * doubles. It also has the insurance type label and, for the traffic and commercial parts, a start
 * time, end time, policy number and cost, all as strings.
 */
package com.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;

/**
 * 平台保险实体返回实体
 */
public class ResponseTruckSecure implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ItemId;
    public int Status;
    public String CarNum;// 车牌
    public String ApplicantName;// 联系人名称
    public String ApplicantPhone;// 联系电话
    public String ApplicationTime;// 申请时间
    public double Premiun;// 保险原费用
    public double DiscountRate;// 折扣率
    public double PreferentialAmount;
    public double TotalPremiun;// 需要支付的总金额
    public String InsureType;// 例如 "交强+商业"
    public String CommercialStarttime;
    public String CommercialEndTime;
    public String TrafficStartTime;
    public String TrafficEndTime;
    public String TrafficPiccNum;
    public String CommercialPiccNum;
    public String TrafficCost;
    public String CommercialCost;
    public String TravelTax;
}
