/*
 * Records a click statistic on each period tab change. Indexes 0 to 3 map to four fixed event
 * codes, and other indexes record nothing.
 */
package com.quatatec.finance.ui.fund;

import com.quatatec.finance.core.support.ClickStatistics;

class PeriodTrackListener implements TabBar.TabChangeListener {

	final FundNavigator owner;

	PeriodTrackListener(FundNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(int index) {
		// 按标签下标记录点击统计
		if (index == 0) {
			ClickStatistics.recordClick("90043");
		} else if (index == 1) {
			ClickStatistics.recordClick("90044");
		} else if (index == 2) {
			ClickStatistics.recordClick("90045");
		} else if (index == 3) {
			ClickStatistics.recordClick("90046");
		}

	}
}
