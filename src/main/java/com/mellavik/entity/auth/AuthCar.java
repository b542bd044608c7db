/*
 * Vehicle authentication form that adds a plate number and a real name to the two identity photo
 * fields inherited from BaseAuth, all stored as plain strings.
 */
package com.mellavik.entity.auth;

public class AuthCar extends BaseAuth {

    /**
     * 车源认证
     */
    private static final long serialVersionUID = 1L;

    //车牌号码
    private String CarNumber;
    //真实姓名
    private String TrueName;

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String CarNumber) {
        this.CarNumber = CarNumber;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }


}
