/*
 * Builds the content of CurrentProjectWithdrawActivity for the base container. It sets the title,
 * turns on pull refresh and inflates the withdraw layout. onInit stores each view in the
 * activity's fields, wires submit through CurrentProjectWithdrawSubmitClickListener, posts the
 * page's AppTip tag request and starts the first detail load. onRefreshData maps refresh type 1 to
 * a load that keeps the content and type 0 to one behind the loading view; other types do nothing.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class CurrentProjectWithdrawViewCallback implements IBaseViewCallback {

    /**
     * Final reference shared with the submit listener, which calls the activity's onSubmitClick
     * through it.
     */
    final CurrentProjectWithdrawActivity activity;

    CurrentProjectWithdrawViewCallback(CurrentProjectWithdrawActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public View onCreateTitle(ViewGroup inflater) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        String title = activity.productName == null ? "" :
                activity.getString(R.string.current_withdraw_title, activity.productTitle);
        activity.getContentDelegate().setCenterTitle(title);
        activity.getContentDelegate().setPullRefreshEnabled(true);
        // Uses the container's inflater and passes no parent, so the layout root's own layout
        // params are not applied.
        return (ViewGroup) inflater
                .inflate(R.layout.activity_current_project_withdraw, null);
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup inflater) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        // Views are bound before applyProductName and loadProjectDetail run below.
        activity.totalAmountView =
                (TextView) contentView.findViewById(R.id.tv_total_amount);
        activity.amountInput =
                (XNInputRelativeLayout) contentView.findViewById(R.id.edit_input_amount);
        activity.tranPwdInput =
                (XNInputRelativeLayout) contentView.findViewById(R.id.edit_input_tran_pwd);
        activity.tipDateView = (TextView) contentView.findViewById(R.id.tv_tip_date);
        activity.remainAmountView =
                (TextView) contentView.findViewById(R.id.tv_remain_amount);
        activity.tipExplainView = (TextView) contentView.findViewById(R.id.tv_tip_explain);
        activity.tipTitleView =
                (TextView) contentView.findViewById(R.id.tv_tip_title);
        activity.submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        // The listener keeps this callback, not the activity, and reads activity from it on each
        // click.
        activity.submitButton.setOnClickListener(
                new CurrentProjectWithdrawSubmitClickListener(this));

        // 发送该activity的AppTip请求
        AppTipEvents.postTagUpdate(activity.simpleName);
        activity.pageHelper = new LoadingHelper();

        // A known product name is applied directly and the detail is then loaded quietly. When
        // the name is null, the detail is loaded with the loading view shown.
        if (activity.productName != null) {
            activity.applyProductName(activity.productName);
            activity.loadProjectDetail(false);
        } else {
            activity.loadProjectDetail(activity.productName == null);
        }



    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public void onRefreshData(int refreshType) {
        if (refreshType == 1) {
            activity.loadProjectDetail(false);
        } else if (refreshType == 0) {
            activity.loadProjectDetail(true);
        }

    }


}
