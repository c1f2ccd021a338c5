package com.quatatec.finance.ui.tzdb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * Builds the logistics panel: no title bar and no pull-to-refresh; binds the views to the activity
 * and shows the address or the logistics details.
 */
class LogisticsInfoViewCallback implements IBaseViewCallback {
    final RaidersLogisticsInfoActivity owner;

    LogisticsInfoViewCallback(RaidersLogisticsInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        owner.getContentDelegate().setPullRefreshEnabled(false);
        return inflater.inflate(R.layout.activity_raiders_logistics_info, parent, false);
    }

    @Override
    public void onInit(View content) {
        ButterKnife.bind(owner, content);
        owner.showLogisticsInfo();
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return new ViewStub(owner);
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent,
                                           Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onRefreshData(int pageIndex) {
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }
}
