/*
 * Opens a list-section product's detail page in WebActivity when its row is tapped, after
 * recording a click code for COMMON or TRANSFER products; other types open the page without
 * recording anything.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentProduct;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ProductDetailClickListener implements View.OnClickListener {
    final NetLoanFragmentProduct product;
    /**
     * Kept only for its activity, which launches the detail page.
     */
    final NetLoanSectionBinder outer;

    ProductDetailClickListener(NetLoanSectionBinder netLoanSectionBinder, NetLoanFragmentProduct product) {
        this.outer = netLoanSectionBinder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ("COMMON".equals(product.type)) {
            ClickStatistics.recordClick("20061");
        } else if ("TRANSFER".equals(product.type)) {
            ClickStatistics.recordClick("20062");
        }

        WebActivity.startMe(outer.activity, product.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
