package com.quatatec.finance.ui.user.accountAmount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the amount page of AccountAmountAct (assets or earnings, by its mode) or of
 * AccountAmountFragment (earnings), binds its views, sets up the chart and loads the account.
 */
class AccountAmountViewCallback extends AbstractViewCallback {
    final AccountAmountAct activity;
    final AccountAmountFragment fragment;

    /**
     * Exactly one of activity and fragment is non-null, and every method branches on activity.
     */
    AccountAmountViewCallback(AccountAmountAct activity) {
        this.activity = activity;
        this.fragment = null;
    }

    AccountAmountViewCallback(AccountAmountFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity != null) {
            // The title follows earningMode as it is when the view is built. A later change of
            // mode does not retitle the page.
            activity.getContentDelegate().setCenterTitle(activity.getString(
                    activity.earningMode ? R.string.wealth_amount_total : R.string.amount_index));
            return inflater.inflate(R.layout.activity_account_amount_act, null);
        }
        return inflater.inflate(R.layout.fragment_account_amount_earnings, null);
    }

    @Override
    public void onInit(View contentView) {
        if (activity != null) {
            // The bind must come first, because the lines below use the bound fields.
            ButterKnife.bind(activity, contentView);
            activity.mTvTitle.setText(activity.earningMode ? R.string.wealth_amount_total : R.string.amount_index);
            // Exactly one of the amount and profit tables is shown, chosen by earningMode.
            activity.mTlAmount.setVisibility(activity.earningMode ? View.GONE : View.VISIBLE);
            activity.mTlProfit.setVisibility(activity.earningMode ? View.VISIBLE : View.GONE);
            activity.setupChart();
            activity.getContentDelegate().setPullRefreshEnabled(true);
        } else {
            ButterKnife.bind(fragment, contentView);
            fragment.setupChart();
            fragment.setRoundColors();
            fragment.getViewDelegate().setPullRefreshEnabled(true);
        }
        // The first load runs right after setup. onRefreshData ignores fromType.
        onRefreshData(0);
    }

    @Override
    public void onRefreshData(int fromType) {
        if (activity != null) {
            activity.requestAccount();
        } else {
            fragment.requestAccountData();
        }
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}
