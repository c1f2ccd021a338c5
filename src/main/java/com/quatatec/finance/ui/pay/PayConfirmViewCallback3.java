/*
 * Supplies the confirm page's content view to the base activity and wires it up. onInit binds each
 * widget into the activity's package-visible fields, attaches the shared click listener, sets the
 * title, then starts the first confirm-info request behind a loading view. onRefreshData repeats
 * that request, and each reply reaches processEvent.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.widget.investcofirm.FinanceInvestCouponView;

class PayConfirmViewCallback3 extends AbstractViewCallback {
    final PayConfirmActivity3 activity;

    PayConfirmViewCallback3(PayConfirmActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        // Inflated with no root, so the layout parameters of the layout's root are not applied
        // here.
        return inflater.inflate(R.layout.activity_transfercomm_payconfirm, null);
    }

    @Override
    public void onInit(View view) {
        activity.productNameView = (TextView) view.findViewById(R.id.tv_item_name);
        activity.rateRangeView = (TextView) view.findViewById(R.id.tv_rate_range);
        activity.durationView = (TextView) view.findViewById(R.id.tv_duration);
        activity.extraMoneyView = (AutofitTextView) view.findViewById(R.id.tv_rate_extraMoney);
        activity.couponView = (FinanceInvestCouponView) view.findViewById(R.id.v_investcoupon);
        activity.accountBalanceView = (TextView) view.findViewById(R.id.tv_account_balance);
        activity.agreementCheckBox = (CheckBox) view.findViewById(R.id.check_agreement);
        activity.payButton = (Button) view.findViewById(R.id.btn_payconfirm);
        activity.agreementLayout = (LinearLayout) view.findViewById(R.id.ll_agreement);
        activity.buyAmountView = (TextView) view.findViewById(R.id.tv_buy_amount);
        activity.agreementTextView = (TextView) view.findViewById(R.id.tv_agreement);

        // One listener serves all three views; PayConfirmClickListener acts only on the pay button
        // id.
        view.findViewById(R.id.v_rate_coupon).setOnClickListener(activity.clickListener);
        view.findViewById(R.id.v_red_packet).setOnClickListener(activity.clickListener);
        view.findViewById(R.id.btn_payconfirm).setOnClickListener(activity.clickListener);

        activity.getBaseViewContainer().setTitleBarFlag(true);
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.pay_confirm));
        // Must follow the bindings above, because initPage uses agreementCheckBox and
        // agreementTextView.
        activity.initPage();
        activity.getBaseViewContainer().showLoading(); // 显示loading
        // Reads activity.investParam, which verifyIntentData set from the Intent extras.
        activity.requestConfirmInfo();
    }

    @Override
    public void onRefreshData(int pullAction) {
        // The full loading view is shown only when no pull refresh is already in progress.
        if (!activity.getBaseViewContainer().isRefreshing()) {
            activity.getBaseViewContainer().showLoading(); // 显示loading
        }
        activity.requestConfirmInfo();
    }
}
