/*
 * Builds PayAuthActivity's page for its base view container by inflating the auth-pay layout with
 * pull refresh turned off. On init it checks the login, the account type and the card status
 * before loading data, and any of these checks can finish the activity instead. The callback
 * writes resultType, accountType, bankInfo and context straight into the activity, and the
 * activity's later loads read them.
 */
package com.quatatec.finance.ui.pay.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ToastUtil;

/**
 * Activity回调
 */
class AuthPayViewCallback implements IBaseViewCallback {
    final PayAuthActivity activity;

    AuthPayViewCallback(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createErrorView(ViewGroup vg) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set here, before onInit, because onInit passes it to LoginActivity.start when
        // no user is logged in.
        activity.context = activity;
        activity.getBaseViewContainer().setPullRefreshEnabled(false);
        return activity.getLayoutInflater().inflate(R.layout.activity_auth_pay, null);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public void onInit(View container) {
        activity.bindViews(container);
        activity.getBaseViewContainer().showLoading();
        Intent intent = activity.getIntent();
        if (intent == null) {
            activity.finish();
        }

        // A missing "type" extra gives 0.
        activity.resultType = intent.getIntExtra("type", 0);

        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (user == null) {
            LoginActivity.start(activity.context);
            activity.finish();
        } else {
            String accountType = intent.getStringExtra("accountType");
            // An empty or absent accountType extra keeps the activity's current value rather than
            // clearing it.
            if (!TextUtils.isEmpty(accountType)) {
                activity.accountType = accountType;
            }

            // The type check runs after the extra is applied, so an override from the intent is
            // the value that gets validated.
            if (!activity.isSupportedAccountType()) {
                activity.finish();
            } else {
                activity.bankInfo = user.getBankInfoByType(activity.accountType);
                // card status 5: the bank card has already been verified
                if (activity.bankInfo != null && 5 == activity.bankInfo.cardStatus) {
                    ToastUtil.showToast(activity.getString(R.string.auth_bank_card_completed_tip));
                    activity.finish();
                } else {
                    activity.updateCertificationTip();
                    // Banks and auth info are both requested here, while onRefreshData below
                    // reloads only the auth info and not the bank list.
                    activity.loadAuthBanks();
                    activity.loadAuthInfo();
                }
            }
        }
    }

    @Override
    public void onRefreshData(int type) {
        activity.getBaseViewContainer().showLoading();
        activity.loadAuthInfo();
    }
}
