// Stand-in for MPAndroidChart (not served): turns a drawn data value into its text (the 3.x name of ValueFormatter).
package com.github.mikephil.charting.formatter;

public interface IValueFormatter extends ValueFormatter {
}
