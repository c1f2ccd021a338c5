// Stand-in for MPAndroidChart (not served): a vertical axis, on the left or the right of the chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** The stand-in draws the labels outside the chart only. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mStartAtZero = false;
    private boolean mDrawTopYLabelEntry = true;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** True takes 0 into the range: as its minimum, or as its maximum when all values are below 0. */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    /** The 2.x form of the label formatter. */
    public void setValueFormatter(final YAxisValueFormatter formatter) {
        setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatter.getFormattedValue(value, YAxis.this);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        if (mStartAtZero) {
            if (dataMin < 0f && dataMax < 0f) {
                dataMax = 0f;
            } else {
                dataMin = 0f;
            }
        }
        // No space is added above or below the range; MPAndroidChart's YAxis pads it by 10% each
        // way by default.
        super.calculate(dataMin, dataMax);
    }
}
