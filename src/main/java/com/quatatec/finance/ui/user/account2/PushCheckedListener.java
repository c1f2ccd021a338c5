/*
 * Handles the push switch: each toggle first saves the new state under key 10 in the activity's
 * settings store, then registers or unregisters the application context with PushManager.
 */
package com.quatatec.finance.ui.user.account2;

import android.widget.CompoundButton;

import com.quatatec.finance.push.PushManager;

class PushCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final AccountSettingActivity activity;

  PushCheckedListener(AccountSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.settingsStore.putBoolean2(activity.mActivity, 10, isChecked);
    if (isChecked) {
      PushManager.getInstance().register(activity.getApplicationContext());
    } else {
      PushManager.getInstance().unregister(activity.getApplicationContext());
    }
  }
}
