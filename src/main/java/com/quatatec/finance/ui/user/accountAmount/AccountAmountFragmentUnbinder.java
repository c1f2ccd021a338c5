package com.quatatec.finance.ui.user.accountAmount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.PieChart;
import com.quatatec.finance.R;

/**
 * Binding of AccountAmountFragment, made by AccountAmountFragment_ViewBinder: binds the annotated
 * views.
 */
public class AccountAmountFragmentUnbinder<T extends AccountAmountFragment> implements Unbinder {
    private T target;

    public AccountAmountFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // All ten views are required. A missing id or a wrong type makes the bind throw, with a
        // message naming the field.
        target.dAllAmount = finder.findRequiredViewAsType(source, R.id.AAIF_Tv_Total, "field 'dAllAmount'", TextView.class);
        target.mChart = finder.findRequiredViewAsType(source, R.id.aaa_pie_chart, "field 'mChart'", PieChart.class);
        // The round ImageViews are bound here, before onInit calls setRoundColors on them.
        target.mAmountIncomeReceiveRound = finder.findRequiredViewAsType(source, R.id.amount_income_receive_round, "field 'mAmountIncomeReceiveRound'", ImageView.class);
        target.mAmountIncomeWillRound = finder.findRequiredViewAsType(source, R.id.amount_income_will_round, "field 'mAmountIncomeWillRound'", ImageView.class);
        target.mAmountIncomeFriendRound = finder.findRequiredViewAsType(source, R.id.amount_income_friend_round, "field 'mAmountIncomeFriendRound'", ImageView.class);
        target.mAmountIncomeGameRound = finder.findRequiredViewAsType(source, R.id.amount_income_game_round, "field 'mAmountIncomeGameRound'", ImageView.class);
        target.mDitReceive = finder.findRequiredViewAsType(source, R.id.amount_rl_income_receive, "field 'mDitReceive'", TextView.class);
        target.mDitWill = finder.findRequiredViewAsType(source, R.id.amount_rl_income_will, "field 'mDitWill'", TextView.class);
        target.mDitFriend = finder.findRequiredViewAsType(source, R.id.amount_rl_income_friend, "field 'mDitFriend'", TextView.class);
        target.mDitGame = finder.findRequiredViewAsType(source, R.id.amount_rl_income_game, "field 'mDitGame'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were set in bind, so clearing the fields is all of unbind.
        target.dAllAmount = null;
        target.mChart = null;
        target.mAmountIncomeReceiveRound = null;
        target.mAmountIncomeWillRound = null;
        target.mAmountIncomeFriendRound = null;
        target.mAmountIncomeGameRound = null;
        target.mDitReceive = null;
        target.mDitWill = null;
        target.mDitFriend = null;
        target.mDitGame = null;
    }
}
