/*
 * Binds the verify screen's views into a DealPwdVerifyActivity. inject resolves the phone input,
 * the next-step button and the tip text by id into their fields, and sends next-step clicks to
 * target.nextStep(). reset clears those three fields.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class DealPwdVerifyActivity$$ViewInjector<T extends DealPwdVerifyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'mInputPhoneNum'");
    target.mInputPhoneNum = finder.castView(view, R.id.phone_num, "field 'mInputPhoneNum'");
    // The view found here becomes both the mNextStep field and the click source for nextStep().
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'nextStep'");
    target.mNextStep = finder.castView(view, R.id.next_step, "field 'mNextStep'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.nextStep();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tv_tip, "field 'mTip'");
  }

  @Override public void reset(T target) {
    target.mInputPhoneNum = null;
    target.mNextStep = null;
    target.mTip = null;
  }
}
