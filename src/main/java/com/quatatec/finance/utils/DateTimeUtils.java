package com.quatatec.finance.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date strings of the message center's notify setting.
 */
public class DateTimeUtils {

    /**
     * Patterns picked by formatTodayDate's style: 0 date and seconds, 1 date and minutes, 2 date
     * only.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String formatTodayDate(int style) {
        return new SimpleDateFormat(PATTERNS[style]).format(new Date());
    }

    /**
     * True when the string, read as "yyyy-MM-dd" (any time part after it is ignored), is the
     * current local day.
     */
    public static boolean isToday(String date) throws ParseException {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat(PATTERNS[2]).parse(date));
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
