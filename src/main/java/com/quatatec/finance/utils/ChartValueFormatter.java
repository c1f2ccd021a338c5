/*
 * Formats axis values with a given DecimalFormat, appending a percent sign when the type is 1.
 */
package com.quatatec.finance.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

class ChartValueFormatter implements IAxisValueFormatter {
    final DecimalFormat decimalFormat;
    /**
     * Type code from LineChartHelper.setValueFormat; only 1 changes the output here, e.g. 12.5
     * with a two decimal pattern becomes "12.50%".
     */
    final int decimalType;

    ChartValueFormatter(DecimalFormat format, int type) {
        this.decimalFormat = format;
        this.decimalType = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis) {
        String ret = decimalFormat.format(value);
        // 如果是百分号，需要加上百分号显示
        if (1 == decimalType) {
            ret += "%";
        }

        return ret;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
