package com.dh.wlzn.mellavik.common.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /** days dates from start on, as "MM月dd日" (e.g. "03月05日"). */
    public static List<String> getDatePeriod(Date start, int days) {
        List<String> list = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        for (int i = 0; i < days; i++) {
            list.add(format.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** "yyyy-MM-dd" of that day in the current year. */
    public static String formatDat(int month, int day) {
        return String.format(Locale.US, "%d-%02d-%02d", Calendar.getInstance().get(Calendar.YEAR), month, day);
    }

    /** "yyyy-MM-dd HH:00:00" of that day and hour in the current year. */
    public static String formatDat(int month, int day, String hour) {
        return formatDat(month, day) + String.format(Locale.US, " %02d:00:00", ConvertUtil.convertToInt(hour, 0));
    }
}
