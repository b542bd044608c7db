/*
 * Serializable base for request and record types, holding an error message and a device type that
 * starts at 4.
 */
package com.mellavik.entity;

import java.io.Serializable;

public class Base implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errorMsg;
    private int DeviceType = 4;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The field is named DeviceType, but its accessors are getDevtype and setDevtype.
     */
    public int getDevtype() {
        return DeviceType;
    }

    public void setDevtype(int devtype) {
        this.DeviceType = devtype;
    }

}
