package com.quatatec.finance.ui.invest.wealth;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.quatatec.finance.utils.StringUtils;

/**
 * Labels the rate axis with two decimals.
 */
class YAxisLabelFormatter implements IAxisValueFormatter {
    final WealthProjectDetailInfoFragment fragment;

    YAxisLabelFormatter(WealthProjectDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return StringUtils.formatTwoDecimals(value);
    }

    @Override
    public int getDecimalDigits() {
        return 2;
    }
}
