/*
 * Paging request defaulting to page 1, page size 20 and truckEnum 2.
 */
package com.mellavik.entity.car;

import java.io.Serializable;

public class TruckEnumPage implements Serializable {
    public int pageIndex = 1;
    public int pageSize = 20;
    public int truckEnum = 2;
}
