package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the withdraw form of UserMonthlyProductWithdrawActivity, binds its views, reads the
 * holding from the intent and loads what may be withdrawn.
 */
class ContentViewCallback extends AbstractViewCallback {
    final UserMonthlyProductWithdrawActivity activity;

    ContentViewCallback(UserMonthlyProductWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's root attributes are not resolved against the container.
        return inflater.inflate(R.layout.activity_monthly_project_withdraw, null);
    }

    @Override
    public void onInit(View contentView) {
        // Binding comes first, so the view fields are set before init() and the request run.
        ButterKnife.bind(activity, contentView);
        activity.getContentDelegate().setPullRefreshEnabled(true);
        // When init() returns false, nothing is requested and no loading view is shown.
        if (activity.init()) {
            onRefreshData(0);
        }
    }

    @Override
    public void onRefreshData(int fromType) {
        // Only fromType 0, which onInit passes, shows the full loading view; other values refresh
        // without it.
        if (fromType == 0) {
            activity.getContentDelegate().showLoading();
        }
        activity.requestWithdrawInfo();
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}
