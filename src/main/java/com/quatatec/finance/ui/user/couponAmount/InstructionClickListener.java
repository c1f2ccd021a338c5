package com.quatatec.finance.ui.user.couponAmount;

import android.view.View;

import com.quatatec.finance.core.span.AppTipEvents;

/**
 * The use-instruction button posts a tag update; RedPacketCouponGroupFragment.processConfig then
 * opens the page.
 */
class InstructionClickListener implements View.OnClickListener {
    final RedPacketCouponGroupFragment fragment;

    InstructionClickListener(RedPacketCouponGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This only posts the tag. The page itself is opened by processConfig when it handles this
        // fragment's TAG.
        AppTipEvents.postTagUpdate(fragment.TAG);
    }
}
