/*
 * Handles taps on the chart tabs. Each tap is logged with its title and position and recorded as a
 * click statistic, and the first tab also turns touch interception back on for the activity's pull
 * scroll view.
 */
package com.quatatec.finance.ui.fund.mydetail;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.EasyIndicator;

class ChartSwitchListener implements EasyIndicator.onTabClickListener {

    final FundMyDetailActivity activity;

    ChartSwitchListener(FundMyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(String title, int position) {
        Logger.d(this.activity.getClass().getSimpleName(), "mFundChartSwitch:"+title+" "+position);
        if (position == 0){
            activity.getBaseViewContainer().getPullScrollView().setInterceptTouchEvent(true);
            ClickStatistics.recordClick("30048");
        } else {
            ClickStatistics.recordClick("30049");
        }
    }
}
