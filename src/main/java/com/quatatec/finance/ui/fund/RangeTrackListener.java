/*
 * Records a click statistic on each range tab change. Indexes 0 to 3 map to four fixed event
 * codes, and other indexes record nothing.
 */
package com.quatatec.finance.ui.fund;

import com.quatatec.finance.core.support.ClickStatistics;

class RangeTrackListener implements TabBar.TabChangeListener {

	final FundNavigator owner;

	RangeTrackListener(FundNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(int index) {
		// 按标签下标记录点击统计
		if (index == 0) {
			ClickStatistics.recordClick("90047");
		} else if (index == 1) {
			ClickStatistics.recordClick("90048");
		} else if (index == 2) {
			ClickStatistics.recordClick("90049");
		} else if (index == 3) {
			ClickStatistics.recordClick("90050");
		}

	}
}
