/*
 * Applies a fund response to the first chart fragment when onViewCreated is called: it shows or
 * hides the range bar, sets the base date and fixed offsets, and feeds it net-value data built by
 * the owner.
 */
package com.quatatec.finance.ui.fund;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.core.api.model.FundProduceMainResponse;
import com.quatatec.finance.ui.BaseFragment;

import java.util.Date;

class ChartDataUpdater implements BaseFragment.ModuleLifeCycleListener {

	final FundNavigator owner;
	final int mode;
	final Date date;
	final FundProduceMainResponse response;

	ChartDataUpdater(FundNavigator owner, int mode, Date date, FundProduceMainResponse response) {
		this.owner = owner;
		this.mode = mode;
		this.date = date;
		this.response = response;
	}

	@Override
	public void onViewCreated(Fragment fragment) {
		// Mode 2 shows the range bar, clears earnings and builds net data with argument 1. Any
		// other mode hides the bar, passes the four growth figures as earnings and builds the net
		// data with argument 3.
		if (mode == 2) {
			owner.rangeBar.setVisibility(View.VISIBLE);
			owner.chartFragments[0].setBaseDate(date);
			owner.chartFragments[0].setOffsets(3, -0.02f, 0.01f);
			owner.chartFragments[0].setEarnings(null);
			owner.chartFragments[0].setNetData(owner.buildNetData(response.list_nav, 1));
		} else {
			owner.rangeBar.setVisibility(View.GONE);
			owner.chartFragments[0].setBaseDate(date);
			owner.chartFragments[0].setOffsets(3, -0.02f, 0.01f);
			owner.chartFragments[0].setEarnings(new float[] {
			        (float) (response.growth_onemonth),
			        (float) (response.growth_threemonth),
			        (float) (response.growth_sixmonth),
			        (float) (response.growth_year) });
			owner.chartFragments[0]
			        .setNetData(owner.buildNetData(response.list_nav, 3));
		}
	}
}
