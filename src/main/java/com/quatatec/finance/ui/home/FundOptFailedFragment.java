/*
 * Content view for the fund-operation failure page, shown inside a FundFailActivity. It inflates
 * the failure layout, sends the failure button's clicks to the host activity, sets the page title,
 * and routes the title-bar back button through FundOptFailedBackListener to the host.
 */
package com.quatatec.finance.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * 基金操作失败页面
 */
class FundOptFailedFragment extends AbstractViewCallback {
    final FundFailActivity host;

    FundOptFailedFragment(FundFailActivity host) {
        this.host = host;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null root, this two-argument inflate attaches the layout to the container and
        // returns the container, so the view passed to onInit is the container.
        return inflater.inflate(R.layout.fund_home_opt_failed, container);
    }

    @Override
    public void onInit(View view) {
        View btnFail = view.findViewById(R.id.btn_to_fail);
        // The host activity itself is the click listener, so it decides what the failure button
        // does.
        btnFail.setOnClickListener(host);
        host.getBaseViewContainer().setCenterTitle(host.getString(R.string.fund_bind_fail_title));
        host.getBaseViewContainer().getTitleBar().OnClickBack(new FundOptFailedBackListener(this));
    }
}
