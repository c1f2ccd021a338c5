package com.quatatec.finance.ui.home;

import android.support.v4.view.ViewPager;

import com.quatatec.finance.R;

/**
 * Highlights the dot of the banner page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePageBannerUIHelper helper;

    PageChangeListener(HomePageBannerUIHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int childCount = helper.dotContainer.getChildCount();
        // With no dots nothing is highlighted, and currentDot keeps its old value.
        if (childCount <= 0) {
            return;
        }
        // the pages loop, so the position is taken modulo the dot count
        helper.currentDot = position % childCount;
        // Every dot is reset, not just the old and new one. For example, position 7 with 3 dots
        // highlights dot 1.
        for (int i = 0; i < childCount; i++) {
            helper.dotContainer.getChildAt(i).setBackgroundResource(i == helper.currentDot
                    ? R.drawable.shape_banner_white_dot : R.drawable.shape_banner_white_dot_normal);
        }
    }
}
