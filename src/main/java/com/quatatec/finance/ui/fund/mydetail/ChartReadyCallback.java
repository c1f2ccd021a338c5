/*
 * Sets up the income chart once that fragment's view exists. It sizes the chart pager, passes the
 * captured server date and chart settings, then loads the income list after the activity converts
 * it. It is attached only on the first bind, so later data reaches the chart directly from the
 * activity.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.support.v4.app.Fragment;

import com.quatatec.finance.core.api.model.MyFundDetailMainResponse;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.utils.DisplayUtils;

import java.util.Date;

class ChartReadyCallback implements BaseFragment.ModuleLifeCycleListener {

    final FundMyDetailActivity activity;
    final Date date;
    final MyFundDetailMainResponse fundDetail;

    ChartReadyCallback(FundMyDetailActivity activity, Date date, MyFundDetailMainResponse fundDetail) {
        this.activity = activity;
        this.date = date;
        this.fundDetail = fundDetail;
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        activity.chartPager.getLayoutParams().height = DisplayUtils.dp2pxWithContext(activity, 250f);
        activity.incomeFragment.setBaseDate(date);
        activity.incomeFragment.setOffsets(2, -2f, 1f);//Y轴动态偏移
        activity.incomeFragment.setDaysVisible(false);
        activity.incomeFragment.showToast(activity.getString(R.string.fund_detail_from));
        activity.incomeFragment.setEarnings((float[]) null);
        // Uses the response captured at construction, not the activity's current fundDetail.
        activity.incomeFragment.setNetDataForRange(activity.toChartDates(fundDetail.list_income), 367);
    }
}
