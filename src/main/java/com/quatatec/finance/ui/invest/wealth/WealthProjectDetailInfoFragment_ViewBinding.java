package com.quatatec.finance.ui.invest.wealth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of WealthProjectDetailInfoFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class WealthProjectDetailInfoFragment_ViewBinding<T extends WealthProjectDetailInfoFragment> implements Unbinder {
    private T target;

    private View viewBtnInvest;

    public WealthProjectDetailInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mLineChart = finder.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", WealthLineChart.class);
        target.mTvAnnunalRate = finder.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'mTvAnnunalRate'", TextView.class);
        target.mTvChartDesc = finder.findRequiredViewAsType(source, R.id.tv_chart_ytitle, "field 'mTvChartDesc'", TextView.class);
        target.mTvChartTip = finder.findRequiredViewAsType(source, R.id.tv_chart_tip, "field 'mTvChartTip'", TextView.class);
        target.mTvRateTip = finder.findRequiredViewAsType(source, R.id.tv_rate_tip, "field 'mTvRateTip'", TextView.class);
        target.mTvRemainingBalance = finder.findRequiredViewAsType(source, R.id.project_remain_amout, "field 'mTvRemainingBalance'", TextView.class);
        target.mTvProductExplain = finder.findRequiredViewAsType(source, R.id.project_detail_info, "field 'mTvProductExplain'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_invest, "field 'mBtnSubmit' and method 'onClickInvest'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_invest, "field 'mBtnSubmit'", Button.class);
        viewBtnInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvest(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineChart = null;
        target.mTvAnnunalRate = null;
        target.mTvChartDesc = null;
        target.mTvChartTip = null;
        target.mTvRateTip = null;
        target.mTvRemainingBalance = null;
        target.mTvProductExplain = null;
        target.mBtnSubmit = null;

        viewBtnInvest.setOnClickListener(null);
        viewBtnInvest = null;
    }
}
