/*
 * Retry step for GoldShopHomeFragment.adjustHeights: it is posted with a delay while header
 * heights are still zero and calls adjustHeights again when run.
 */
package com.quatatec.finance.ui.goldshop;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class HeightMeasureTask extends ContextRunnable {
    final GoldShopHomeFragment fragment;

    HeightMeasureTask(GoldShopHomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void postRun() {
        this.fragment.adjustHeights();
    }
}
