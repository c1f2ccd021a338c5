/*
 * Describes the home tab for the frame's tab bar, giving its icon and a title read from the
 * application's string resources; on selection it sets the status bar of the fragment's window to
 * white and records a click statistic.
 */
package com.quatatec.finance.ui.home;

import android.graphics.Color;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.PostInitHelper;

/**
 * 选中时
 *
 */
class HomeTabItem extends DefaultFrameCallback {
    final HomePageFragment fragment;

    HomeTabItem(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIconResId() {
        return R.drawable.home_tab;
    }

    @Override
    public String getTabTitle() {
        return BaseApplicationProxy.getApplicationContext().getString(R.string.ppf_tab_name);
    }

    @Override
    public void onPageSelected(int from) {
        PostInitHelper.setStatusBarColor(fragment.mActivity.getWindow(), Color.WHITE);
        ClickStatistics.recordClick("10004");
    }
}
