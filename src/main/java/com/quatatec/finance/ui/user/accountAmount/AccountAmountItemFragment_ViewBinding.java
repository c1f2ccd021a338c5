package com.quatatec.finance.ui.user.accountAmount;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of AccountAmountItemFragment, made by AccountAmountItemFragment_ViewBinder: the rows of
 * its assets page and its earnings page.
 */
public class AccountAmountItemFragment_ViewBinding<T extends AccountAmountItemFragment> implements Unbinder {
    private T target;

    /**
     * Both pages, mPage1 and mPage2, come from one layout and are bound together. Which one shows
     * is left to the fragment.
     */
    public AccountAmountItemFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The rows are DualIconTxtView. Only the total is a plain TextView, and a view of another
        // type makes the bind throw.
        target.dAvailable = finder.findRequiredViewAsType(source, R.id.amount_rl_available, "field 'dAvailable'", DualIconTxtView.class);
        target.dFrozen = finder.findRequiredViewAsType(source, R.id.amount_rl_frozen, "field 'dFrozen'", DualIconTxtView.class);
        target.dPrincipal = finder.findRequiredViewAsType(source, R.id.amount_rl_principal, "field 'dPrincipal'", DualIconTxtView.class);
        target.dProfit = finder.findRequiredViewAsType(source, R.id.amount_rl_profit, "field 'dProfit'", DualIconTxtView.class);
        target.dAllAmount = finder.findRequiredViewAsType(source, R.id.AAIF_Tv_Total, "field 'dAllAmount'", TextView.class);
        target.mDitHqn = finder.findRequiredViewAsType(source, R.id.amount_rl_hqn, "field 'mDitHqn'", DualIconTxtView.class);
        target.mDitLcj = finder.findRequiredViewAsType(source, R.id.amount_rl_lcj, "field 'mDitLcj'", DualIconTxtView.class);
        target.mPage1 = finder.findRequiredView(source, R.id.AAIF_Amount, "field 'mPage1'");
        target.mPage2 = finder.findRequiredView(source, R.id.AAIF_Income, "field 'mPage2'");
        target.mDitFriend = finder.findRequiredViewAsType(source, R.id.amount_rl_income_friend, "field 'mDitFriend'", DualIconTxtView.class);
        target.mDitGame = finder.findRequiredViewAsType(source, R.id.amount_rl_income_game, "field 'mDitGame'", DualIconTxtView.class);
        target.mDitReceive = finder.findRequiredViewAsType(source, R.id.amount_rl_income_receive, "field 'mDitReceive'", DualIconTxtView.class);
        target.mDitWill = finder.findRequiredViewAsType(source, R.id.amount_rl_income_will, "field 'mDitWill'", DualIconTxtView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were set, so clearing the fields is the whole of unbind.
        target.dAvailable = null;
        target.dFrozen = null;
        target.dPrincipal = null;
        target.dProfit = null;
        target.dAllAmount = null;
        target.mDitHqn = null;
        target.mDitLcj = null;
        target.mPage1 = null;
        target.mPage2 = null;
        target.mDitFriend = null;
        target.mDitGame = null;
        target.mDitReceive = null;
        target.mDitWill = null;
    }
}
