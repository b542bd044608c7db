/*
 * Dedicated-line fields as in NewSendline but without ItemId; SpecialLinePriceList is one String,
 * and DeviceType has no default, starting at 0.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class Sendline implements Serializable {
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
