/*
 * Serves a fixed array of fragments to a view pager, one page per slot; the array is kept as
 * given, so its length and order set the page count and page order.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ChartPagerAdapter extends FragmentPagerAdapter {
    final FundMyDetailActivity activity;
    final Fragment[] fragments;

    ChartPagerAdapter(FundMyDetailActivity activity, FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
