/*
 * Builds the content view of MrnOrderTransferActivity: it inflates the order withdraw layout,
 * stores each view in the activity's fields and wires the activity's shared click listener to
 * submit, both packet icons and the agreement text. It then turns on pull-to-refresh and, if the
 * activity accepts its intent data, starts the first load. Reloads go through onRefreshData, which
 * shows the full loading view only for page 0 and then asks the activity for its page data.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class OrderWithdrawViewCallback extends AbstractViewCallback {
    final MrnOrderTransferActivity owner;

    OrderWithdrawViewCallback(MrnOrderTransferActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(owner.mActivity, R.layout.activity_mrn_order_withdraw, null);
    }

    @Override
    public void onInit(View baseView) {
        owner.investAmountText = (TextView) baseView.findViewById(R.id.tv_total_amount);
        owner.cancelLayout = (RelativeLayout) baseView.findViewById(R.id.rl_ordered);
        owner.planAmountText = (TextView) baseView.findViewById(R.id.tv_ordered_money);
        owner.amountInput = (XNInputRelativeLayout) baseView.findViewById(R.id.edit_input_amount);
        owner.feeInput = (XNInputRelativeLayout) baseView.findViewById(R.id.edit_input_tran_pwd);
        owner.exitTipsText = (TextView) baseView.findViewById(R.id.tv_tip_date);
        owner.planTipsText = (TextView) baseView.findViewById(R.id.tv_tip_explain);
        owner.planTipsLabel = (TextView) baseView.findViewById(R.id.tv_tip_title);
        owner.confirmButton = (Button) baseView.findViewById(R.id.btn_submit);
        // The same listener instance serves every clickable view and tells them apart by id.
        owner.confirmButton.setOnClickListener(owner.clickListener);
        owner.fullPacketIcon = (ImageView) baseView.findViewById(R.id.iv_order_all_amount_select);
        owner.fullPacketIcon.setOnClickListener(owner.clickListener);
        owner.partialPacketIcon = (ImageView) baseView.findViewById(R.id.iv_order_amount_select);
        owner.partialPacketIcon.setOnClickListener(owner.clickListener);
        owner.hintText = (TextView) baseView.findViewById(R.id.tv_all_order_desc);
        owner.agreementCheckBox = (CheckBox) baseView.findViewById(R.id.check_agreement);
        owner.agreementText = (TextView) baseView.findViewById(R.id.tv_agreement);
        owner.agreementText.setOnClickListener(owner.clickListener);
        // Views are all bound before initIntentData and the first request, because the page reply
        // fills them in.
        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        if (owner.initIntentData()) {
            onRefreshData(0);
        }
    }

    @Override
    public void onRefreshData(int pageIndex) {
        // Page 0 is the first load and shows the loading view; other indexes request data without
        // it.
        if (pageIndex == 0) {
            owner.getBaseViewContainer().showLoading();
        }

        owner.requestPreData();
    }
}
