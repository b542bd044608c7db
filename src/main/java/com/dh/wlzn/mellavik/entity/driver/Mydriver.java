/*
 * One driver record with wmd_-prefixed fields, of the kind held in ResponseDriver's ListData.
 */
package com.dh.wlzn.mellavik.entity.driver;

import java.io.Serializable;

/**
 * describe:我的司机
 */
public class Mydriver implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;

    public int wmd_id;
    public int wmd_userid;
    public String wmd_driverName;
    public String wmd_driverPhone;
    public String wmd_driverQualification;
    public int wmd_stauts;

    public Mydriver() {
        super();
    }
}
