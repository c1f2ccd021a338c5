/*
 * Builds the bind-card screen for the base view container by supplying the content layout and a
 * title bar with back and info actions. onInit shows loading, binds views and reads the close mode
 * and account type from the intent. It finishes early when there is no user info, when the account
 * is not a deposit account, or when the card of that type has status 5. Only when every check
 * passes does it register the close receiver, set the title, and start the bank list and auth info
 * requests.
 */
package com.quatatec.finance.ui.pay.auth;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.DisplayUtils;

/**
 * 绑卡页面
 */
class AuthViewCallback extends AbstractViewCallback {
    final BankCardAuthActivity activity;

    AuthViewCallback(BankCardAuthActivity activity) {
        this.activity = activity;
    }

    //控制父容器，是否使用下拉刷新scrollview
    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Inflated with no parent, so the returned view is not yet attached to any container.
        return inflater.inflate(R.layout.activity_deposit_auth_pay, null);
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // Inflating with parent as root attaches the bar to it and returns the parent, so the
        // lookups below search the parent's whole tree.
        View titleView = LayoutInflater.from(activity).inflate(R.layout
                .layout_deposit_auth_pay_titlebar, parent);

        //设置返回
        TextView backTextView = (TextView) titleView
                .findViewById(R.id.titlebar_tv_left);
        backTextView.setOnClickListener(new AuthBackClickListener(this));

        //设置详情点击
        ImageView imageInfoView = (ImageView) titleView
                .findViewById(R.id.titlebar_iv_right);
        // 15dp converted to pixels enlarges the small info icon's touch area by that amount on
        // every side.
        int dp15 = DisplayUtils.dp2px(15);
        ColorUtils.expandTouchArea(imageInfoView, dp15, dp15, dp15, dp15);
        imageInfoView.setOnClickListener(new AuthInfoClickListener(this));
        return titleView;
    }

    @Override
    public void onInit(View view) {
        // Loading is shown before any check runs, ahead of view binding and the requests sent at
        // the end.
        activity.getBaseViewContainer().showLoading();

        // Display options that cache images both in memory and on disk.
        activity.imageLoader = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        activity.bindViews(view);
        Intent intent = activity.getIntent();
        if (intent == null) {
            activity.finish();
        }
        // When the intent has no type extra, the close mode is 0.
        activity.closeMode = intent.getIntExtra("type", 0);
        // 核对帐户
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            LoginActivity.start(activity);
            activity.finish();
            return;
        }

        // The intent's account type replaces the activity's value only when it is non-empty;
        // otherwise the existing value is kept.
        String accountType = intent.getStringExtra("accountType");
        if (!TextUtils.isEmpty(accountType)) {
            activity.accountType = accountType;
        }

        //如果不是存钱罐帐户，直接finish
        if (!activity.isDepositAccount()) {
            activity.finish();
            return;
        }

        //获取用户已绑银行卡，如果绑卡完成，那么关闭当前页面
        activity.userBankInfo = userInfo.getBankInfoByType(activity.accountType);
        if (activity.userBankInfo != null) {
            // A card status of 5 shows the completed tip toast and closes the page; any other
            // status continues.
            if (5 == activity.userBankInfo
                    .cardStatus) {
                ActivityToast.show(activity.mActivity, activity.getString(R
                        .string.auth_bank_card_completed_tip)).display();
                activity.finish();
                return;
            }
        }
        // 注册关闭广播
        activity.closeReceiver = activity.new CloseReceiver();
        LocalBroadcastManager.getInstance(activity.mActivity).registerReceiver(activity.closeReceiver,
                new IntentFilter(
                        "com.quatatec.finance.ACTION_COLSE_DEPOSIT_AUTH_PAY"));
        if ("NEO_DEPOSIT".equals(activity.accountType)) { //存钱罐
            activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.bind_net_lend_bank_card_title));
        } else { //普通绑卡
            activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.bind_net_lend_bank_card_title));
        }

        //读取银行列表
        activity.requestBankList();
        //读取认证信息
        activity.requestAuthInfo();
    }
}
