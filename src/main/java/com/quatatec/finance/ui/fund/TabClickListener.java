/*
 * Records a click statistic from the clicked position alone. Positions 0 and 1 map to two event
 * codes, other positions record nothing, and curTab is ignored.
 */
package com.quatatec.finance.ui.fund;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.widget.EasyIndicator;

class TabClickListener implements EasyIndicator.onTabClickListener {

	final FundNavigator owner;

	TabClickListener(FundNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onTabClick(String curTab, int pos) {
		// 按标签下标记录点击统计
		if (pos == 0) {
			ClickStatistics.recordClick("90041");
		} else if (pos == 1) {
			ClickStatistics.recordClick("90042");
		}

	}
}
