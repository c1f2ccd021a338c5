/*
 * Supplies the content of the apply-transfer result page to the base view container. It asks for
 * the parent pull scroll view and inflates the result layout with no parent. On init it hands the
 * root view to the owning activity's initViews.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class ApplyTransferContentCallback extends AbstractViewCallback {
    final ApplyTransferResultActivity owner;

    ApplyTransferContentCallback(ApplyTransferResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(this.owner.mActivity, R.layout.activity_mrn_apply_transfer_result, null);
    }

    @Override
    public void onInit(View rootView) {
        // Pull-to-refresh stays off on this result page.
        this.owner.getBaseViewContainer().setPullRefreshEnabled(false);
        // initViews can only run once the layout is inflated, because it looks up every view
        // inside rootView.
        this.owner.initViews(rootView);
    }
}
