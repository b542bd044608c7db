/*
 * User details nested in Dedicatedline; Classes is a String here, while Enterprise keeps it as an
 * int.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    public String UserId;
    public boolean IsAuth;
    public boolean IsCompany;
    public String Name;
    public String Classes;
    public String Phone;
    public boolean IsDHStar;
    public boolean IsCer;
}
