package com.quatatec.finance.ui.user.accountAmount;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.PieChart;
import com.quatatec.finance.R;

/**
 * Binding of AccountAmountAct, made by AccountAmountAct_ViewBinder: the chart, the amounts of both
 * modes, and the frozen tip's click.
 */
public class AccountAmountAct_ViewBinding<T extends AccountAmountAct> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can detach the click listener, because the target has no field for this
     * view.
     */
    private View viewFrozenTip;

    public AccountAmountAct_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Every view is required. A layout missing any of these ids makes the bind throw, with a
        // message naming the field.
        target.mChart = finder.findRequiredViewAsType(source, R.id.aaa_pie_chart, "field 'mChart'", PieChart.class);
        target.dAvailable = finder.findRequiredViewAsType(source, R.id.amount_rl_available, "field 'dAvailable'", TextView.class);
        target.dFrozen = finder.findRequiredViewAsType(source, R.id.amount_rl_frozen, "field 'dFrozen'", TextView.class);
        target.dPrincipal = finder.findRequiredViewAsType(source, R.id.amount_rl_principal, "field 'dPrincipal'", TextView.class);
        target.dProfit = finder.findRequiredViewAsType(source, R.id.amount_rl_profit, "field 'dProfit'", TextView.class);
        target.dAllAmount = finder.findRequiredViewAsType(source, R.id.AAIF_Tv_Total, "field 'dAllAmount'", TextView.class);
        target.mDitFriend = finder.findRequiredViewAsType(source, R.id.amount_rl_income_friend, "field 'mDitFriend'", TextView.class);
        target.mDitGame = finder.findRequiredViewAsType(source, R.id.amount_rl_income_game, "field 'mDitGame'", TextView.class);
        target.mDitReceive = finder.findRequiredViewAsType(source, R.id.amount_rl_income_receive, "field 'mDitReceive'", TextView.class);
        target.mDitWill = finder.findRequiredViewAsType(source, R.id.amount_rl_income_will, "field 'mDitWill'", TextView.class);
        target.mDitHqn = finder.findRequiredViewAsType(source, R.id.amount_rl_hqn, "field 'mDitHqn'", TextView.class);
        target.mDitLcj = finder.findRequiredViewAsType(source, R.id.amount_rl_lcj, "field 'mDitLcj'", TextView.class);
        target.mTrLcj = finder.findRequiredViewAsType(source, R.id.tr_lcj, "field 'mTrLcj'", TableRow.class);
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.AAIF_tv_title, "field 'mTvTitle'", TextView.class);
        // These two are bound untyped, so only View methods such as visibility apply to them.
        target.mTlProfit = finder.findRequiredView(source, R.id.aaa_tl_profit, "field 'mTlProfit'");
        target.mTlAmount = finder.findRequiredView(source, R.id.aaa_tl_amount, "field 'mTlAmount'");
        target.mTvLcjTip = finder.findRequiredViewAsType(source, R.id.amount_tv_lcj_tip, "field 'mTvLcjTip'", TextView.class);
        // The description names only the handler, since this view is stored here and not on the
        // target.
        viewFrozenTip = finder.findRequiredView(source, R.id.iv_frozen_tip, "method 'onclickLcjTip'");
        // Debounced: clicks that arrive before the first one has been handled are dropped.
        viewFrozenTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickLcjTip();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field on the target is null, so any later use of them sees null.
        target.mChart = null;
        target.dAvailable = null;
        target.dFrozen = null;
        target.dPrincipal = null;
        target.dProfit = null;
        target.dAllAmount = null;
        target.mDitFriend = null;
        target.mDitGame = null;
        target.mDitReceive = null;
        target.mDitWill = null;
        target.mDitHqn = null;
        target.mDitLcj = null;
        target.mTrLcj = null;
        target.mTvTitle = null;
        target.mTlProfit = null;
        target.mTlAmount = null;
        target.mTvLcjTip = null;

        // Detaching the listener stops a late click from reaching the cleared target.
        viewFrozenTip.setOnClickListener(null);
        viewFrozenTip = null;
    }
}
