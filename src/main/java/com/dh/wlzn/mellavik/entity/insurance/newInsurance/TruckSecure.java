/*
 * Upload form for a truck policy request: caller company, insurance kind, verification code, plate
 * and applicant contact.
 */
package com.dh.wlzn.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;

public class TruckSecure implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据
    /// <summary>
    /// 保险上传实体信息
    /// </summary>
    public TruckSecure() {
    }
    public int SecureCompany;   //接口调用者(1:瑞宝,2:安心保)
    /**
     * Being final and initialized here, it is 4 on every instance, and no assignment can change
     * it.
     */
    public final int deviceType = 4;  //设备类型(1:IOS,2:Android,3:Wphone,4:Web)
    public int insureType;  //保险种类 （1:普货、2:国内大宗、3:国际普货、4:国际空运）
    public String verifyCode;    // 验证码
    public String carNum;    //车牌号
    public String applicantName;      //申请人姓名
    public String applicantPhone;     //申请人电话
}
