/*
 * Keeps the banner's navigation dots in step with the pager: when a page is selected it maps the
 * page position onto the dot count, stores the result in the controller's currentDot and gives
 * only that dot the highlighted background.
 */
package com.quatatec.finance.ui.home;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

/**
 * viewpager状态监听
 *
 */
@NBSInstrumented
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeBannerController outer;

    BannerPageChangeListener(HomeBannerController outer) {
        this.outer = outer;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        int childCount = outer.dotContainer.getChildCount();
        // With no dots there is nothing to mark, but the trace exit still runs so every enter call
        // is paired with an exit.
        if (childCount <= 0) {
            NBSEventTraceEngine.onPageSelectedExit();
            return;
        }
        // The adapter may loop, so positions run past the dot count; with 3 dots, position 7 maps
        // to dot 1.
        int newPosition = position % childCount;
        outer.currentDot = newPosition;
        for (int i = 0; i < childCount; i++) {
            if (i == newPosition) {
                outer.dotContainer.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_white_dot);
            } else {
                outer.dotContainer.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_white_dot_normal);
            }
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
