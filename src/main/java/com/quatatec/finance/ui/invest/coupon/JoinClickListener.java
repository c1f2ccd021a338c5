/*
 * Routes clicks on the buy row to the fragment's onJoinClick. The NBS trace engine's enter and
 * exit calls bracket each click.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class JoinClickListener implements View.OnClickListener {
    final CouponDetailFragment owner;
    JoinClickListener(CouponDetailFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v,this);
        // Only the view with id ll_join is handled. Clicks from any other view pass through
        // without effect.
        switch (v.getId()) {
            case R.id.ll_join:
                owner.onJoinClick(v);
                break;
            default:
                break;
        }
		NBSEventTraceEngine.onClickEventExit();
    }
}
