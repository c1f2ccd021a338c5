/*
 * Page-frame callback for EarningsDetailFragment whose refresh always reloads the list from page
 * 1.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.DefaultFrameCallback;

class EarningsPageCallback extends DefaultFrameCallback {
    private final EarningsDetailFragment fragment;

    EarningsPageCallback(EarningsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRefresh() {
        // The first showing of the page loads page 1.
        fragment.loadData(1);
    }
}
