/*
 * Turns a tapped point on the profit chart into a tip line. It hides the chart hint and writes the
 * period number, its unit and the cumulative earning for that period into the fragment's rate tip
 * text.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.text.Html;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.FormatUtils;

class ChartSelectionListener implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {
    final WealthDetailFragment page;

    ChartSelectionListener(WealthDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight h) {

        if (e != null) {
            page.chartTipText.setVisibility(View.GONE);
            // Chart x values start at 1. For example, x=3 reads index 2 of the cumulative list and
            // is shown again as period 3.
            int monthCount = (int) e.getX() - 1;
            double earning = page.getEarningAt(monthCount);
            String text = page.getString(R.string.wealth_rate_tip, (monthCount + 1) + page.formatUnit(page.detail.unitOfTermsText), FormatUtils.formatCurrency(true, earning));
            page.rateTipText.setText(Html.fromHtml(text));
        }
    }

}
