/*
 * Binds the views of the branch settings screen onto BranchSettingActivity fields by id: the
 * cardholder, opening bank, card number, province, city and branch rows, plus the next button.
 * Every view is required, so a missing id fails with the field's name in the message. No click
 * listeners are attached here.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

public class BranchSettingActivity$$ViewInjector<T extends BranchSettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each row is cast to the type of its field, so the activity's declared field types must match
   * the views in the layout.
   */
  @Override public void inject(
      final ButterKnife.Finder finder, final T target, Object source) {
    target.dCardHolder = finder.castView(finder.findRequiredView(source, R.id.rl_cardholder, "field 'dCardHolder'"), R.id.rl_cardholder, "field 'dCardHolder'");
    target.dOpeningBank = finder.castView(finder.findRequiredView(source, R.id.rl_opening_bank, "field 'dOpeningBank'"), R.id.rl_opening_bank, "field 'dOpeningBank'");
    target.dCardNo = finder.castView(finder.findRequiredView(source, R.id.rl_bankcard_number, "field 'dCardNo'"), R.id.rl_bankcard_number, "field 'dCardNo'");
    target.dProvince = finder.castView(finder.findRequiredView(source, R.id.province_rl_name, "field 'dProvince'"), R.id.province_rl_name, "field 'dProvince'");
    target.dCity = finder.castView(finder.findRequiredView(source, R.id.city_rl_name, "field 'dCity'"), R.id.city_rl_name, "field 'dCity'");
    target.dBranch = finder.castView(finder.findRequiredView(source, R.id.branch_rl_name, "field 'dBranch'"), R.id.branch_rl_name, "field 'dBranch'");
    target.btnNext = finder.castView(finder.findRequiredView(source, R.id.nextstep_btn, "field 'btnNext'"), R.id.nextstep_btn, "field 'btnNext'");
  }

  /**
   * Nulls all seven fields set by inject, leaving the views themselves untouched.
   */
  @Override public void reset(T target) {
    target.dCardHolder = null;
    target.dOpeningBank = null;
    target.dCardNo = null;
    target.dProvince = null;
    target.dCity = null;
    target.dBranch = null;
    target.btnNext = null;
  }
}
