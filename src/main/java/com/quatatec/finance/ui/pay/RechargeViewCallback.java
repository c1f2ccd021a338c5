/*
 * Supplies the recharge screen's content to its base view container and sets the screen up. Only
 * three callbacks do work: error view, content container, outside content and title all return
 * null, and a parent pull scroll view is requested. onCreateContentView turns pull refresh off,
 * sets the title and inflates the recharge layout. onInit registers the user info listener, shows
 * loading, takes an optional account type from the intent, binds views and requests the bank list,
 * and onRefreshData requests that list again.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.WXPayHelper;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

class RechargeViewCallback implements IBaseViewCallback {
    final RechargeBankActivity activity;

    RechargeViewCallback(RechargeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.activity.context = this.activity;
        this.activity.getBaseViewContainer().setPullRefreshEnabled(false);
        this.activity.getBaseViewContainer().setCenterTitle(this.activity.getResources().getString(R.string.account_recharge));
        // Inflated with a null parent, so layout params on the layout's root view are not applied
        // by this call.
        return (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.activity_recharge, null);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        AppTipEvents.postTagUpdate(this.activity.className);
        AccountManager.getInstance().addUserInfoListener(this.activity.userInfoListener);
        this.activity.getBaseViewContainer().showLoading();
        this.activity.loadingHelper = new LoadingHelper();
        String accountType = this.activity.getIntent().getStringExtra("accountType");
        // A missing or empty accountType extra leaves both account type fields unchanged; a
        // present one sets both to the same value.
        if (!TextUtils.isEmpty(accountType)) {
            this.activity.selectedAccountType = accountType;
            this.activity.rechargeAccountType = this.activity.selectedAccountType;
        }
        // bankItem must be set by the time its click listener is attached at the end of this
        // method.
        this.activity.bindViews(contentView);
        this.activity.wxPayHelper = new WXPayHelper(this.activity);
        this.activity.requestBankList();
        this.activity.bankItem.setOnClickListener(this.activity.itemClickListener);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 0 shows the full loading view before reloading; any other type reloads the bank
        // list without it.
        if (type == 0) {
            this.activity.getBaseViewContainer().showLoading();
        }
        this.activity.requestBankList();
    }
}
