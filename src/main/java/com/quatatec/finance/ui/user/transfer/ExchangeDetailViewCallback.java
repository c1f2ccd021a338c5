/*
 * Builds the content of the exchange-detail fragment. It inflates the detail layout and stores
 * each child view in a fragment field for later filling. It wires both agreement views to the
 * fragment's shared click listener, sets the title and starts the first data request. Only the
 * content view is supplied; the error, container, title and outside view factories return null.
 * Pull refresh calls back into onRefreshData, which turns the refresh source into the flag passed
 * to requestViewDatas.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class ExchangeDetailViewCallback implements IBaseViewCallback {
    final ExchangeDetailFragment fragment;

    ExchangeDetailViewCallback(ExchangeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout params apply to the root. The inflater
        // and container arguments go unused.
        return (ViewGroup) fragment.getLayoutInflater(null).
                inflate(R.layout.activity_user_exchange_detail, null);
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        // All view fields are assigned before requestViewDatas at the end of this method, so they
        // are set before the first request is made.
        fragment.productNameView = (TextView) contentView.findViewById(R.id.product_name);
        fragment.productStatusView = (TextView) contentView.findViewById(R.id.product_status);
        fragment.buyTimeView = (TextView) contentView.findViewById(R.id.exchange_detail_buy_time);
        fragment.investAmountView = (TextView) contentView.findViewById(R.id.exchange_detail_invest_amount);
        fragment.expectedEarningsTextView = (TextView) contentView.findViewById(R.id.exchange_detail_expected_earnings_text);
        fragment.expectedEarningsView = (TextView) contentView.findViewById(R.id.exchange_detail_expected_earnings);
        fragment.startEarningTimeLayout = (LinearLayout) contentView.findViewById(R.id.exchange_detail_start_earning_time_layout);
        fragment.startEarningTimeView = (TextView) contentView.findViewById(R.id.exchange_detail_start_earning_time);
        fragment.returnedAmountTimeLayout = (LinearLayout) contentView.findViewById(R.id.exchange_detail_returned_amount_time_layout);
        fragment.returnedAmountTimeView = (TextView) contentView.findViewById(R.id.exchange_detail_returned_amount_time);
        fragment.refundTimeLayout = (LinearLayout) contentView.findViewById(R.id.exchange_detail_refund_time_layout);
        fragment.refundTimeView = (TextView) contentView.findViewById(R.id.exchange_detail_refund_time);
        fragment.expectedAprView = (TextView) contentView.findViewById(R.id.exchange_detail_expected_apr);
        fragment.deadlineView = (TextView) contentView.findViewById(R.id.exchange_detail_deadline);
        fragment.payModeView = (TextView) contentView.findViewById(R.id.exchange_detail_pay_mode);

        // Only the subscription agreement view is kept in a field. The exchange agreement view
        // just gets the same listener, which tells the two apart by id.
        fragment.subscriptionAgreementView = contentView.findViewById(R.id.exchange_detail_subscription_agreement);
        fragment.subscriptionAgreementView.setOnClickListener(fragment.clickListener);

        contentView.findViewById(R.id.exchange_detail_exchange_agreement).
                setOnClickListener(fragment.clickListener);

        fragment.getBaseViewContainer().setCenterTitle(
                fragment.getResources().getString(R.string.exchange_detail_title));

        // The initial request passes true, the same flag that a fromType of 0 produces in
        // onRefreshData.
        fragment.getBaseViewContainer().setPullRefreshEnabled(true);
        fragment.getBaseViewContainer().getRightTextView().setVisibility(View.GONE);
        fragment.requestViewDatas(true);
    }

    @Override
    public void onRefreshData(int fromType) {
        // A fromType of 1 requests with false and 0 requests with true; any other value makes no
        // request.
        if (fromType == 1) {
            fragment.requestViewDatas(false);
        } else if (fromType == 0) {
            fragment.requestViewDatas(true);
        }
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}
