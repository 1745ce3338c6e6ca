/*
 * Converts between device time and the compact encodings used elsewhere: 4-byte second counts
 * (high or low byte first), 6-byte year-month-day-hour-minute-second records with a two-digit
 * year, and formatted strings. It also has helpers that read or set the system clock, the date and
 * the auto time zone setting. Every second count except getUnixTimestamp's is measured from
 * "1970-01-01 00:00:00" parsed in the default time zone, so it counts local wall-clock seconds
 * rather than UTC epoch seconds. The methods that check AppConfiguer.timeGap shift that count by
 * eight hours. Each SimpleDateFormat is created per call, so no formatter is shared between
 * threads.
 */
package com.syraria.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.format.DateUtils;

import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间工具类：
 */
public class TimeUtils {


    //当前时间的世纪秒，小端4字节
    public static byte[] getCurretTimeToBytesSmall() {
        // begin is the local-zone epoch: in a UTC+8 zone it parses to -28,800,000 ms, so
        // subtracting it adds 28,800 s to the UTC count and gives local wall-clock seconds,
        // written low byte first.
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        return timeLongSmall2Bytes((int) ((System.currentTimeMillis() - begin) / 1000));
    }
    public static byte[] getCurretTimeToBytesJian8() {
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        // Subtracting eight hours cancels begin's offset only in a UTC+8 zone, where the result
        // equals UTC epoch seconds; the bytes are high byte first, unlike
        // getCurretTimeToBytesSmall.
        return timelong2Bytes((int) ((System.currentTimeMillis() -  60 * 60 * 8 * 1000-begin) / 1000));
    }

    //判断时间是否为制定时间
    public static boolean isItCertainTime(String timeString)
    {
       // Only hour and minute are compared; date, seconds and milliseconds are ignored, so
       // "2000-01-01 13:02:59" matches any moment from 13:02:00 to 13:02:59 on any day.
       Calendar now=Calendar.getInstance();
       int minut=now.get(Calendar.MINUTE);
       int houst=now.get(Calendar.HOUR_OF_DAY);
       Calendar then=Calendar.getInstance();
       // timeString must match yyyy-MM-dd HH:mm:ss; a mismatch makes getDateforString return null.
       then.setTime(getDateforString(timeString,YMDHFM));
        int thenHour=then.get(Calendar.HOUR_OF_DAY);
        int thenMin=then.get(Calendar.MINUTE);
        if(houst==thenHour && minut==thenMin){
            return true;
        }else {
            return false;
        }
    }
    public static Date getDateforString(String sDate,String geshi){
        // Parses in the default time zone and locale; when the text does not match geshi it prints
        // the trace and returns null.
        SimpleDateFormat sdf = new SimpleDateFormat(geshi);
        try {
            Date then = sdf.parse(sDate);
            return then;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    //将字节转换为2019-09-25 13:02:24格式的时间
    public static String byteTimeToString(byte[] data){
        // The decoded value is treated as local wall-clock seconds, so adding it to begin and
        // formatting in the same zone restores the wall time it was encoded from.
        long timelong = DataCategoryTransformUtils.byteToInt2(data);
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        String time = formatDateToString(begin + timelong * 1000, YMDHFM);
        return time;
    }
    //将时间戳转为世纪秒4字节
    public static byte[] longTimeToShiJiMiaoBytes(long time) {
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        // time is epoch milliseconds; like getCurretTimeToBytes, the result is local wall-clock
        // seconds truncated to int, high byte first.
        return timelong2Bytes((int) ((time - begin) / 1000));
    }
    // 获取指定时间的年月日时分秒6个字节
    public static byte[] getTimeBytes(long time) {

        byte[] bt = new byte[6];
        // The year keeps its last two digits: 2019 gives "19", so bt[0] is 19. Every field here
        // fits in a signed byte.
        int year = Integer.valueOf(getYear(time).substring(2, 4));
        int month = Integer.valueOf(getMonth(time));
        int day = Integer.valueOf(getDay(time));
        int hour = Integer.valueOf(getHour(time));
        int min = Integer.valueOf(getMinute(time));
        int sec = Integer.valueOf(getSecond(time));
        bt[0] = (byte) year;
        bt[1] = (byte) month;
        bt[2] = (byte) day;
        bt[3] = (byte) hour;
        bt[4] = (byte) min;
        bt[5] = (byte) sec;

        return bt;
    }

    public static String getYear(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(time);
        return sdf.format(date);

    }

    public static String getMonth(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getDay(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getHour(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getSecond(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 将特定格式时间转化成时间戳
     *
     * @param s
     * @return
     */
    public static long timeStringToTimestamp(String s) {
        // Locale.CHINA fixes only the parser locale; the time zone stays the default one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        String res = null;
        try {
            date = sdf.parse(s);
            // Cutting the millisecond string to 10 digits drops the milliseconds only while the
            // value has exactly 13 digits (between 10^12 and 10^13 ms); the *1000 below restores
            // millisecond units. If parsing fails, res stays null and Long.valueOf throws
            // NumberFormatException.
            String timeStamp = String.valueOf(date.getTime()).substring(0, 10);
            res = timeStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.valueOf(res) * 1000;
    }

    /*
     *   时间字节转换为YMDHFMNULL的STRING
     * */
    public static String getTimeStringYMDHFMNULLByBytes6(byte[] data) {
        // data[0] is years after 2000, and bytes are signed, so 0 to 127 cover 2000 to 2127.
        // Fields are not zero-padded, which the lenient parser accepts: {19,9,25,13,2,24} builds
        // "2019-9-25 13:2:24" and returns "20190925130224".
        Long uploadTimeLong = TimeUtils.getStringTolong((data[0] + 2000)
                        + "-" + (int) data[1] + "-" + (int) data[2] + " " + (int) data[3] + ":" + (int) data[4] + ":" + (int) data[5],
                YMDHFM);
        return TimeUtils.formatDateLong(uploadTimeLong, YMDHFMNULL);
    }

    /*
     *   时间YMDHFMNULL的STRING转换为字节
     * */
    public static byte[] getTimeToYMDHFMBytes(String timeString) {
        byte[] bs = new byte[6];
        // timeString must be yyyyMMddHHmmss with at least 14 characters, or substring throws
        // StringIndexOutOfBoundsException; the year keeps its last two digits, so "20190925130224"
        // gives {19,9,25,13,2,24}.
        bs[0] = (byte) Integer.parseInt(timeString.substring(2, 4));
        bs[1] = (byte) Integer.parseInt(timeString.substring(4, 6));
        bs[2] = (byte) Integer.parseInt(timeString.substring(6, 8));
        bs[3] = (byte) Integer.parseInt(timeString.substring(8, 10));
        bs[4] = (byte) Integer.parseInt(timeString.substring(10, 12));
        bs[5] = (byte) Integer.parseInt(timeString.substring(12, 14));
        return bs;
    }

    public static byte[] getCurrentTimeToYMDHFMBytes() {

        byte[] bs = new byte[6];
        String currentTimeYMDHFM = getCurrentTime(YMDHFMNULL);
        // Storing year minus 2000 matches the two-digit year for years 2000 to 2099.
        bs[0] = (byte) ((Integer.parseInt(currentTimeYMDHFM.substring(0, 4)) - 2000 ));
        bs[1] = (byte) Integer.parseInt(currentTimeYMDHFM.substring(4, 6));
        bs[2] = (byte) Integer.parseInt(currentTimeYMDHFM.substring(6, 8));
        bs[3] = (byte) Integer.parseInt(currentTimeYMDHFM.substring(8, 10));
        bs[4] = (byte) Integer.parseInt(currentTimeYMDHFM.substring(10, 12));
        bs[5] = (byte) Integer.parseInt(currentTimeYMDHFM.substring(12, 14));
        return bs;

    }

    /**
     * 设置系统当前时间
     *
     * @param context
     * @param hour    24小时制为0-23小时
     * @param minute
     */
    public static void setSysTime(Context context, int hour, int minute) {
        final Calendar c = Calendar.getInstance();
        // Keeps today's date and replaces only the time of day, with seconds and milliseconds
        // zeroed.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long when = c.getTimeInMillis();
        // A time whose second count is beyond the positive 32-bit int range is skipped without
        // notice.
        if (when / 1000 < Integer.MAX_VALUE) {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.setTime(when);
        }
    }

    /**
     * 设置系统当前日期
     *
     * @param context
     * @param year
     * @param month
     * @param day
     */
    public static void setSysDate(Context context, int year, int month,
                                  int day) {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // month is Calendar's zero-based month, so 0 is January; the current time of day is kept.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        long when = c.getTimeInMillis();
        // Same 32-bit second limit as setSysTime.
        if (when / 1000 < Integer.MAX_VALUE) {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.setTime(when);
        }
    }

    /*
     *检测当前是否开启时区自动获取
     * */
    public static boolean isTimeZoneAuto() {
        try {
            // Below API 17, and when the setting does not exist, the method falls through to
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 17
                return Settings.Global.getInt(UdpApplication.getContext().getContentResolver(),
                        Settings.Global.AUTO_TIME_ZONE) > 0;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //调用系统时区
    public static void setAutoTimeZone(int roogle) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 17
            // roogle is written as the AUTO_TIME_ZONE value, and isTimeZoneAuto reads any value
            // above 0 as on; below API 17 nothing is written.
            Settings.Global.putInt(UdpApplication.getContext().getContentResolver(), Settings.Global.AUTO_TIME_ZONE,
                    roogle);
        }
    }


    /**
     * These patterns are non-final statics, so reassigning one changes every later call that reads
     * it.
     */
    public static String YMD = "yyyy-MM-dd";
    public static String YMDHFM = "yyyy-MM-dd HH:mm:ss";

    public static byte[] getCurretTimeToBytes() {
        // Same local wall-clock second count as getCurretTimeToBytesSmall, but high byte first.
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        return timelong2Bytes((int) ((System.currentTimeMillis() - begin) / 1000));
    }

    public static byte[] getStringTimeToBytes(String timeString) {
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        // timeString must be yyyyMMddHHmmss, while begin is still parsed with the dashed pattern.
        return timelong2Bytes((int) ((getStringTolong(timeString, YMDHFMNULL) - begin) / 1000));
    }

    public static byte[] getTimeToBytes(String timeString) {
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        // timeString must be yyyy-MM-dd HH:mm:ss.
        return timelong2Bytes((int) ((getStringTolong(timeString, YMDHFM) - begin) / 1000));
    }

    public static int getTimeToInt(String timeString) {
        Long begin = getStringTolong("1970-01-01 00:00:00", YMDHFM);//开始时间
        // Returns the count getTimeToBytes encodes, as an int; a non-matching string makes
        // getStringTolong return null, and unboxing it throws NullPointerException.
        return (int) ((getStringTolong(timeString, YMDHFM) - begin) / 1000);
    }

    /**
     * <pre>
     * Formats the given date according to the local date/time format.
     * 根据本地时间日期格式进行格式化
     * </pre>
     *
     * @param context
     * @param millis  时间的 <a>long</a> value
     * @return 格式化后的日期字符串
     */
    public static String formatDate(Context context, long millis) {
        // DateUtils applies the device locale and its 12/24-hour setting; names are abbreviated,
        // AM/PM is capitalised, and noon or midnight show as clock times.
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_NO_NOON
                | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL);
    }

    // 默认显示格式
    public static String YMDNULL = "yyyyMMdd";
    /**
     * Compact pattern used by the 6-byte and 4-byte converters, e.g. "20190925130224".
     */
    public static String YMDHFMNULL = "yyyyMMddHHmmss";

    public static String formatDateLong(long date) {

        // Date only, in the default zone, e.g. "2019-09-25".
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    public static String formatDateLong(long date, String time) {

        SimpleDateFormat sdf = new SimpleDateFormat(time);
        String timeString = sdf.format(new Date(date));

        return timeString;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateToString(long date, String time) {

        return new SimpleDateFormat(time).format(new Date(date));
    }

    //获取某一天的0:00时间
    public static String getThisDateBeginTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendarStart = Calendar.getInstance();
        // Milliseconds are left as they are, but the pattern drops them, so the result always ends
        // in 00:00:00.
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        return formatter.format(calendarStart.getTime());
    }
    //获取某一天的时间 yyyy-MM-dd HH:mm:ss
    public static String getThisDate(){
        Date dt=new Date();
        SimpleDateFormat matter1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return matter1.format(dt);
    }
    public static String getTime(Context context) {

        String AllMessage = "";
        String _date0 = formatDate(context, System.currentTimeMillis());
        AllMessage = AllMessage + _date0;
        return AllMessage;
    }

    // 获取当天时间
    public static String getTime() {

        String AllMessage = "";
        String _date0 = formatDateLong(System.currentTimeMillis());
        AllMessage = AllMessage + _date0;
        return AllMessage;
    }

    // 获取本月第一天
    public static String getThisMonthFirstDay() {
        String _FirstDateTime;
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendarFirst = Calendar.getInstance();
        // Adding zero months leaves the calendar unchanged, and only the day of month is set to 1,
        // so the time part is the current time of day, not midnight.
        calendarFirst.add(Calendar.MONTH, 0);
        calendarFirst.set(Calendar.DATE, 1);

        String first = myFormatter.format(calendarFirst.getTime());
        System.out.println("===============first:" + first);
        _FirstDateTime = first;
        return _FirstDateTime;
    }

    // 获取本月最后一天
    public static String getThisMonthLastDay() {
        String _LastDateTime;
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month (28 to 31); the time of day
        // stays current here too.
        int last = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE, last);

        String lastDate = myFormatter.format(calendar.getTime());
        System.out.println("===============last:" + lastDate);
        _LastDateTime = lastDate;
        return _LastDateTime;
    }

    public static String getThisWeekFirstDay() {
        Calendar cal_1 = Calendar.getInstance();// 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The week is taken to start on Monday, so calling this on a Sunday returns the
        // preceding Monday.
        cal_1.setFirstDayOfWeek(Calendar.MONDAY);
        cal_1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return sdf.format(cal_1.getTime());
    }

    public static String getCurrentTime(String formatter) {

        Date dt = new Date();// 如果不需要格式,可直接用dt,dt就是当前系统时间
        SimpleDateFormat matter1 = new SimpleDateFormat(formatter, Locale.getDefault());//yyyy-MM-dd HH:mm:ss SSS  yyyyMMddHHmmss
        String currentTime = matter1.format(dt);
        return currentTime;
    }

    public static String getCurrentTime() {
        // Two spaces separate date and time, and milliseconds follow, e.g. "2019-09-25  13:02:24
        // 123".
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss SSS");
    }

    /**
     * 根据时间格式和日期生成当前String格式的Date型时间
     *
     * @param sdate
     * @return Date
     */
    public static Date getDateToString(String sdate, String time) {
        Date date = null;
        try {
            // Returns null when sdate does not match time.
            date = new SimpleDateFormat(time).parse(sdate);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 透過包含時間種類的時間，轉換為long值 *
     *
     * @param time 字串 *
     * @param str  時間種類 *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Long getStringTolong(String time, String str) {
        // Returns null instead of throwing when the text does not match; callers that unbox the
        // result, as many methods here do, then throw NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        try {
            long timel = sdf.parse(time).getTime();
            return timel;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] timelong2Bytes(int time) {//long2Bytes
        byte[] bytes = new byte[4];
        for (int i = bytes.length - 1; i >= 0; i--) {
            bytes[i] = (byte) (time & 0xFF); // mask
            time >>= 8; // right shift
        }
        return bytes;
    }

    public static byte[] timeLongSmall2Bytes(int time) {//long2Bytes
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {

            bytes[i] = (byte) (time & 0xFF); // mask
            time >>= 8; // right shift
        }
        return bytes;
    }

    /*
     *  这个s是你要判断时间的戳
     *  day是此时是否大于day 天
     * 源时间和此时时间是否超出了day天
     * */

    public static boolean IsPassSomeDaysofdata(String s, long day) {

        Long nowTime = System.currentTimeMillis();
        Long oriTime = getStringTolong(s, "yyyy-MM-dd HH:mm:ss");
        // day is a long, so the product is computed in long without overflow; 3 days gives
        // 259,200,000 ms.
        Long someDays = day * 24 * 3600 * 1000L;
        // The absolute difference makes a time that far in the future count as well; a gap of
        // exactly day days is not enough, it must exceed it.
        if (Math.abs(nowTime - oriTime) > someDays) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前日期加上若干天
     *
     * @param pattern
     * @param oneday    增加的天数，负数往前
     * @return
     */
    public static String getOneDayToString(String pattern, int oneday) {
        String backdate = "";
        Date nowdate = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(nowdate);
        // Calendar rolls over months and years, so the 31st of a 31-day month plus 1 gives the 1st
        // of the next month.
        calendar.add(Calendar.DATE, oneday);//把日期往后增加一天，整数往后推，负数往前移动
        nowdate = calendar.getTime(); //这个时间就是日期往后推一天的结果
        backdate = new SimpleDateFormat(pattern).format(nowdate);
        return backdate;
    }

    /**
     * 得到一个时间描述从1970
     *
     * @return
     */

    public static long getCenturyTime() {

        long time = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = formatter.parse("1970-01-01 00:00:00");
            // Formatting and then parsing drops the milliseconds, so diff is whole local
            // wall-clock seconds since the local-zone epoch.
            Date d2 = formatter.parse(formatter.format(new Date()));//现在时间
            long diff = d2.getTime() - d1.getTime();
            time = diff / 1000;
            // With timeGap set, eight hours are subtracted, which gives UTC epoch seconds in a
            // UTC+8 zone; SetCenturyTime adds the same eight hours back.
            if(AppConfiguer.timeGap){
                time=diff / 1000-8*60*60;
            }
            LogUtils.e("得到世纪秒 = " +time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取当前时间字符串
     *
     * @return
     */
    public static String getCurrentTimeStr() {
        Date d1 = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The format-parse-format round trip gives the same string as formatting now directly;
            // the empty string comes back only on ParseException.
            d1 = format.parse(format.format(new Date()));//现在时间
            return format.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getCenturyTime(String time) {
        // 例如 2019-08-01 00:00:00
        long secondsBetween = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = formatter.parse("1970-01-01 00:00:00");
            // time must be yyyy-MM-dd HH:mm:ss; on a parse error the result stays 0.
            Date d2 = formatter.parse(time);//设置的时间
            long diff = d2.getTime() - d1.getTime();

            secondsBetween = diff / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return secondsBetween;
    }

    /**
     * 设置系统时间
     *
     * @param bt 小端4字节的世纪秒
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void SetCenturyTime(byte[] bt) {
        try {
            // Returns without changing anything unless the current main activity holds SET_TIME.
            if (UdpApplication.getCurretnMainActity().checkSelfPermission("android.permission.SET_TIME") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Rebuilds the int low byte first, with bt[0] lowest: {0x78,0x56,0x34,0x12} gives
            // 0x12345678, the layout getCurretTimeToBytesSmall writes.
            int a = (bt[3] & 0xFF) << 24;
            int b = (bt[2] & 0xFF) << 16;
            int c = (bt[1] & 0xFF) << 8;
            int d = (bt[0] & 0xFF);
            int timeStamps = a | b | c | d;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = formatter.parse("1970-01-01 00:00:00");
            // Casting to long before multiplying keeps seconds*1000 from overflowing int, and
            // adding the local-zone epoch turns local wall-clock seconds back into epoch
            // milliseconds.
            long when = d1.getTime() + (long) timeStamps * 1000;

            if (AppConfiguer.timeGap) {
                // In a UTC+8 zone d1 is -8 h, so adding 8 h makes a count S of UTC seconds land
                // exactly on S*1000 ms, undoing getCenturyTime's subtraction.
                when = d1.getTime() + (long) timeStamps * 1000+60*60*8*1000;
            }
            SystemClock.setCurrentTimeMillis(when);
            LogUtils.e("主站下发校时"+ when);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    public static int getDayHour(){
        //获取小时（24小时制）
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return  hour;
    }

    public static int getUnixTimestamp(String dateString,String expression){
        int timeStamp=0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(expression);
            // Unlike the other second counts, this one is true epoch seconds, because the parsed
            // instant is not offset by the local-zone epoch; 0 is returned if parsing fails.
            timeStamp = (int) (sdf.parse(dateString).getTime()/1000);
            LogUtils.e("timeStamp = " + timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
