/*
 * Supplies the transfer result page to TransferResultActivity: it inflates the layout, has the
 * activity find its views, sets the title bar and done button, then fills in the values.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * 提交转让结果页回调
 * 
 *
 */
class ResultViewCallback extends AbstractViewCallback {

    final TransferResultActivity activity;

    ResultViewCallback(TransferResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }
    
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a container attaches the layout and returns the container.
        return View.inflate(activity.mActivity, R.layout.activity_common_and_pay_transfer_result, container);
    }

    @Override
    public void onInit(View contentView) {
        activity.initViews(contentView);

        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.common_and_transfer_result));
        activity.getBaseViewContainer().setRightText(activity.getString(R.string.common_done));
        activity.getBaseViewContainer().getRightTextView().setOnClickListener(new ResultDoneClickListener(this));
        // Must follow initViews, which loads the result and finds the text views that bindResult
        // writes to.
        activity.bindResult();
    }

    @Override
    public void onRefreshData(int what) {
        // Only code 0 triggers a refresh; other codes are ignored.
        if (what == 0) {
            activity.getBaseViewContainer().refresh();
        }
    }
}
