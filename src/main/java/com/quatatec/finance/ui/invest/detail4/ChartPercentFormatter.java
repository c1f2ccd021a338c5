/*
 * Turns chart point values into percent labels for the wealth detail fragment.
 */
package com.quatatec.finance.ui.invest.detail4;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

class ChartPercentFormatter implements IValueFormatter {
    final WealthDetailFragment owner;

    ChartPercentFormatter(WealthDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPort) {
        // The float goes through BigDecimal and back to float before printing, so 2.5 yields 2.5%
        // and 5 yields 5.0%.
        return String.valueOf(new BigDecimal(value).stripTrailingZeros().floatValue()) + "%";
    }
}
