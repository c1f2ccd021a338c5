/*
 * Passes each UserInfo that AccountManager reports to the account settings activity's postUserInfo
 * unchanged, null included.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoCallback implements AccountManager.UserInfoListener {
  final AccountSettingActivity activity;

  UserInfoCallback(final AccountSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onUserInfoChanged(final UserInfo user) {
    activity.postUserInfo(user);
  }
}
