package com.quatatec.finance.ui.invest.wealth;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quatatec.finance.utils.StringUtils;

/**
 * The text of a point's rate, with two decimals.
 */
class ChartValueLabelFormatter implements IValueFormatter {
    final WealthProjectDetailInfoFragment fragment;

    ChartValueLabelFormatter(WealthProjectDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return StringUtils.formatTwoDecimals(value);
    }
}
