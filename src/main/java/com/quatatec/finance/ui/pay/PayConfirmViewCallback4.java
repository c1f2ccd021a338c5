/*
 * Builds and wires the confirm screen for PayConfirmActivity4: it inflates the layout, stores each
 * found view in the activity's package-level fields, hooks the pay button to ConfirmClickListener
 * and starts the first confirm-info load. Refreshes repeat the same request, and the activity's
 * requesting flag keeps them from overlapping.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

class PayConfirmViewCallback4 extends AbstractViewCallback {

    final PayConfirmActivity4 payActivity;

    PayConfirmViewCallback4(PayConfirmActivity4 payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_payconfirm, null);
    }

    @Override
    public void onInit(View rootView) {
        payActivity.productNameView = (TextView) rootView.findViewById(R.id.tv_item_name);
        payActivity.rateRangeView = (TextView) rootView.findViewById(R.id.tv_rate_range);
        payActivity.durationView = (TextView) rootView.findViewById(R.id.tv_duration);
        payActivity.orderSumView = (TextView) rootView.findViewById(R.id.tv_order_sum);
        payActivity.redPacketView = (DualIconTxtView) rootView.findViewById(R.id.v_red_packet);
        payActivity.rateCouponView = (DualIconTxtView) rootView.findViewById(R.id.v_rate_coupon);
        payActivity.accountBalanceView = (TextView) rootView.findViewById(R.id.tv_account_balance);
        payActivity.agreementCheckBox = (CheckBox) rootView.findViewById(R.id.check_agreement);
        payActivity.confirmButton = (Button) rootView.findViewById(R.id.btn_payconfirm);
        payActivity.dividerView = rootView.findViewById(R.id.view_divider);
        // ConfirmClickListener reaches the activity through this callback's payActivity field.
        payActivity.confirmButton.setOnClickListener(new ConfirmClickListener(this));

        payActivity.getBaseViewContainer().setTitleBarFlag(true);
        payActivity.getBaseViewContainer().setCenterTitle(payActivity.getString(R.string.pay_confirm));

        // Order matters: loadProductInfo needs the bound views and sets productType, which
        // requestConfirmInfo sends; the loading view stays until processEvent shows content or an
        // error.
        payActivity.loadProductInfo();
        payActivity.getBaseViewContainer().showLoading();
        payActivity.requestConfirmInfo();
    }

    @Override
    public void onRefreshData(int trigger) {
        // The loading view replaces the screen only while content is not shown, so refreshing a
        // filled screen keeps it visible.
        if (!payActivity.getBaseViewContainer().isContentVisible()) {
            payActivity.getBaseViewContainer().showLoading();
        }
        payActivity.requestConfirmInfo();
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}
