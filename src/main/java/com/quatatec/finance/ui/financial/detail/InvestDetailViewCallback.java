/*
 * Builds the fixed-investment detail screen for FixInvestDetailActivity. Content creation
 * registers the login receiver, prepares image options, enables pull-to-refresh, inflates the
 * layout, binds the status views and attaches the keyboard-hiding touch listener. onInit then
 * inflates the bottom input view, binds its inputs and loads the project with the loading view
 * shown. The title, outside view, container and error view are left null for the base to handle.
 */
package com.quatatec.finance.ui.financial.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class InvestDetailViewCallback implements IBaseViewCallback {
    final FixInvestDetailActivity owner;

    InvestDetailViewCallback(FixInvestDetailActivity fixInvestDetailActivity) {
        owner = fixInvestDetailActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // This runs before inflation, so the receiver and image options exist before any view is
        // bound.
        owner.registerLoginReceiver();
        owner.initImageOptions();
        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_fix_investment_detail, null);
        owner.bindStatusViews(root);
        owner.initLayoutParams();
        // detailLayout is dereferenced here, so it must already have been set by one of the calls
        // above.
        owner.detailLayout.setOnTouchListener(new InvestDetailTouchListener(this));
        return root;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public void onInit(View root) {
        // The bottom view is inflated without a parent, and its inputs are bound before the first
        // load so that the load can fill them.
        owner.popupView = LayoutInflater.from(owner).inflate(R.layout.layout_fixinvest_bottom_view, null);
        owner.bindInputViews(owner.popupView);
        owner.loadProjectDetail(true);
    }

    /**
     * Load type 1 (pull) reloads the project without the loading view, 0 with it; any other value
     * does nothing.
     */
    @Override
    public void onRefreshData(final int loadType) {
        if (loadType == 1) {
            owner.loadProjectDetail(false);
        } else if (loadType == 0) {
            owner.loadProjectDetail(true);
        }
    }

}
