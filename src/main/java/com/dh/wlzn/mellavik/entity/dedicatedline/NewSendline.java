/*
 * Same fields as Sendline plus ItemId; SpecialLinePriceList is one String, and DeviceType has no
 * default, so it starts at 0.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class NewSendline implements Serializable {
    public int ItemId;
    public int StartPlaceId;
    public int EndPlaceId;
    public String TimeLiness;
    public String TimeLinessUnit;
    public String FrequencyTimes;
    public String FrequencyDays;
    public String SpecialLinePriceList;
    public String FloorPrice;
    public String LinessAccount;
    public int  DeviceType;
}
