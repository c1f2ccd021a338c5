/*
 * Opens the bonus information link in a WebActivity titled with the coupon instruction string,
 * started from the red packet page that the parent BonusInfoRunnable holds.
 */
package com.quatatec.finance.ui.user.bonus;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ContextRunnable;

class CouponInstructionTask extends ContextRunnable {

    final BonusInfoRunnable parent;
    final String url;

    CouponInstructionTask(BonusInfoRunnable parent, Context context, String url) {
        super(context);
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void postRun() {
        WebActivity.startMe(parent.owner, parent.owner.getString(R.string.user_financial_coupon_instruction), url);
    }
}
