/*
 * Rebuilds the page when the retry view is clicked: it empties the container, destroys the old
 * WebView, resets the tip text to loading, calls initWebView, then schedules ReloadTask.
 */
package com.quatatec.finance.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.Logger;

@NBSInstrumented
class ReloadClickListener implements View.OnClickListener {

    final WebFragment fragment;

    ReloadClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Logger.debug(WebFragment.TAG, "onClick reload before========================================");
        fragment.mWebContainer.removeAllViews();
        if (fragment.mWebView != null) {
            fragment.mWebView.destroy();
        }
        fragment.mErrorTipView.setText(R.string.loading);
        fragment.initWebView();
        // The reload waits 500 ms and reads mWebView only when it runs.
        fragment.mHandler.postDelayed(new ReloadTask(this, fragment.mActivity), 500);
        Logger.debug(WebFragment.TAG, "onClick reload after========================================");
        NBSEventTraceEngine.onClickEventExit();
    }
}
