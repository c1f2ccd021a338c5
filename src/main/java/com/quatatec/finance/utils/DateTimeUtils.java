package com.quatatec.finance.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.quatatec.finance.utils.helper.HttpFacade;

/**
 * Date strings of the message center's notify setting.
 */
public class DateTimeUtils {

    /**
     * Patterns picked by formatTodayDate's style: 0 date and seconds, 1 date and minutes, 2 date
     * only.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * style must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException. The time is
     * formatted in the device's default time zone.
     */
    public static String formatTodayDate(int style) {
        return new SimpleDateFormat(PATTERNS[style]).format(new Date());
    }

    /**
     * True when the string, read as "yyyy-MM-dd" (any time part after it is ignored), is the
     * current local day.
     */
    public static boolean isToday(String date) throws ParseException {
        Calendar day = Calendar.getInstance();
        // parse reads only as far as the pattern needs and ignores the rest. Unparsable text
        // throws ParseException, and a lenient out-of-range day rolls over, e.g. "2021-02-30"
        // counts as March 2.
        day.setTime(new SimpleDateFormat(PATTERNS[2]).parse(date));
        Calendar today = Calendar.getInstance();
        // Year and day of year are compared rather than millis, because the parsed date is
        // midnight.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Number of days in the current month by server time, e.g. 29 in February of a leap year.
     */
    public static int getDayLimit() {
        Calendar now = Calendar.getInstance();
        // Server time is used, so a wrong device clock does not change the month. The day count is
        // taken in the local time zone.
        now.setTimeInMillis(HttpFacade.ServerTime.getServerTime());
        return now.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
