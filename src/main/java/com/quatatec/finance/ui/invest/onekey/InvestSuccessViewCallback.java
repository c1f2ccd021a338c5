/*
 * Gives the success screen's layout to the base fragment framework. In onInit it calls the
 * fragment's setup steps in a fixed order.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class InvestSuccessViewCallback extends AbstractViewCallback {

    final InvestSuccessFragment fragment;

    InvestSuccessViewCallback(InvestSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_onekey_invest_success, null);
    }

    @Override
    public void onInit(View rootView) {
        // bindData comes last because it writes into the views found by initViews and uses the
        // options from initImageOptions.
        fragment.initViews(rootView);
        fragment.initImageOptions();
        fragment.initTitleBar();
        fragment.bindData();
    }
}
