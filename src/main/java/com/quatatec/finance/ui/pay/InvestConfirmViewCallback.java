package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

import butterknife.ButterKnife;

/**
 * Content of the coupon and monthly invest confirm pages: the shared confirm layout, bound to the
 * page, which then lays itself out and asks for the confirm info while the loading view shows.
 */
class InvestConfirmViewCallback extends AbstractViewCallback {
    private CouponInvestConfirmActivity couponActivity;
    private MonthlyInvestConfrimActivity monthlyActivity;

    InvestConfirmViewCallback(CouponInvestConfirmActivity activity) {
        this.couponActivity = activity;
    }

    InvestConfirmViewCallback(MonthlyInvestConfrimActivity activity) {
        this.monthlyActivity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_confirm_view_layout, container, false);
    }

    @Override
    public void onInit(View rootView) {
        if (couponActivity != null) {
            ButterKnife.bind(couponActivity, rootView);
            // false when the invest parameters are missing; the page is then finishing
            if (couponActivity.initFromIntent()) {
                couponActivity.getContentDelegate().showLoading();
                couponActivity.requestInvestConfirm();
            }
        } else {
            ButterKnife.bind(monthlyActivity, rootView);
            monthlyActivity.initViews();
            monthlyActivity.getContentDelegate().showLoading();
            monthlyActivity.requestInvestConfirm();
        }
    }

    @Override
    public void onRefreshData(int type) {
        if (couponActivity != null) {
            couponActivity.requestInvestConfirm();
        } else {
            monthlyActivity.requestInvestConfirm();
        }
    }
}
