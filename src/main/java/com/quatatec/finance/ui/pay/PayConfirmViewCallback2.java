/*
 * Supplies the pay confirmation page's content view and startup sequence to the base activity
 * container. onInit binds views, sets the title, runs setupPage, then shows loading and requests
 * confirmation info; the views must be bound before setupPage uses them, and fundType is chosen
 * before the response displays a balance. onRefreshData re-requests the info, switching to the
 * loading view only when content is not already visible.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class PayConfirmViewCallback2 extends AbstractViewCallback {
    final PayConfirmActivity payActivity;

    PayConfirmViewCallback2(PayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_payconfirm, null);
    }

    @Override
    public void onInit(View contentView) {
        payActivity.bindViews(contentView);
        payActivity.getBaseViewContainer().setTitleBarFlag(true);
        payActivity.getBaseViewContainer().setCenterTitle(payActivity.getString(R.string.pay_confirm));
        payActivity.setupPage();
        payActivity.getBaseViewContainer().showLoading();
        payActivity.requestConfirmInfo();
    }

    @Override
    public void onRefreshData(int requestCode) {
        if (!payActivity.getBaseViewContainer().isContentVisible()) {
            payActivity.getBaseViewContainer().showLoading();
        }
        payActivity.requestConfirmInfo();
    }
}
