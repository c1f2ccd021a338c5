/*
 * Date arithmetic on strings in the pattern yyyy-MM-dd HH:mm:ss, parsed and formatted in the
 * default time zone with a new SimpleDateFormat on each call. A parse failure is printed and
 * swallowed, so the difference methods return 0 and addDays returns null.
 */
package com.quatatec.finance.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 两个日期之间相差多少天
     * @param startDateStr
     * @param endDateStr
     * @return 相差的天数
     */
    public static long daysBetween(@NonNull String startDateStr,@NonNull String endDateStr) {
        long days = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = simpleDateFormat.parse(startDateStr);
            Date endDate = simpleDateFormat.parse(endDateStr);
            long diff = endDate.getTime() - startDate.getTime();
            // Integer division truncates toward zero. From 00:00:00 on one day to 23:59:59 the
            // next is 172799000 ms, which gives 1. Going 23 hours backwards gives 0. A fixed
            // 86400000 ms day also means a span shortened by a daylight-saving hour loses a day.
            days = diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 指定日期之前或之后addNum天
     *
     * @param dateStr
     * @param addNum
     * @return
     */
    @Nullable
    public static String addDays(@NonNull String dateStr,int addNum) {
        String returnDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(date);
            // Adding to DAY_OF_MONTH rolls over into the next month or year as needed, and a
            // negative addNum moves backwards; the time of day is kept.
            rightNow.add(Calendar.DAY_OF_MONTH, addNum);
            returnDate = simpleDateFormat.format(rightNow.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnDate;
    }

    /**
     * 两个日期的时间戳之间差多少毫秒
     *
     * @param startDateStr
     * @param endDateStr
     * @return 相差的毫秒
     */
    public static long millisBetween(@NonNull String startDateStr,@NonNull String endDateStr) {
        long millis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = simpleDateFormat.parse(startDateStr);
            Date endDate = simpleDateFormat.parse(endDateStr);
            // Unlike daysBetween, the raw signed difference is returned; it is negative when the
            // end comes before the start.
            millis = endDate.getTime() - startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

}
