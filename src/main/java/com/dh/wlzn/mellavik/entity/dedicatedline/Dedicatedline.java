/*
 * One dedicated-line entry as listed in Dedicatedlineresponse: route names and ids, timing,
 * frequency and price text, plus a nested Company, UserInfoModel and a list of Pricemodel entries.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;
import java.util.List;

public class Dedicatedline implements Serializable {

    private static final long serialVersionUID = 1L;

    public int ItemId;
    public String Code;
    public String CreateTime;
    public String EndPlace;
    public int EndPlaceId;

    public String FloorPrice ;

    public String FrequencyDays ;
    public String FrequencyTimes ;
    public String LinessAccount ;

    public String StartPlace ;

    public int StartPlaceId;

    public String TimeLiness;
    public String TimeLinessUnit ;
    public Company Company;


    /**
     * A typed list here, whereas Sendline and NewSendline carry SpecialLinePriceList as a single
     * String.
     */
    public List<Pricemodel> SpecialLinePriceList ;
    public UserInfoModel UserInfoModel ;

    public int Published;


}
