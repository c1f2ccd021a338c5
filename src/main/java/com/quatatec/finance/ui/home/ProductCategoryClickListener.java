package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.TransitionHelper;

/**
 * Category button of the all-products list: the product categories are shown by the main
 * screen's financial page, so the tap switches to it.
 */
@NBSInstrumented
class ProductCategoryClickListener implements View.OnClickListener {
    final ProductFragment fragment;

    ProductCategoryClickListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler for the instrumentation agent; new work
        // goes between them so it is traced.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TransitionHelper.showModulePage(PageRegistry.PAGE_COMBINE_FINANCIAL, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
