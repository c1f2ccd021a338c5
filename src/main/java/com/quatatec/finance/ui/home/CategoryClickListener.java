/*
 * Click handler for one home category entry: it records a click statistic and passes the
 * fragment's activity and the bound category to HomeCategoryRouter.openProductUrl, with the trace
 * engine's enter and exit calls around both steps.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.HomeCategory;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class CategoryClickListener implements View.OnClickListener {
    /**
     * The category is fixed at construction, so each entry view needs its own listener.
     */
    final HomeCategory category;
    final HomePageFragment fragment;

    CategoryClickListener(HomePageFragment fragment, HomeCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("10038");
        HomeCategoryRouter.openProductUrl(fragment.mActivity, category);
        NBSEventTraceEngine.onClickEventExit();
    }
}
