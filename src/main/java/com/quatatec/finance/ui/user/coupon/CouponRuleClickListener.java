/*
 * Handles the action button on available coupon rows. It records a click statistic and opens the
 * product detail page with the COUPON type and the coupon project title, using the adapter's
 * context. No item data is passed, so every row gives the same result.
 */
package com.quatatec.finance.ui.user.coupon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.invest.classify.ProductDetailLauncher;

@NBSInstrumented
class CouponRuleClickListener implements View.OnClickListener {

    final CouponAdapter adapter;

    CouponRuleClickListener(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics
                .recordClick("70032");
        ProductDetailLauncher.launch(adapter.mContext, "COUPON",
                adapter.mContext.getString(R.string.invest_coupon_project_title_tip));
        NBSEventTraceEngine.onClickEventExit();
    }

}
