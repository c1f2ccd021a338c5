package com.quatatec.finance.ui.invest.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

/**
 * View callback of DepositContinueDetailActivity: pull-refreshable detail content; the detail is
 * requested once the content exists.
 */
class DepositViewCallback implements IBaseViewCallback {
    final DepositContinueDetailActivity owner;

    DepositViewCallback(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Extras are read before the layout is built; a missing extra gives null.
        owner.productId = owner.getIntent().getStringExtra("productId");
        owner.productType = owner.getIntent().getStringExtra("productType");
        owner.registerLoginReceiver();
        owner.initImageOptions();
        owner.loadingHelper = new LoadingHelper();
        owner.getContentDelegate().setPullRefreshEnabled(true);
        View contentView = inflater.inflate(R.layout.fragment_deposit_continue_detail, null);
        // Binding must follow inflation, since the views are looked up inside contentView.
        ButterKnife.bind(owner, contentView);
        // The title comes from the productName extra and may be null.
        owner.getContentDelegate().setCenterTitle(owner.getIntent().getStringExtra("productName"));
        return contentView;
    }

    @Override
    public void onInit(View contentView) {
        // The first load shows the loading view.
        owner.requestDetail(true);
    }

    @Override
    public void onRefreshData(int type) {
        // A pull refresh has its own indicator, so it loads without the loading view; a default
        // refresh shows it, and other types are ignored.
        if (type == REFRESH_TYPE_PULL) {
            owner.requestDetail(false);
        } else if (type == REFRESH_TYPE_DEFAULT) {
            owner.requestDetail(true);
        }
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }
}
