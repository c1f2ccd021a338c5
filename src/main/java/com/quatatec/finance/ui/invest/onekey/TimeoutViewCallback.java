/*
 * Provides the timeout screen's layout. Once the layout exists, it attaches the record button
 * listener and runs the fragment's title bar setup and page-show tracking.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class TimeoutViewCallback extends AbstractViewCallback {

    final InvestTimeoutFragment fragment;

    TimeoutViewCallback(InvestTimeoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters are not resolved against the container.
        return inflater.inflate(R.layout.fragment_onekey_invest_timeout, null);
    }

    @Override
    public void onInit(View rootView) {
        // The listener holds this callback, not the fragment, and reaches the fragment through its
        // field.
        rootView.findViewById(R.id.btn_check_invest_record).setOnClickListener(
                new CheckRecordClickListener(this));

        fragment.initTitleBar();
        // trackPageShow posts the tag update. recordUrl is set only when a matching config later
        // reaches processConfig, so until then the record button opens nothing.
        fragment.trackPageShow();
    }
}
