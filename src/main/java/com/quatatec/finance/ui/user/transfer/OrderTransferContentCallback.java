/*
 * Supplies the order-transfer result page's content to the base view container. It requests the
 * parent pull scroll view and inflates the result layout without a parent. On init it hands the
 * root view to the activity's initViews.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class OrderTransferContentCallback extends AbstractViewCallback {
    final OrderTransferResultActivity owner;

    OrderTransferContentCallback(OrderTransferResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(this.owner.mActivity, R.layout.activity_mrn_order_transfer_result, null);
    }

    @Override
    public void onInit(View rootView) {
        // Pull-to-refresh stays off on this result page.
        this.owner.getBaseViewContainer().setPullRefreshEnabled(false);
        // initViews needs rootView, so it can only run once the layout is inflated.
        this.owner.initViews(rootView);
    }
}
