/*
 * Click handler for the add-coupon control. It reads the text in the owning fragment's coupon code
 * field and trims it. An empty result shows a hint toast; otherwise the code goes to the
 * fragment's addCoupon request.
 */
package com.quatatec.finance.ui.user.coupon;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.ToastUtil;

@NBSInstrumented
class AddCouponClickListener implements View.OnClickListener {
    final FinancialCouponFragment fragment;

    AddCouponClickListener(FinancialCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String couponCdKey = fragment.couponCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(couponCdKey)) {
            ToastUtil.showToast(R.string.coupon_add_dialog_hint);
            // The trace exit also runs on this early return, so every click event that was entered
            // gets closed.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        fragment.addCoupon(couponCdKey);
        NBSEventTraceEngine.onClickEventExit();
    }
}
