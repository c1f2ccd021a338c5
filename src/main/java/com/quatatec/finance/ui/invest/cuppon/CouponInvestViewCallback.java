package com.quatatec.finance.ui.invest.cuppon;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * Builds CouponProjectInvestActivity's page and loads the usable tickets on first show and on
 * retry.
 */
class CouponInvestViewCallback implements IBaseViewCallback {
    final CouponProjectInvestActivity activity;

    CouponInvestViewCallback(CouponProjectInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A new Handler each time the content view is built, on the looper of the calling thread.
        activity.handler = new Handler();
        activity.getContentDelegate().setCenterTitle(activity.getString(R.string.invest_coupon_project_title_tip));
        View content = inflater.inflate(R.layout.activity_coupon_project_invest, null);
        // Bound before returning, so the fields are set by the time onInit loads tickets.
        ButterKnife.bind(activity, content);
        return content;
    }

    @Override
    public void onInit(View rootView) {
        // The page needs the project detail from the intent, so it closes when the extra is
        // absent.
        if (activity.hasDetailInfo()) {
            // Every path that loads here shows the loading view.
            activity.loadTickets(true);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onRefreshData(int type) {
        // Every refresh type reloads with the loading view shown, unlike the stacked detail pages.
        activity.loadTickets(true);
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // No custom title bar; the center title set in onCreateContentView is used.
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }
}
