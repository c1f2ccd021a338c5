/*
 * Keeps the guide fragment's dot indicator in step with the pager. On each page selection it
 * checks the dot at the same index and shows the dot group unless the last page was chosen.
 */
package com.quatatec.finance.ui.other;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final UserGuideFragment owner;

    GuidePageChangeListener(UserGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * getChildAt(position) is cast to RadioButton, which relies on initDots having added one radio
     * for every page in the adapter.
     */
    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        ((RadioButton) owner.dotGroup.getChildAt(position)).setChecked(true);
        // Selecting the last page does not change visibility here. Selecting any earlier page
        // makes the dots visible.
        if (position != owner.dotGroup.getChildCount() - 1) {
            owner.dotGroup.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
