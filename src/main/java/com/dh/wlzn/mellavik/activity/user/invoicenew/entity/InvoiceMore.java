/*
 * Serializable taxpayer details that PaperFragment copies into PaperinvoiceModel's Taxpayer fields
 * on submit and rebuilds from a default invoice.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.io.Serializable;

public class InvoiceMore implements Serializable {
    public String TaxNo;

    public String TaxAddress;

    public String TaxPhone;

    public String TaxBankName;


    public String TaxBankCard;

    public String remark;
}
