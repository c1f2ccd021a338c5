/*
 * Binds each view field of an AccountAmountAct to its view by id and wires a tap on the frozen-tip
 * icon to onclickLcjTip. inject looks every view up as required, so a layout missing any of these
 * ids fails at bind time with a message naming the field. It then casts each view to its field's
 * type. reset nulls every field inject set, so the activity holds no view references after
 * unbinding.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.quatatec.finance.R;

public class AccountAmountAct$$ViewInjector<T extends AccountAmountAct> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument only labels the field or method in the error raised when the id is not
        // found in source.
        view = finder.findRequiredView(source, R.id.aaa_pie_chart, "field 'mChart'");
        target.mChart = finder.castView(view, R.id.aaa_pie_chart, "field 'mChart'");
        view = finder.findRequiredView(source, R.id.amount_rl_available, "field 'dAvailable'");
        target.dAvailable = finder.castView(view, R.id.amount_rl_available, "field 'dAvailable'");
        view = finder.findRequiredView(source, R.id.amount_rl_frozen, "field 'dFrozen'");
        target.dFrozen = finder.castView(view, R.id.amount_rl_frozen, "field 'dFrozen'");
        view = finder.findRequiredView(source, R.id.amount_rl_principal, "field 'dPrincipal'");
        target.dPrincipal = finder.castView(view, R.id.amount_rl_principal, "field 'dPrincipal'");
        view = finder.findRequiredView(source, R.id.amount_rl_profit, "field 'dProfit'");
        target.dProfit = finder.castView(view, R.id.amount_rl_profit, "field 'dProfit'");
        view = finder.findRequiredView(source, R.id.AAIF_Tv_Total, "field 'dAllAmount'");
        target.dAllAmount = finder.castView(view, R.id.AAIF_Tv_Total, "field 'dAllAmount'");
        view = finder.findRequiredView(source, R.id.amount_rl_hqn, "field 'mDitHqn'");
        target.mDitHqn = finder.castView(view, R.id.amount_rl_hqn, "field 'mDitHqn'");
        view = finder.findRequiredView(source, R.id.amount_rl_lcj, "field 'mDitLcj'");
        target.mDitLcj = finder.castView(view, R.id.amount_rl_lcj, "field 'mDitLcj'");
        view = finder.findRequiredView(source, R.id.tr_lcj, "field 'mTrLcj'");
        target.mTrLcj = finder.castView(view, R.id.tr_lcj, "field 'mTrLcj'");
        view = finder.findRequiredView(source, R.id.AAIF_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.AAIF_tv_title, "field 'mTvTitle'");
        // The two table containers are declared as plain View, so they are assigned without a
        // cast.
        view = finder.findRequiredView(source, R.id.aaa_tl_profit, "field 'mTlProfit'");
        target.mTlProfit = view;
        view = finder.findRequiredView(source, R.id.aaa_tl_amount, "field 'mTlAmount'");
        target.mTlAmount = view;
        view = finder.findRequiredView(source, R.id.amount_tv_lcj_tip, "field 'mTvLcjTip'");
        target.mTvLcjTip = finder.castView(view, R.id.amount_tv_lcj_tip, "field 'mTvLcjTip'");
        view = finder.findRequiredView(source, R.id.amount_rl_income_friend, "field 'mDitFriend'");
        target.mDitFriend = finder.castView(view, R.id.amount_rl_income_friend, "field 'mDitFriend'");
        view = finder.findRequiredView(source, R.id.amount_rl_income_game, "field 'mDitGame'");
        target.mDitGame = finder.castView(view, R.id.amount_rl_income_game, "field 'mDitGame'");
        view = finder.findRequiredView(source, R.id.amount_rl_income_receive, "field 'mDitReceive'");
        target.mDitReceive = finder.castView(view, R.id.amount_rl_income_receive, "field 'mDitReceive'");
        view = finder.findRequiredView(source, R.id.amount_rl_income_will, "field 'mDitWill'");
        target.mDitWill = finder.castView(view, R.id.amount_rl_income_will, "field 'mDitWill'");
        // This view is not kept in any field; it is looked up only to attach the listener, and the
        // label names the method it serves.
        view = finder.findRequiredView(source, R.id.iv_frozen_tip, "method 'onclickLcjTip'");
        // The debouncing listener ignores further taps until the main thread has finished with the
        // current one, so a quick double tap does not run onclickLcjTip twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                final android.view.View p0
            ) {
                target.onclickLcjTip();
            }
        });
    }

    /**
     * Clears exactly the seventeen fields that inject assigned; the click listener set on the tip
     * icon is left in place.
     */
    @Override public void reset(T target) {
        target.mChart = null;
        target.dAvailable = null;
        target.dFrozen = null;
        target.dPrincipal = null;
        target.dProfit = null;
        target.dAllAmount = null;
        target.mDitHqn = null;
        target.mDitLcj = null;
        target.mTrLcj = null;
        target.mTvTitle = null;
        target.mTlProfit = null;
        target.mTlAmount = null;
        target.mTvLcjTip = null;
        target.mDitFriend = null;
        target.mDitGame = null;
        target.mDitReceive = null;
        target.mDitWill = null;
    }
}
