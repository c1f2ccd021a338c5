package com.quatatec.finance.ui.pay.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;

/**
 * Content of AuthPayActivity: inflates and binds the form, fills in what the user already has on
 * record (real name, ID number, phone) and starts loading the bank list, whose answer shows the
 * content.
 */
class AuthPayActivityCallback extends AbstractViewCallback {
    final AuthPayActivity activity;

    AuthPayActivityCallback(AuthPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.context = activity;
        activity.getContentDelegate().setPullRefreshEnabled(false);
        return inflater.inflate(R.layout.activity_auth_pay, null);
    }

    @Override
    public void onInit(View container) {
        ButterKnife.bind(activity, container);
        activity.getContentDelegate().showLoading();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // With no logged-in user the login screen is opened and this page is closed.
        if (userInfo == null) {
            LoginActivity.start(activity);
            activity.finish();
            return;
        }
        activity.userInfo = userInfo;
        // A verified name and ID number are shown locked; only unverified users fill them in.
        if (userInfo.hasRealName) {
            activity.mEditRealName.setText(userInfo.realName);
            activity.mEditRealName.setEnabled(false);
            activity.mEditUserCardNo.setText(userInfo.idNo);
            activity.mEditUserCardNo.setEnabled(false);
            activity.mTvRealNameTip.setVisibility(View.GONE);
        }
        // The phone on record is taken as it is; the field is editable only when there is none.
        activity.mEditBankPhoneNum.setText(userInfo.mobile);
        activity.mEditBankPhoneNum.setEnabled(TextUtils.isEmpty(userInfo.mobile));
        activity.mEditBankPhoneNum.getEtInput().addTextChangedListener(activity.bankPhoneWatcher);
        activity.loadAuthBanks();
    }

    @Override
    public void onRefreshData(int fromType) {
        activity.getContentDelegate().showLoading();
        activity.loadAuthBanks();
    }
}
