/*
 * Deferred refresh run after a coupon broadcast. If the tab fragment is not being removed and has
 * pages, it reloads page 1 of the list fragment at the pager's current item.
 */
package com.quatatec.finance.ui.user.coupon;

import android.content.Context;

import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final CouponTabFragment.CouponReceiver receiver;

    RefreshTask(CouponTabFragment.CouponReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        if (receiver.getFragment().isRemoving()) {
            return;
        }

        if (receiver.getFragment().viewPager != null && receiver.getFragment().tabPages.size() > 0) {
            // This cast requires every tab page fragment to be a BaseListFragment.
            BaseListFragment fragment = (BaseListFragment) receiver.getFragment().tabPages.get(receiver.getFragment().viewPager
                                                                                .getCurrentItem()).fragment;
            if (fragment != null) {
                // 刷新当前页
                fragment.onRefreshData(1);
            }
        }

    }
}
