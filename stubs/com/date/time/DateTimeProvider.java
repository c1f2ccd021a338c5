// Stand-in for the date/time util library (not served): hands out a calendar set to now.
package com.date.time;

import java.util.Calendar;

public class DateTimeProvider {

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
