/*
 * Opens a horizontal card's product detail in WebActivity, after recording a click code that
 * depends on product type. DURATION and AXN record their code together with the detail URL and the
 * card's list index. YXN records a code alone, and any other type records nothing before the page
 * opens.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentProduct;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class HorizontalProductClickListener implements View.OnClickListener {
    final NetLoanFragmentProduct product;
    final HorizontalProductBinder  owner;
    /**
     * The card's index in the list that setProducts was given; only the indexed statistics calls
     * use it.
     */
    final int                      position;

    HorizontalProductClickListener(HorizontalProductBinder netloanPagerHorizontalAdapter, NetLoanFragmentProduct product,
                                          int position1) {
        this.owner = netloanPagerHorizontalAdapter;
        this.product = product;
        this.position = position1;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ("DURATION".equals(product.type)) {
            ClickStatistics.recordClickIndex("20049", product.detailUrl, position);
        } else if ("AXN".equals(product.type)) {
            ClickStatistics.recordClickIndex("20054", product.detailUrl, position);
        } else if ("YXN".equals(product.type)) {
            ClickStatistics.recordClick("20066");
        }

        WebActivity.startMe(owner.activity, product.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
