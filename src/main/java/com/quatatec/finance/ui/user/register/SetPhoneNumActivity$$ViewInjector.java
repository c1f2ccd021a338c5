/*
 * Binds the views of a SetPhoneNumActivity layout to its fields and wires two click handlers. Each
 * view is looked up by id as required and cast to its field's type. A click on register_next calls
 * nextStep, and a click on referee_linear calls showReferralLinear, each through a
 * DebouncingOnClickListener that drops clicks arriving in quick succession. reset nulls the six
 * bound fields; referee_linear gets no field, so there is nothing to clear for it.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

public class SetPhoneNumActivity$$ViewInjector<T extends SetPhoneNumActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_phone_num, "field 'mInputPhoneNum'");
    target.mInputPhoneNum = finder.castView(view, R.id.register_phone_num, "field 'mInputPhoneNum'");
    view = finder.findRequiredView(source, R.id.register_referral, "field 'mInputReferral'");
    target.mInputReferral = finder.castView(view, R.id.register_referral, "field 'mInputReferral'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'mNextStep' and method 'nextStep'");
    target.mNextStep = finder.castView(view, R.id.register_next, "field 'mNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nextStep();
        }
      });
    view = finder.findRequiredView(source, R.id.check_box, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check_box, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // The referee_linear view is used only for its click, so it is not stored in a field.
    view = finder.findRequiredView(source, R.id.referee_linear, "method 'showReferralLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showReferralLinear();
        }
      });
  }

  /**
   * Clears all six fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.mInputPhoneNum = null;
    target.mInputReferral = null;
    target.mNextStep = null;
    target.mCheck = null;
    target.mContainer = null;
    target.mArrow = null;
  }
}
