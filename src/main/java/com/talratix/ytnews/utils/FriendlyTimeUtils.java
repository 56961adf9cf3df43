package com.talratix.ytnews.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns timestamps into short relative labels in Chinese. String input is parsed with the
 * yyyy-MM-dd HH:mm:ss formatter and passed to the Long overload, which compares it with the
 * current clock. A time on the same calendar day gives just now, minutes ago or hours ago; an
 * earlier day gives month-day hour:minute.
 */
public class FriendlyTimeUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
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
    private static final ThreadLocal<SimpleDateFormat> monthdateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> huorminFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };

    public static String getfriendlyTime(String time) {
        try {
            long timestamp = timeFormater.get().parse(time).getTime();

            return getfriendlyTime(timestamp);
        } catch (ParseException e) {
            // Text that does not match the pattern yields 未知.
            return "未知";
        }
    }

    /**
     * Parses and delegates exactly as getfriendlyTime(String) does, so both return the same
     * labels.
     */
    public static String getfriendlyTimeWithHm(String time) {
        try {
            long timestamp = timeFormater.get().parse(time).getTime();
            return getfriendlyTime(timestamp);
        } catch (ParseException e) {
            return "未知";
        }

    }

    public static String getfriendlyTime(Long time) {
        String ftime = "";
        if(time == null){
            return "";
        }

        Calendar cal = Calendar.getInstance();
        Date dt = new Date();
        dt.setTime(time);
        // 判断是否为同一天
        String curDate = dateFormater.get().format(cal.getTime());
        String paramDate = dateFormater.get().format(dt);
        // Same day: with the clock at 14:30, a time of 14:05 is 0 hours and 25 minutes back,
        // giving 25分钟前. A time of 09:10 gives 5小时前, and a gap under one minute gives 刚刚.
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - dt.getTime()) / 3600000);
            if (hour == 0)
                if((cal.getTimeInMillis() - dt.getTime()) / 60000 < 1){
                    return "刚刚";
                }else {
                    ftime = Math.max((cal.getTimeInMillis() - dt.getTime()) / 60000, 1)
                            + "分钟前";
                }
            else
                ftime = hour + "小时前";
            return ftime;
        }

        long offset = cal.getTimeZone().getRawOffset();
        // Day numbers come from the timestamps shifted by the zone's raw offset and divided by one
        // day in milliseconds. A count of 1 or more formats as MM-dd HH:mm, and a negative count
        // leaves ftime empty.
        long lt = (dt.getTime() - offset) / 86400000;
        long ct = (cal.getTimeInMillis() - offset) / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - dt.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math
                        .max((cal.getTimeInMillis() - dt.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            ftime = new SimpleDateFormat("MM-dd HH:mm").format(dt);
        } else if (days > 1) {
            ftime = new SimpleDateFormat("MM-dd HH:mm").format(dt);
        }
        return ftime;
    }
}
