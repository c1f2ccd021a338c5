package com.quatatec.finance.ui.invest.wealth;

import android.text.Html;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.FormatUtils;

/**
 * Shows, for the picked point, the holding term and what 10,000 yuan earns up to it.
 */
class ChartSelectListener implements OnChartValueSelectedListener {
    final WealthProjectDetailInfoFragment fragment;

    ChartSelectListener(WealthProjectDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // points start at x = 1
        int term = (int) e.getX();
        String termText = term + fragment.formatTermUnit(fragment.projectDetail.unitOfTermsText);
        fragment.mTvChartTip.setText(Html.fromHtml(fragment.getString(R.string.wealth_rate_tip, termText,
                FormatUtils.formatCurrency(true, fragment.getCumulativeReturn(term - 1)))));
    }

    @Override
    public void onNothingSelected() {
    }
}
