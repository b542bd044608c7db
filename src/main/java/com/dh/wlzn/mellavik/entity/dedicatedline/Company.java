/*
 * Serializable holder for a single company name, nested in Dedicatedline.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class Company implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible recompiles of
     * the class.
     */
    private static final long serialVersionUID = 1L;
    private String CompanyName;

    public Company() {
        super();
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
