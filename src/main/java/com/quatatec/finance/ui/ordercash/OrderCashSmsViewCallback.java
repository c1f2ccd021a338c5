/*
 * Supplies the content view and setup sequence for ConfirmOrderCashActivity2, which creates it as
 * its base view callback. onInit sets the title, validates login and page data, and stops if the
 * activity is finishing. Only after that does it build the views and the SMS section.
 */
package com.quatatec.finance.ui.ordercash;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * 短信页
 */
class OrderCashSmsViewCallback extends AbstractViewCallback {
    final ConfirmOrderCashActivity2 page;

    OrderCashSmsViewCallback(ConfirmOrderCashActivity2 fragment) {
        super();
        this.page = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout params of its root are not applied.
        page.getBaseViewContainer().setPullRefreshEnabled(false);
        return inflater.inflate(R.layout.fixed_activity_order_cash_sms_verify, null);
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public void onInit(View contentView) {
        page.setPageTitle();
        if (!page.checkLoginAndData()) {
            page.mActivity.finish();
            return;
        }
        // isDestroyed exists only from API 17, so below that level the whole check is false and
        // setup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (page.isFinishing() || page.isDestroyed())) {
            return;
        }

        page.initViews(contentView);
        page.showSmsVerify();
    }

}
