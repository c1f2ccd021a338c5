/*
 * Binds each view field of AccountAmountItemFragment to its view in a hierarchy, and clears those
 * fields again. inject looks up every id through the Finder, casting to the field's declared type
 * where needed, and reset sets all thirteen fields back to null. inject has to run before the
 * fragment's display methods touch these fields, and after reset they are null again.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * The type bound T is the fragment class or a subclass, so every field written here is guaranteed
 * to exist on target.
 */
public class AccountAmountItemFragment$$ViewInjector<T extends com.quatatec.finance.ui.user.accountAmount.AccountAmountItemFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: if an id is missing from source, the Finder fails with an error that
   * quotes the trailing description string naming the field, instead of leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.dAvailable = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_available, "field 'dAvailable'"), R.id.amount_rl_available, "field 'dAvailable'");
    target.dFrozen = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_frozen, "field 'dFrozen'"), R.id.amount_rl_frozen, "field 'dFrozen'");
    target.dPrincipal = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_principal, "field 'dPrincipal'"), R.id.amount_rl_principal, "field 'dPrincipal'");
    target.dProfit = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_profit, "field 'dProfit'"), R.id.amount_rl_profit, "field 'dProfit'");
    target.dAllAmount = finder.castView((View) finder.findRequiredView(source, R.id.AAIF_Tv_Total, "field 'dAllAmount'"), R.id.AAIF_Tv_Total, "field 'dAllAmount'");
    target.mDitHqn = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_hqn, "field 'mDitHqn'"), R.id.amount_rl_hqn, "field 'mDitHqn'");
    target.mDitLcj = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_lcj, "field 'mDitLcj'"), R.id.amount_rl_lcj, "field 'mDitLcj'");
    // mPage1 and mPage2 are declared as plain View, so the found view is assigned without the
    // castView step used for the typed rows.
    target.mPage1 = finder.findRequiredView(source, R.id.AAIF_Amount, "field 'mPage1'");
    target.mPage2 = finder.findRequiredView(source, R.id.AAIF_Income, "field 'mPage2'");
    target.mDitFriend = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_income_friend, "field 'mDitFriend'"), R.id.amount_rl_income_friend, "field 'mDitFriend'");
    target.mDitGame = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_income_game, "field 'mDitGame'"), R.id.amount_rl_income_game, "field 'mDitGame'");
    target.mDitReceive = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_income_receive, "field 'mDitReceive'"), R.id.amount_rl_income_receive, "field 'mDitReceive'");
    target.mDitWill = finder.castView((View) finder.findRequiredView(source, R.id.amount_rl_income_will, "field 'mDitWill'"), R.id.amount_rl_income_will, "field 'mDitWill'");
  }

  /**
   * Clears exactly the thirteen fields inject set, so the target no longer keeps references to
   * views from a released hierarchy.
   */
  @Override public void reset(T target) {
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
