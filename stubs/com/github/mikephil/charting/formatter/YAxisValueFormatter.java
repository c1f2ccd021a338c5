// Stand-in for MPAndroidChart (not served): turns a y axis value into its label (the 2.x form).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
