/*
 * Supplies the content view and lifecycle hooks for the account settings screen, storing every
 * looked-up view in fields of the owning AccountSettingActivity so that the activity and its tasks
 * can fill them later. onCreateContentView turns on pull refresh and inflates the layout
 * unattached. onInit binds the views and shows the user info the activity already holds, but only
 * if the activity is still alive and its login check passes. onRefreshData reloads user info on
 * each refresh.
 */
package com.quatatec.finance.ui.user.account2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

class AccountSettingContent extends AbstractViewCallback {

  /**
   * Owning activity; all view references and user state live on it rather than here.
   */
  final AccountSettingActivity activity;

  AccountSettingContent(final AccountSettingActivity activity) {
    this.activity = activity;
  }

  @Override public boolean needParentPullScrollView() {
    return true;
  }

  @SuppressLint("InflateParams") @Override public View onCreateContentView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    activity.getBaseViewContainer().setPullRefreshEnabled(true);
    // A null root inflates the layout without a parent and without attaching it, which is what the
    // InflateParams suppression covers.
    return inflater.inflate(R.layout.activity_account_setting, null);
  }

  @Override public void onInit(final View contentView) {

    // Views are bound before the liveness check, so the activity's fields are set even when the
    // method returns early below.
    activity.accountInfoRow = (DualIconTxtView) contentView.findViewById(R.id.v_account_info);
    activity.qrCodeRow = (DualIconTxtView) contentView.findViewById(R.id.v_qr_code);
    activity.bankDepositoryRow = (DualIconTxtView) contentView.findViewById(R.id.v_pwd_security);
    activity.fundDataRow = (DualIconTxtView) contentView.findViewById(R.id.v_risk_evaluation);
    activity.pwdSecurityRow = (DualIconTxtView) contentView.findViewById(R.id.v_bank_depository);
    activity.riskEvaluationRow = (DualIconTxtView) contentView.findViewById(R.id.v_about);
    activity.logoutButton = (Button) contentView.findViewById(R.id.btn_logout);
    activity.switchRow = (SwitchIconTxtView) contentView.findViewById(R.id.sitv_push);
    activity.aboutRow = (DualIconTxtView) contentView.findViewById(R.id.vip_level);
    activity.vipLevelRow = (DualIconTxtView) contentView.findViewById(R.id.v_fund_data);

    // isDestroyed() only exists from API 17 on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isFinishing()
        || activity.isDestroyed())) {
      return;
    }

    // A false result closes the page before the title, page logging or user-info display run.
    if (!activity.setupIfLoggedIn()) {
      activity.finish();
      return;
    }

    activity.setActionBarTitle();
    activity.logPageView();
    // Shows the user info the activity already holds; fresh data arrives through onRefreshData.
    activity.postUserInfo(activity.userInfo);
  }

  @Override public void onRefreshData(final int type) {
    // Only type 0 shows the full loading state first; other types go straight to the reload.
    if (type == 0) {
      activity.getBaseViewContainer().showLoading();
    }
    activity.refreshUserInfo();
  }
}
