/*
 * Formats and truncates epoch-millisecond timestamps using the device's default time zone and
 * locale. Each method builds its own SimpleDateFormat, because instances of that class hold
 * mutable state and must not be shared across threads without locking. getTimeBytes combines the
 * single-field formatters into a six-byte record.
 */
package com.syraria.InternalnetworkRealVideo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getLocationTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");//设置日期格式
        return df.format(new Date(System.currentTimeMillis()));
    }

    public static String getTimeDesc(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getRTPVideoTimeDesc(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getLastTwoYear(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        String year = df.format(new Date(timestamp));
        // Characters 2 and 3 of the four-digit year are its last two digits.
        return year.substring(2, 4);
    }

    public static byte[] getTimeBytes(long timestamp){
        byte[] timeBytes = new byte[6];
        String year = TimeUtil.getYear(timestamp);
        // Leading zeros such as "08" still parse as decimal, so each field becomes a plain number.
        int year_index = Integer.valueOf(year.substring(2, 4));
        // MM is 1-based, so month runs from 1 to 12.
        int month = Integer.valueOf(TimeUtil.getMonth(timestamp));
        int day = Integer.valueOf(TimeUtil.getDay(timestamp));
        int hour = Integer.valueOf(TimeUtil.getHour(timestamp));
        int minute = Integer.valueOf(TimeUtil.getMinute(timestamp));
        int second = Integer.valueOf(TimeUtil.getSecond(timestamp));
        // Layout: year within century, month, day, hour 0–23, minute, second; every value fits in
        // a byte.
        timeBytes[0] = (byte) year_index;
        timeBytes[1] = (byte) month;
        timeBytes[2] = (byte) day;
        timeBytes[3] = (byte) hour;
        timeBytes[4] = (byte) minute;
        timeBytes[5] = (byte) second;
        return timeBytes;
    }

    public static String getYear(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getMonth(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("MM");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getDay(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("dd");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getHour(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getMinute(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("mm");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static String getSecond(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("ss");//设置日期格式
        return df.format(new Date(timestamp));
    }

    public static long getZeroTimestamp(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String dateStr = df.format(new Date(timestamp));
        Date date = null;
        try {
            // Formatting only the date and parsing it back drops the time of day, giving local
            // midnight of that day.
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long getZeroMinTimestamp(long timestamp) {
        // The same round trip at minute precision drops seconds and milliseconds, e.g.
        // 10:15:42.500 becomes 10:15:00.000.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH mm");//设置日期格式
        String dateStr = df.format(new Date(timestamp));
        Date date = null;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
