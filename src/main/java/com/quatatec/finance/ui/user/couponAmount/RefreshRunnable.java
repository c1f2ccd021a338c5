package com.quatatec.finance.ui.user.couponAmount;

import android.content.Context;

import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Refreshes the current tab from page 1 after a purchase or a used withdraw ticket.
 */
class RefreshRunnable extends ContextRunnable {
    final RedPacketCouponGroupFragment.RefreshReceiver receiver;

    RefreshRunnable(RedPacketCouponGroupFragment.RefreshReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        RedPacketCouponGroupFragment fragment = receiver.getFragment();
        // A fragment being removed is skipped, because its pages are going away.
        if (fragment.isRemoving()) {
            return;
        }
        // With no pager or no tabs there is nothing to refresh.
        if (fragment.viewPager != null && fragment.tabPages.size() > 0) {
            // Only the visible tab reloads. The cast requires every tab page to be a
            // BaseListFragment, and a page not yet created is skipped.
            BaseListFragment page = (BaseListFragment) fragment.tabPages.get(fragment.viewPager.getCurrentItem()).fragment;
            if (page != null) {
                page.onRefreshData(1);
            }
        }
    }
}
