/*
 * Supplies the withdraw screen's content. It inflates the layout, copies each view into the
 * activity's fields, attaches the submit listener and turns pull refresh off. It then runs
 * initPage and starts the first load with action 0. Each refresh asks the activity to reload the
 * monthly info, and only action 0 shows the loading state first.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class WithdrawViewCallback2 extends AbstractViewCallback {
    final MonthlyWithdrawActivity2 activity;

    WithdrawViewCallback2(MonthlyWithdrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(activity.mActivity, R.layout.activity_monthly_project_withdraw, null);
    }

    @Override
    public void onInit(View container) {
        // These fields must be set before initPage and the first load, because the activity's bind
        // and validate methods use them directly.
        activity.totalAmountView = (TextView) container.findViewById(R.id.tv_total_amount);
        activity.amountInput = (XNInputRelativeLayout) container.findViewById(R.id.edit_input_amount);
        activity.tranPwdInput = (XNInputRelativeLayout) container.findViewById(R.id.edit_input_tran_pwd);
        activity.dateTipView = (TextView) container.findViewById(R.id.tv_tip_date);
        activity.explainView = (TextView) container.findViewById(R.id.tv_tip_explain);
        activity.titleTipView = (TextView) container.findViewById(R.id.tv_tip_title);
        activity.submitButton = (Button) container.findViewById(R.id.btn_submit);
        activity.remainAmountView = (TextView)container.findViewById(R.id.tv_remain_amount);
        activity.submitButton.setOnClickListener(activity.submitClickListener);
        activity.getBaseViewContainer().setPullRefreshEnabled(false);

        // initPage returns true in every path, so the first load always follows.
        if (activity.initPage()) {
            onRefreshData(0);
        }


    }

    @Override
    public void onRefreshData(int action) {
        // Other action values reload without the loading state, keeping the current content
        // visible.
        if (action == 0) {
            activity.getBaseViewContainer().showLoading();
        }
        activity.loadMonthlyInfo();
    }
}
