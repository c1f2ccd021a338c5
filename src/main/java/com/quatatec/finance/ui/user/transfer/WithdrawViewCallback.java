/*
 * Builds the content of MrnWithdrawActivity: it inflates the withdraw layout, stores each view in
 * the activity's fields and wires the shared click listener to the agreement text and the submit
 * button. It enables pull-to-refresh, sets the screen title and, after initParams, starts the
 * first load. Reloads go through onRefreshData, which shows the full loading view only for page 0
 * before requesting the page data.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class WithdrawViewCallback extends AbstractViewCallback {
    final MrnWithdrawActivity owner;

    WithdrawViewCallback(MrnWithdrawActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(owner.mActivity, R.layout.activity_mrn_withdraw, null);
    }

    @Override
    public void onInit(View baseView) {
        owner.totalAmountView = (TextView) baseView.findViewById(R.id.tv_total_amount);
        owner.amountInput = (XNInputRelativeLayout) baseView.findViewById(R.id.edit_input_amount);
        owner.dateTipView = (TextView) baseView.findViewById(R.id.tv_tip_date);
        owner.tipExplainView = (TextView) baseView.findViewById(R.id.tv_tip_explain);
        owner.tipTitleView = (TextView) baseView.findViewById(R.id.tv_tip_title);
        owner.submitButton = (Button) baseView.findViewById(R.id.btn_submit);
        owner.agreementCheckBox = (CheckBox) baseView.findViewById(R.id.check_agreement);
        owner.agreementView = (TextView) baseView.findViewById(R.id.tv_agreement);

        // Only the agreement text and the submit button get click handling here.
        owner.agreementView.setOnClickListener(owner.clickListener);
        owner.submitButton.setOnClickListener(owner.clickListener);

        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        owner.getBaseViewContainer().setCenterTitle(owner.getString(R.string.apply_for_mrn_transfer));
        // initParams always returns true, and the views above must already be bound before the
        // request, because bindPage writes to them.
        if (owner.initParams()) {
            onRefreshData(0);
        }
    }

    @Override
    public void onRefreshData(int pageIndex) {
        // Page 0 is the first load and shows the loading view; pull-refresh indexes request data
        // without it.
        if (pageIndex == 0) {
            owner.getBaseViewContainer().showLoading();
        }
        owner.requestPreData();
    }
}
