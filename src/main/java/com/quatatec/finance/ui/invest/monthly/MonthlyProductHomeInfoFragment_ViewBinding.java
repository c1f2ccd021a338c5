package com.quatatec.finance.ui.invest.monthly;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.widget.BarChartView;
import com.quatatec.finance.R;

/**
 * Binding of MonthlyProductHomeInfoFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class MonthlyProductHomeInfoFragment_ViewBinding<T extends MonthlyProductHomeInfoFragment> implements Unbinder {
    private T target;

    private View viewBtnInvest;

    public MonthlyProductHomeInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_invest, "field 'mBtnSubmit' and method 'onClickInvest'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_invest, "field 'mBtnSubmit'", Button.class);
        viewBtnInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvest(p0);
            }
        });
        target.mTvRemainingBalance = finder.findRequiredViewAsType(source, R.id.project_remain_amout, "field 'mTvRemainingBalance'", TextView.class);
        target.mTvProjectDesTip = finder.findRequiredViewAsType(source, R.id.project_detail_info, "field 'mTvProjectDesTip'", TextView.class);
        target.mTvAnnunalRate = finder.findRequiredViewAsType(source, R.id.tv_item_rate, "field 'mTvAnnunalRate'", TextView.class);
        target.mTvChartinfo1 = finder.findRequiredViewAsType(source, R.id.tv_chart_info1, "field 'mTvChartinfo1'", TextView.class);
        target.mTvTopTip = finder.findRequiredViewAsType(source, R.id.tv_project_top_tip, "field 'mTvTopTip'", TextView.class);
        target.mChartView = finder.findRequiredViewAsType(source, R.id.barChart, "field 'mChartView'", BarChartView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSubmit = null;
        target.mTvRemainingBalance = null;
        target.mTvProjectDesTip = null;
        target.mTvAnnunalRate = null;
        target.mTvChartinfo1 = null;
        target.mTvTopTip = null;
        target.mChartView = null;

        viewBtnInvest.setOnClickListener(null);
        viewBtnInvest = null;
    }
}
