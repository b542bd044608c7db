/*
 * One page of ResponseTruckSecure records in ListData, with the total row count, the page count,
 * the current page index and the page size.
 */
package com.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;
import java.util.List;

/**
 * 车队保险购买列表
 */

public class ResponseTruckSecureList implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<ResponseTruckSecure> ListData;
    public int RowCount;
    public int PageCount;
    public int PageIndex;
    public int PageSize;
}
