/*
 * Turns a timestamp into a relative label: just now, minutes ago, hours ago, yesterday with the
 * time, or a formatted date. The formatters are kept per thread because SimpleDateFormat is not
 * thread-safe. The String overload parses "yyyy-MM-dd HH:mm:ss" and hands off to the Long
 * overloads.
 */
package com.talratix.ytnews.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FriendlyTimeUtil {

    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> timeFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static String getfriendlyTime(String str) {
        String friendlyTime = "未知";

        Date date = null;
        try {
            // If the string cannot be parsed, the method returns the "未知" label.
            date = timeFormater.get().parse(str);
            Long fdate = date.getTime();
            friendlyTime = getfriendlyTime(fdate);
        } catch (ParseException e) {
        }

        return friendlyTime;
    }

    public static String getfriendlyTime(Long fdate) {
        return getfriendlyTime(fdate, "MM-dd HH:mm");
    }

    public static String getfriendlyTime(Long fdate, String nonTodayFormat) {
        if (fdate == null) {
            return "";
        }
        Date date = new Date();
        date.setTime(fdate);
        Calendar current = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance(); //昨天
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        String currentDate = dateFormater.get().format(current.getTime());
        String yesterdayDate = dateFormater.get().format(yesterday.getTime());

        String pdate2 = dateFormater.get().format(date);

        // Despite its name, this holds whole hours, truncated. For example, 90 minutes earlier on
        // the same day gives 1, which becomes "1小时前".
        int daysBetween = (int) ((current.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60)); // 小时数差
        // Days are compared as yyyy-MM-dd strings in the default time zone, so 23:59 yesterday
        // counts as yesterday even when it was only minutes ago.
        if (currentDate.equals(pdate2)) {
            if (daysBetween == 0) {
                // Under an hour, the gap is counted in minutes: 30 seconds gives 0, which is "刚刚",
                // and 5 minutes gives "5分钟前".
                daysBetween = (int) ((current.getTimeInMillis() - date.getTime()) / (1000 * 60));
                if (daysBetween < 1) {
                    return "刚刚";
                } else {
                    daysBetween = (int) Math.max((current.getTimeInMillis() - date.getTime()) / (1000 * 60), 1);
                    return daysBetween + "分钟前";
                }
            } else {
                return daysBetween + "小时前";
            }
        } else if (yesterdayDate.equals(pdate2)) {
            //昨天 17:53
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        } else {
            // Anything older than yesterday uses the caller's pattern, which defaults to "MM-dd
            // HH:mm".
            return new SimpleDateFormat(nonTodayFormat).format(date);
        }

    }
}
