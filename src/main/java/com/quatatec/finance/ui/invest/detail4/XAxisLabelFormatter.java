/*
 * Labels the chart's x axis from the fragment's shared rates, returning an empty label when rates
 * are null and the period number otherwise. With more than 12 periods only the two ends are
 * labelled, with the unit added. With one period the labels at 0 and 2 are blank.
 */
package com.quatatec.finance.ui.invest.detail4;

class XAxisLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final WealthDetailFragment page;

    XAxisLabelFormatter(WealthDetailFragment page) {
        this.page = page;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        if (page.rates == null) {
            return "";
        } else {
            // The cast truncates, so a value of 1.7 is treated as period 1.
            int index = (int) value;
            if (page.rates.size() > 12) {
                // 大于12期的时候，只显示首尾两期
                return index <= 1 || index >= page.rates.size() ? index + page.detail.unitOfTermsText : "";
            } else if (page.rates.size() == 1) {
                if (index == 0 || index == 2) {
                    return "";
                }
            }
            return String.valueOf(index);
        }
    }
}
