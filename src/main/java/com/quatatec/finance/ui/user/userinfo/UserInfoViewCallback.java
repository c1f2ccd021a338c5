package com.quatatec.finance.ui.user.userinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the user info page: binds its rows, listens for user info changes, shows the cached info
 * and asks the server for fresh info.
 */
class UserInfoViewCallback extends AbstractViewCallback {
    final UserInfoActivity page;

    UserInfoViewCallback(UserInfoActivity page) {
        this.page = page;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_info, container, false);
    }

    @Override
    public void onInit(View contentView) {
        // Bound first; the click and switch listeners below use these fields.
        ButterKnife.bind(page, contentView);
        page.getContentDelegate().setCenterTitle(page.getString(R.string.userinfo_title));
        // The handler that onResponse posts to.
        page.handler = new Handler();

        page.dName.setOnClickListener(page);
        page.dCard.setOnClickListener(page);
        page.dPhone.setOnClickListener(page);
        page.dTradePass.setOnClickListener(page);
        page.dLoginPass.setOnClickListener(page);
        page.mQrCode.setOnClickListener(page);
        page.mOnOffView.getSwitchButton().setOnCheckedChangeListener(page.gestureSwitchListener);

        // The listener is added before the cached info is read, so a change in between still
        // reaches the page.
        AccountManager.getInstance().addUserInfoListener(page.userStateListener);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // With no cached info the rows stay empty until the listener gets one.
        if (userInfo != null) {
            page.bindUserInfo(userInfo);
        }
        page.getActivityClassName();
    }

    /**
     * A refresh repeats only getActivityClassName, not the listener or the cached read.
     */
    @Override
    public void onRefreshData(int type) {
        page.getActivityClassName();
    }
}
