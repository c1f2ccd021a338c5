package com.quatatec.finance.ui.user.invest;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.transfer.BackedProductsActivity;
import com.quatatec.finance.ui.user.transfer.EarnDetailActivity;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;

/**
 * Clicks of UserEarnwayListFragment: the fund detail link in the title bar, the earnings row, the
 * backed products link and the retry of the empty view. MMN opens the monthly screens.
 */
class ListClickListener implements View.OnClickListener {
    final UserEarnwayListFragment fragment;

    ListClickListener(UserEarnwayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike the monthly and duration plan listeners, no tracing enter and exit wrap these
        // clicks.
        switch (view.getId()) {
            case R.id.layout_error:
                fragment.onRefreshData(0);
                break;
            case R.id.titlebar_tv_right:
                // 投资记录
                if ("MMN".equalsIgnoreCase(fragment.type)) {
                    // MMN is matched ignoring case; a null type goes to the general record screen.
                    UserMonthlyProjectRecordActivity.startForResult(fragment.mActivity, null, 2);
                } else {
                    InvestRecordActivity.start(fragment.mActivity);
                }
                break;
            case R.id.ll_yesterday_earn:
                // 总收益明细; before any response product is null and this click is ignored.
                if (fragment.product == null) {
                    break;
                }
                // Monthly products open the current earning history in record mode. Other types
                // open the general earnings detail for their type, with the same total.
                if ("MMN".equalsIgnoreCase(fragment.type)) {
                    UserCurrentEarningHistoryActivity.start(fragment.mActivity, fragment.product.totalEarning,
                            UserCurrentEarningHistoryFragment.TYPE_RECORD);
                } else {
                    EarnDetailActivity.start(fragment.mActivity, fragment.product.totalEarning, fragment.type);
                }
                break;
            case R.id.view_backed_products:
                // The click is counted before the screen opens.
                ClickStatistics.recordClick("70025");
                // The fragment's type is passed on unchanged, with no MMN check.
                BackedProductsActivity.start(fragment.mActivity, fragment.type);
                break;
            default:
                break;
        }
    }
}
