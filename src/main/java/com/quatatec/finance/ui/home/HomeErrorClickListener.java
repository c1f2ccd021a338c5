/*
 * Retries the home page load from the error layout: a click on the view with id layout_error asks
 * the fragment to show its loading state, and any other view id is ignored.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

/**
 * 错误布局的点击
 *
 */
@NBSInstrumented
class HomeErrorClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    HomeErrorClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.layout_error) {
            fragment.showLoading();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
