/*
 * Wires the password-setting screen's views into a DealPwdSettingActivity. inject looks up each
 * required view by id, casts it into the matching field, and sends clicks on the sure button to
 * target.sure(). reset nulls the same four fields so the activity keeps no view references after
 * release.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class DealPwdSettingActivity$$ViewInjector<T extends DealPwdSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deal_pwd, "field 'mDealPwd'");
    target.mDealPwd = finder.castView(view, R.id.deal_pwd, "field 'mDealPwd'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.deal_pwd_again, "field 'mDealPwdAgain'");
    target.mDealPwdAgain = finder.castView(view, R.id.deal_pwd_again, "field 'mDealPwdAgain'");
    // One looked-up view serves both the mSure field and the click handler, so the listener is
    // attached to that same view.
    view = finder.findRequiredView(source, R.id.sure, "field 'mSure' and method 'sure'");
    target.mSure = finder.castView(view, R.id.sure, "field 'mSure'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.sure();
        }
      }
    );
  }

  @Override public void reset(T target) {
    target.mDealPwd = null;
    target.tvTip = null;
    target.mDealPwdAgain = null;
    target.mSure = null;
  }
}
