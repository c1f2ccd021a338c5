/*
 * Formats chart axis labels for the wealth detail fragment with one fixed decimal place.
 */
package com.quatatec.finance.ui.invest.detail4;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

class ChartDecimalFormatter implements IAxisValueFormatter {
    final WealthDetailFragment owner;
    private final DecimalFormat format;

    ChartDecimalFormatter(WealthDetailFragment owner) {
        super();
        this.owner = owner;

        // The pattern always prints one digit after the point, so 3 becomes 3.0 and 2.46 becomes
        // 2.5 under the default half-even rounding.
        format = new DecimalFormat("0.0");
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        return format.format(v);
    }
}
