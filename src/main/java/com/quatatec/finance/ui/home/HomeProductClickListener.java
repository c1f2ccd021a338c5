/*
 * Handles taps on a home product card: it records a click statistic, then opens the product's url
 * through HomeCategoryRouter. bindProduct creates one per card, passing the card's container view.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.home.HomeCategory;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
final class HomeProductClickListener implements View.OnClickListener {
    final View view;
    final Activity activity;
    final HomeCategory homeCategory;

    HomeProductClickListener(View view, Activity activity, HomeCategory homeCategory) {
        this.view = view;
        this.activity = activity;
        this.homeCategory = homeCategory;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // The container's id separates the left product item from any other card, and each case
        // records its own click code.
        if (view.getId() == R.id.home_left_product_item) {
            ClickStatistics.recordClick("10039");
        } else {
            ClickStatistics.recordClick("10040");
        }
        HomeCategoryRouter.openProductUrl(activity, homeCategory);
        NBSEventTraceEngine.onClickEventExit();
    }
}
