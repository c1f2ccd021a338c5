/*
 * Binds the views of the bank card SMS validation screen onto its activity's fields and wires its
 * two buttons to the activity's click methods. inject looks up each view by id in source through
 * finder and casts it to the field's type. The countdown and submit buttons get debouncing click
 * listeners that call onClickCountdown and onClickSubmit. reset later clears the field references,
 * so inject must run before the activity touches those fields.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class AuthPayValidateActivity$$ViewInjector<T extends AuthPayValidateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(
      final ButterKnife.Finder finder, final T target, Object source) {
    target.mEditValidataCode = finder.castView(finder.findRequiredView(source, R.id.input_validate_code, "field 'mEditValidataCode'"), R.id.input_validate_code, "field 'mEditValidataCode'");
    View view;
    // The countdown view is looked up once and then used for both the field and the listener, so
    // its description names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.btn_countdown, "field 'mCountdownBtn' and method 'onClickCountdown'");
    target.mCountdownBtn = finder.castView(view, R.id.btn_countdown, "field 'mCountdownBtn'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap triggers at most one
    // call to onClickCountdown.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCountdown();
        }
      });
    target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.titlebar_tv_center, "field 'mTitleView'"), R.id.titlebar_tv_center, "field 'mTitleView'");
    target.mTvSmsTip = finder.castView(finder.findRequiredView(source, R.id.tv_sms_tip, "field 'mTvSmsTip'"), R.id.tv_sms_tip, "field 'mTvSmsTip'");
    target.mTvSendSmsTip = finder.castView(finder.findRequiredView(source, R.id.tv_send_sms_tip, "field 'mTvSendSmsTip'"), R.id.tv_send_sms_tip, "field 'mTvSendSmsTip'");
    // The submit button has no field on the activity; it is looked up only to attach the
    // onClickSubmit listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSubmit();
        }
      });
  }

  /**
   * Clears only the five field references; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.mEditValidataCode = null;
    target.mCountdownBtn = null;
    target.mTitleView = null;
    target.mTvSmsTip = null;
    target.mTvSendSmsTip = null;
  }
}
