/*
 * Drives the pay confirmation screen for the base container. onCreateContentView enables pull
 * refresh, inflates the layout and binds the views. onInit loads the intent data, finishing the
 * activity if it is missing, then sets up the title bar and triggers the first page request.
 * onRefreshData reissues that request, showing the full loading view only for event 0.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class PayConfirmViewCallback extends AbstractViewCallback {
    final DurationPayConfirmActivity host;

    PayConfirmViewCallback(DurationPayConfirmActivity host) {
        this.host = host;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        host.getBaseViewContainer().setPullRefreshEnabled(true);
        View root = inflater.inflate(R.layout.activity_onekey_duration_payconfirm, null);
        host.bindViews(root);
        return root;
    }

    @Override
    public void onInit(View rootView) {
        // isDestroyed exists only from API 17, so the whole guard applies only from that level; on
        // older devices neither check runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (host.isFinishing() || host.isDestroyed())) {
            return;
        }
        if (!host.initData()) {
            host.finish();
            return;
        }
        host.initTitleBar();
        onRefreshData(0);
    }

    @Override
    public void onRefreshData(int event) {
        // Event 0 is the first load from onInit; other events reissue the request without the
        // full-screen loading view.
        if (event == 0) {
            host.getBaseViewContainer().showLoading();
        }
        host.requestInvestPage();
    }
}
