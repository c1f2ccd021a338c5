/*
 * Click handler for the supplier area, created only when the loaded project has a supplier. When
 * the area is clicked, it opens the supplier's href in WebActivity, wrapped in the tracing
 * engine's enter and exit calls.
 */
package com.quatatec.finance.ui.financial.currentdetail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.CurrentProject;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class SupplierClickListener implements View.OnClickListener {
    /**
     * Keeps the supplier captured at bind time, so a later reload installs a new listener rather
     * than changing this one.
     */
    SupplierClickListener(final CurrentDetailActivity activity, final CurrentProject.CurrentSupplier supplier) {
        this.activity = activity;
        this.supplier = supplier;
    }

    final CurrentDetailActivity activity;
    final CurrentProject.CurrentSupplier supplier;

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(activity, supplier.href);
        NBSEventTraceEngine.onClickEventExit();
    }
}
