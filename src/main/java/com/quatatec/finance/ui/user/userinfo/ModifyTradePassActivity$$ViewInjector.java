/*
 * Wires up ModifyTradePassActivity's views. inject finds the three password inputs, the confirm
 * button and the forget link by id and casts each into its field. It also attaches click handlers
 * that call modifyDealPwd and forgetDealPwd. reset clears the five fields, but it does not remove
 * the listeners from the views.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

/**
 * @ViewInjector for com.quatatec.finance.ui.user.userinfo.ModifyTradePassActivity
 */
public class ModifyTradePassActivity$$ViewInjector<T extends ModifyTradePassActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent from the layout, so activity_modify_deal_pwd
    // must contain all five ids.
    View view;
    view = finder.findRequiredView(source, R.id.old_deal_pwd, "field 'mOldDealPwd'");
    target.mOldDealPwd = finder.castView(view, R.id.old_deal_pwd, "field 'mOldDealPwd'");
    view = finder.findRequiredView(source, R.id.deal_pwd, "field 'mDealPwd'");
    target.mDealPwd = finder.castView(view, R.id.deal_pwd, "field 'mDealPwd'");
    view = finder.findRequiredView(source, R.id.deal_pwd_again, "field 'mDealPwdAgain'");
    target.mDealPwdAgain = finder.castView(view, R.id.deal_pwd_again, "field 'mDealPwdAgain'");
    view = finder.findRequiredView(source, R.id.sure, "field 'mSure' and method 'modifyDealPwd'");
    target.mSure = finder.castView(view, R.id.sure, "field 'mSure'");
    // DebouncingOnClickListener drops further clicks until the main thread handles its next
    // message, which keeps a rapid double tap from calling modifyDealPwd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // target is final so that this anonymous listener can capture it; each click is sent to
        // the activity's annotated method.
        target.modifyDealPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.deal_pwd_forget, "field 'mDealPwdForget' and method 'forgetDealPwd'");
    target.mDealPwdForget = finder.castView(view, R.id.deal_pwd_forget, "field 'mDealPwdForget'");
    // The same debouncing applies to the forget link, so a double tap does not open two
    // forget-password screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.forgetDealPwd();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.mOldDealPwd = null;
    target.mDealPwd = null;
    target.mDealPwdAgain = null;
    target.mSure = null;
    target.mDealPwdForget = null;
  }
}
