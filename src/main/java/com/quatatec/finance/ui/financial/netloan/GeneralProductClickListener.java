/*
 * Opens a general product's detail page in WebActivity when its row is tapped, after recording a
 * click code chosen by product type: MRN and CURRENT each have their own code, and other types
 * record nothing.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentProduct;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class GeneralProductClickListener implements View.OnClickListener {
    final NetLoanFragmentProduct product;
    final GeneralProductBinder owner;

    GeneralProductClickListener(GeneralProductBinder netloanGeneralProductAdapter, NetLoanFragmentProduct product) {
        this.owner = netloanGeneralProductAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler, so the exit call has to stay
        // after the page launch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ("MRN".equals(product.type)) {
            ClickStatistics.recordClick("20065");
        } else if ("CURRENT".equals(product.type)) {
            ClickStatistics.recordClick("20060");
        }

        WebActivity.startMe(owner.activity, product.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
