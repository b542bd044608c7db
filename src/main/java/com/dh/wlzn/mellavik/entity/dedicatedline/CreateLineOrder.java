/*
 * Request for an order on a dedicated line; CerMoney starts at 0 and DeviceType at 4 unless
 * reassigned.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class CreateLineOrder implements Serializable {
    public String GoodsId;
    public String Payword;
    public int TruckId;
    public int CerMoney = 0;
    public int DeviceType = 4;
}
