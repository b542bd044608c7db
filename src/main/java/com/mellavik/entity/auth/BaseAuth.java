/*
 * Serializable base for authentication forms, holding the front and back identity photos as
 * strings through plain accessors. AuthCar extends it.
 */
package com.mellavik.entity.auth;

import java.io.Serializable;

public class BaseAuth implements Serializable {

    /**
     * 身份证正面照片
     */
    private String Thumb1;

    public void setThumb1(String Thumb1) {
        this.Thumb1 = Thumb1;
    }

    public String getThumb1() {
        return Thumb1;
    }

    /**
     * 身份证反面照片
     */
    private String Thumb2;


    public void setThumb2(String Thumb2) {
        this.Thumb2 = Thumb2;
    }

    public String getThumb2() {
        return Thumb2;
    }


}
