/*
 * Serves the owner's chartFragments array as pager pages. The count is the array length, and each
 * position returns the fragment already stored there, so this adapter creates none.
 */
package com.quatatec.finance.ui.fund;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {

	final FundNavigator owner;

	TabPagerAdapter(FundNavigator owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.chartFragments.length;
	}

	@Override
	public Fragment getItem(final int position) {
		return owner.chartFragments[position];
	}
}
