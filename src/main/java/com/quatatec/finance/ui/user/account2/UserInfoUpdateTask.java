/*
 * Fills the account settings rows from a UserInfo and then shows the content view; a null UserInfo
 * closes the page instead. The info is stored on the activity first, and the deposit row reads its
 * card number back from there.
 */
package com.quatatec.finance.ui.user.account2;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoUpdateTask implements Runnable {

  final AccountSettingActivity activity;
  final UserInfo info;

  UserInfoUpdateTask(final AccountSettingActivity activity,
      final UserInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public void run() {
    // Null means there is no user data, so the page closes rather than showing empty rows.
    if (info == null) {
      activity.finish();
      return;
    }

    activity.userInfo = info;

    // A null or empty mobile is shown as an empty string.
    String mobile = "";
    if (!TextUtils.isEmpty(info.mobile)) {
      mobile = info.mobile;
    }
    activity.accountInfoRow.getRightTitleView(0)
        .setText(mobile);

    activity.aboutRow.getRightTitleView(0)
        .setText(info.memberName);
    activity.aboutRow.getRightTitleView()
        .setTextColor(ContextCompat.getColor(activity.mActivity, R.color.disable_color2));

    // Without a risk assessment, the not-evaluated text replaces the level name.
    String fundData = info.hasRiskAssessment ? info.riskAssessmentLevelName
        : activity.getString(R.string.not_evaluated);
    activity.fundDataRow.getRightTitleView(0).setText(fundData);
    // The open status comes from AccountManager, not from this info. When it is open, the card
    // number is shown; otherwise the prompt to open an account is shown.
    if (AccountManager.isDepositOpened()) {
      activity.pwdSecurityRow.getRightTitleView(0).setText(activity.userInfo.depositCardNo);
    } else {
      activity.pwdSecurityRow.getRightTitleView(0)
          .setText(activity.getString(R.string.go_open_up));
    }

    // The row is hidden unless the user has a fund account. Its title is replaced only when
    // fundSettingsIndexName is non-empty; otherwise the layout's title stays.
    if (info.hasFundOpen) {
      activity.vipLevelRow.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(activity.fundSettingsIndexName)) {
        activity.vipLevelRow.getTitleView().setText(activity.fundSettingsIndexName);
      }
    } else {
      activity.vipLevelRow.setVisibility(View.GONE);
    }

    activity.getBaseViewContainer().showContent();
  }
}
