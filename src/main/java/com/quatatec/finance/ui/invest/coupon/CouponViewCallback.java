/*
 * Builds the CouponActivity screen for the base view framework. onCreateContentView registers the
 * activity's user-info listener, sets the title, adds a right-hand "添加" action, turns off
 * pull-to-refresh and inflates the coupon layout. onInit binds the activity's view fields and
 * click listeners and then starts the first load. onInit and onRefreshData both call
 * loadData(true).
 */
package com.quatatec.finance.ui.invest.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class CouponViewCallback implements IBaseViewCallback {

    final CouponActivity activity;

    CouponViewCallback(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is registered before the layout is built, so a null user info can close the
        // activity at any point (see UserInfoCallback).
        AccountManager.getInstance().addUserInfoListener(activity.userInfoListener);
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.current_invest_immediately));
        activity.getBaseViewContainer().setRightText((CharSequence) "添加");
        activity.getBaseViewContainer().setPullRefreshEnabled(false);
        // The layout is inflated with the activity's own inflater and a null parent, not with the
        // inflater and container passed in.
        return (ViewGroup) activity.getLayoutInflater().inflate(R.layout.activity_invest_project_coupon, null);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup contentView) {
        return null;
    }

    @Override
    public void onInit(View parentContentView) {
        // Every view field and listener is assigned before loadData runs as the last step of this
        // method.
        activity.buyRemainView = (DualIconTxtView) parentContentView.findViewById(R.id.dual_buy_remain);
        activity.amountInput = (XNInputRelativeLayout) parentContentView.findViewById(R.id.edit_input_amount);
        activity.emptyTicketTip = parentContentView.findViewById(R.id.tv_empty_ticket_tip);
        activity.ticketListView = (ListView) parentContentView.findViewById(R.id.listview);
        activity.confirmButton = (Button) parentContentView.findViewById(R.id.btn_confirm);
        // The confirm button and the tip view share one listener that dispatches on the view id.
        activity.confirmButton.setOnClickListener(activity.viewClickListener);
        parentContentView.findViewById(R.id.view_click_tip).setOnClickListener(activity.viewClickListener);
        // The right title text set in onCreateContentView starts the add flow through
        // addClickListener.
        activity.getBaseViewContainer().getRightTextView().setOnClickListener(activity.addClickListener);
        activity.loadData(true);
    }

    @Override
    public void onRefreshData(int what) {
        // The refresh code is ignored; every refresh reloads with the loading view shown.
        activity.loadData(true);
    }
}
