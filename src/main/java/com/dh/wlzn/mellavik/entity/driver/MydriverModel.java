/*
 * Driver name, phone and qualification strings, without the id, user id and status fields that
 * Mydriver carries.
 */
package com.dh.wlzn.mellavik.entity.driver;

import java.io.Serializable;

public class MydriverModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String DriverName;
    public String DriverPhone;
    public String DriverQualification;

    public MydriverModel() {
        super();
    }
}
