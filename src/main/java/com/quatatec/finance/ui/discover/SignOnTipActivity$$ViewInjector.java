/*
 * Binds the sign-on tip screen's views into the activity's fields and wires its confirm button.
 * inject finds each view by id in source, casts it to the field's type and assigns it; btn_know
 * gets a listener that calls onClickBtnKnow. reset sets the eight view fields back to null but
 * leaves the listener on the button.
 */
package com.quatatec.finance.ui.discover;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

public class SignOnTipActivity$$ViewInjector<T extends com.quatatec.finance.ui.discover.SignOnTipActivity> implements ButterKnife.Injector<T> {

  /**
   * target is final because the anonymous click listener below captures it and calls back into it
   * on each accepted click.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, and the quoted description names the field, so a missing view or a
    // wrong type is reported against that field.
    target.mGolodShader = finder.castView((View) finder.findRequiredView(source, R.id.img_gold_shader, "field 'mGolodShader'"), R.id.img_gold_shader, "field 'mGolodShader'");
    target.mIconMoney = finder.castView((View) finder.findRequiredView(source, R.id.img_money, "field 'mIconMoney'"), R.id.img_money, "field 'mIconMoney'");
    target.mSignOnText = finder.castView((View) finder.findRequiredView(source, R.id.text_sign_on, "field 'mSignOnText'"), R.id.text_sign_on, "field 'mSignOnText'");
    target.mStart1 = finder.castView((View) finder.findRequiredView(source, R.id.icon_start1, "field 'mStart1'"), R.id.icon_start1, "field 'mStart1'");
    target.mStart2 = finder.castView((View) finder.findRequiredView(source, R.id.icon_start2, "field 'mStart2'"), R.id.icon_start2, "field 'mStart2'");
    target.mStart3 = finder.castView((View) finder.findRequiredView(source, R.id.icon_start3, "field 'mStart3'"), R.id.icon_start3, "field 'mStart3'");
    target.mAddPoint = finder.castView((View) finder.findRequiredView(source, R.id.text_add_point, "field 'mAddPoint'"), R.id.text_add_point, "field 'mAddPoint'");
    target.mCurPoint = finder.castView((View) finder.findRequiredView(source, R.id.text_current_point, "field 'mCurPoint'"), R.id.text_current_point, "field 'mCurPoint'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_know, "method 'onClickBtnKnow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps calls
        // onClickBtnKnow once.
        @Override public void doClick(View p0) {
          target.onClickBtnKnow();
        }
      });
  }

  public void reset(T target) {
    target.mGolodShader = null;
    target.mIconMoney = null;
    target.mSignOnText = null;
    target.mStart1 = null;
    target.mStart2 = null;
    target.mStart3 = null;
    target.mAddPoint = null;
    target.mCurPoint = null;
  }
}
