/*
 * Binds ModifyUserCardActivity's six views: the tip, the three card rows, the auth panel and the
 * auth button. inject finds each required view by id and casts it into the matching field. reset
 * sets all six fields back to null so the activity no longer references them.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

/**
 * @ViewInjector for com.quatatec.finance.ui.user.userinfo.ModifyUserCardActivity
 */
public class ModifyUserCardActivity$$ViewInjector<T extends ModifyUserCardActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, and castView fails when the
    // view is not the type of its field.
    view = finder.findRequiredView(source, R.id.modify_card_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.modify_card_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.rl_usercardhold, "field 'dCardHold'");
    target.dCardHold = finder.castView(view, R.id.rl_usercardhold, "field 'dCardHold'");
    view = finder.findRequiredView(source, R.id.rl_usercardbank, "field 'dCardBank'");
    target.dCardBank = finder.castView(view, R.id.rl_usercardbank, "field 'dCardBank'");
    view = finder.findRequiredView(source, R.id.rl_usercardno, "field 'dCardNo'");
    target.dCardNo = finder.castView(view, R.id.rl_usercardno, "field 'dCardNo'");
    view = finder.findRequiredView(source, R.id.ll_authinfo, "field 'llAuthInfo'");
    target.llAuthInfo = finder.castView(view, R.id.ll_authinfo, "field 'llAuthInfo'");
    // Only the field is bound here; the activity sets its own click listener on this button in
    // showCardInfo.
    view = finder.findRequiredView(source, R.id.auth_btn, "field 'btnAuth'");
    target.btnAuth = finder.castView(view, R.id.auth_btn, "field 'btnAuth'");
  }

  @Override
  public void reset(T target) {
    target.tvTip = null;
    target.dCardHold = null;
    target.dCardBank = null;
    target.dCardNo = null;
    target.llAuthInfo = null;
    target.btnAuth = null;
  }
}
