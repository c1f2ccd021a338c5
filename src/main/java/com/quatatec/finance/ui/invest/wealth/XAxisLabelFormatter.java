package com.quatatec.finance.ui.invest.wealth;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the chart's points by holding term: 1个月, 2个月...
 */
class XAxisLabelFormatter implements IAxisValueFormatter {
    final WealthProjectDetailInfoFragment fragment;

    XAxisLabelFormatter(WealthProjectDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + fragment.formatTermUnit(fragment.projectDetail.unitOfTermsText);
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
