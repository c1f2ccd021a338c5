/*
 * Binds the views of a SetLoginPwdActivity layout to its fields by id, and makes a click on the
 * register view call target.register(). Each view is looked up as required and cast to its field's
 * type, and reset sets the same five fields back to null.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

public class SetLoginPwdActivity$$ViewInjector<T extends SetLoginPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'register'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it passes one
    // on to register.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'mXNInputLoginPwd'");
    target.mXNInputLoginPwd = finder.castView(view, R.id.login_pwd, "field 'mXNInputLoginPwd'");
    view = finder.findRequiredView(source, R.id.login_pwd_tip, "field 'mLoginPwdTip'");
    target.mLoginPwdTip = finder.castView(view, R.id.login_pwd_tip, "field 'mLoginPwdTip'");
    view = finder.findRequiredView(source, R.id.view_container, "field 'mViewContainer'");
    target.mViewContainer = finder.castView(view, R.id.view_container, "field 'mViewContainer'");
  }

  /**
   * Sets each field that inject assigned back to null, so the activity keeps no references to the
   * views.
   */
  @Override public void reset(T target) {
    target.mFragmentContainer = null;
    target.mRegister = null;
    target.mXNInputLoginPwd = null;
    target.mLoginPwdTip = null;
    target.mViewContainer = null;
  }
}
