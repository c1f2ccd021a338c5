package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the withdraw form of UserEarnwayWithdrawActivity, binds its views, reads the holding from
 * the intent and loads the pre-withdraw limits.
 */
class WithdrawViewCallback extends AbstractViewCallback {
    final UserEarnwayWithdrawActivity activity;

    WithdrawViewCallback(UserEarnwayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params on the layout's root are not applied.
        return inflater.inflate(R.layout.activity_monthly_project_withdraw, null);
    }

    @Override
    public void onInit(View contentView) {
        // Binding comes first so the activity's view fields are set before anything below runs.
        ButterKnife.bind(activity, contentView);
        activity.getContentDelegate().setPullRefreshEnabled(true);
        // The first load goes ahead only when the intent carried a holding.
        if (activity.loadIntentData()) {
            onRefreshData(0);
        }
    }

    @Override
    public void onRefreshData(int fromType) {
        // Only fromType 0 shows the full loading view; any other value reloads without it.
        if (fromType == 0) {
            activity.getContentDelegate().showLoading();
        }
        // Every refresh, whatever its source, asks for the pre-withdraw limits again.
        activity.requestPreData();
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
}
