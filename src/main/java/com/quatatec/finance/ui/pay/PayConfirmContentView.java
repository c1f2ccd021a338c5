/*
 * Builds and drives the content of PayConfirmActivity2. onInit inflates the page, stores each view
 * in the activity's fields, and wires the shared click listener and the title bar close action.
 * Next it has the activity build the agreement line, shows the loading state and requests
 * confirmation data. Ordering matters, since onViewReady uses the checkbox and agreement views.
 * processEvent later replaces the loading state with the content or an error. onRefreshData
 * repeats the request.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.investcofirm.FinanceInvestCouponView;

class PayConfirmContentView extends AbstractViewCallback {
    final PayConfirmActivity2 host;

    PayConfirmContentView(PayConfirmActivity2 activity) {
        host = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Inflated without a parent, so layout parameters declared on the root element are not
        // applied here.
        return inflater.inflate(R.layout.activity_payconfirm, null);
    }

    @Override
    public void onInit(View body) {
        // Assigned before onViewReady and requestConfirm, whose code reads these fields.
        host.productNameView = (TextView) body.findViewById(R.id.tv_item_name);
        host.rateRangeView = (TextView) body.findViewById(R.id.tv_rate_range);
        host.rateRangeExtView = (TextView) body.findViewById(R.id.tv_rate_range_ext);
        host.durationView = (TextView) body.findViewById(R.id.tv_duration);
        host.buyAmountView = (TextView) body.findViewById(R.id.tv_buy_amount);
        host.extraMoneyView = (me.grantland.widget.AutofitTextView) body.findViewById(R.id.tv_rate_extraMoney);
        host.couponView = (FinanceInvestCouponView) body.findViewById(R.id.v_investcoupon);
        host.accountBalanceView = (TextView) body.findViewById(R.id.tv_account_balance);
        host.agreementCheckBox = (CheckBox) body.findViewById(R.id.check_agreement);
        host.payButton = (Button) body.findViewById(R.id.btn_payconfirm);
        host.agreementView = (TextView) body.findViewById(R.id.tv_agreement);
        host.questionIcon = (ImageView) body.findViewById(R.id.iv_question);

        // All four views share the one clickListener instance.
        body.findViewById(R.id.v_red_packet).setOnClickListener(host.clickListener);
        body.findViewById(R.id.v_rate_coupon).setOnClickListener(host.clickListener);
        body.findViewById(R.id.iv_question).setOnClickListener(host.clickListener);
        body.findViewById(R.id.btn_payconfirm).setOnClickListener(host.clickListener);

        host.getBaseViewContainer().setTitleBarFlag(true);
        host.getBaseViewContainer().setCenterTitle(host.getString(R.string.pay_confirm));
        host.getBaseViewContainer().getRightTextView().setOnClickListener(new CloseClickListener(this));

        // Loading is shown before the request, so the container stays in the loading state until
        // processEvent calls showContent or showError.
        host.onViewReady();
        host.getBaseViewContainer().showLoading();
        host.requestConfirm();
    }

    @Override
    public void onRefreshData(int mode) {
        // Avoids re-showing loading when it is already visible; mode is not used.
        if (!host.getBaseViewContainer().isLoadingVisible()) {
            host.getBaseViewContainer().showLoading();
        }
        host.requestConfirm();
    }
}
