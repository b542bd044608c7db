/*
 * Public Msg, int State and a list of DataStatistics rows in Data.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.util.List;

public class StatisticsResponse
{
    public String Msg;
    public int State;
    public List<DataStatistics> Data;
}
