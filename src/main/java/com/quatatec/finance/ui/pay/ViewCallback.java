package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.other.WXPayController;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

/**
 * Builds the recharge page of RechargeActivity: binds its views, wires the pay-way rows and boxes
 * and starts the bank card query; a refresh of type 0 shows the loading view again.
 */
class ViewCallback extends AbstractViewCallback {

    final RechargeActivity activity;

    ViewCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        activity.context = activity;
        activity.getContentDelegate().setPullRefreshEnabled(false);
        activity.getContentDelegate().setCenterTitle(activity.getString(R.string.account_recharge));
        return inflater.inflate(R.layout.activity_recharge, parent, false);
    }

    @Override
    public void onInit(View contentView) {
        ButterKnife.bind(activity, contentView);
        activity.handler = new Handler();
        activity.loadingHelper = new LoadingHelper();
        activity.wxPayController = new WXPayController(activity);
        activity.mItemWechat.setOnClickListener(activity.itemClickListener);
        activity.mItemBank.setOnClickListener(activity.itemClickListener);
        activity.mWechatCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.mBankCheck.setOnCheckedChangeListener(activity.checkedChangeListener);
        activity.getContentDelegate().showLoading();
        activity.requestBankInfo();
    }

    @Override
    public void onRefreshData(int type) {
        if (type == 0) {
            activity.getContentDelegate().showLoading();
        }
        activity.requestBankInfo();
    }
}
