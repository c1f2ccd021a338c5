// Stand-in for the dot decorator of the app's material-calendarview fork (not served; obfuscated com.d.a.a.a_2): a dot under each given day.
package com.calendar.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class DotDecorator implements DayViewDecorator {

    private final float radius;
    private final int color;
    private HashSet<CalendarDay> dates = new HashSet<>();

    public DotDecorator(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    /** The days to mark; replaces the days given before. */
    public void setDates(Collection<CalendarDay> days) {
        dates = new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, color));
    }
}
