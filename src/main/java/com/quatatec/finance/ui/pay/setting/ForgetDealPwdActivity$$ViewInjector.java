/*
 * Binds the forgot-password screen's views into a ForgetDealPwdActivity. inject puts the sure
 * button, the phone number text and the card-number input into their fields, and sends clicks on
 * the sure button to target.next(). reset clears all three fields.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class ForgetDealPwdActivity$$ViewInjector<T extends ForgetDealPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The sure id fills the mNextBtn field, and clicks on it call next().
    view = finder.findRequiredView(source, R.id.sure, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = finder.castView(view, R.id.sure, "field 'mNextBtn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.next();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNum'");
    target.mTvPhoneNum = finder.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNum'");
    view = finder.findRequiredView(source, R.id.input_user_card_no, "field 'mCardNoInput'");
    target.mCardNoInput = finder.castView(view, R.id.input_user_card_no, "field 'mCardNoInput'");
  }

  @Override public void reset(T target) {
    target.mNextBtn = null;
    target.mTvPhoneNum = null;
    target.mCardNoInput = null;
  }
}
