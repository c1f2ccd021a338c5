// Stand-in for the selected-day decorator of the app's material-calendarview fork (not served; obfuscated com.d.a.a.d): a dot under one day.
package com.calendar.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class SelectedDotDecorator implements DayViewDecorator {

    private final float radius;
    private final int color;
    private CalendarDay date;

    public SelectedDotDecorator(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    /** The day to mark, or null to mark none. */
    public void setDate(CalendarDay day) {
        date = day;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, color));
    }
}
