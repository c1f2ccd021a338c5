/*
 * Sends page refresh from the filter fragment on to the child record list's own page callback, so
 * the child list fragment handles the refresh.
 */
package com.quatatec.finance.ui.user.repayment;

import com.quatatec.finance.ui.DefaultFrameCallback;

class FilterPageCallback extends DefaultFrameCallback {
    final RepaymentFilterFragment owner;

    FilterPageCallback(RepaymentFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageRefresh() {
        owner.recordFragment.getModulePageCallback().onPageRefresh();
    }
}
