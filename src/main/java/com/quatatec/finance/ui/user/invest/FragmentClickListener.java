package com.quatatec.finance.ui.user.invest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.transfer.BackedProductsActivity;
import com.quatatec.finance.ui.user.transfer.EarningsDetailActivity;
import com.quatatec.finance.ui.user.transfer.EarningsDetailFragment;

/**
 * The monthly product list's clicks: its records, its earnings, the paid-back products, and a
 * reload after an error.
 */
@NBSInstrumented
class FragmentClickListener implements View.OnClickListener {
    final UserMonthlyProductFragment fragment;

    FragmentClickListener(UserMonthlyProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.titlebar_tv_right:
                UserMonthlyProjectRecordActivity.startForResult(fragment.mActivity, null, 2);
                break;
            case R.id.ll_yesterday_earn:
                EarningsDetailActivity.start(fragment.mActivity, fragment.totalEarningsAmount, EarningsDetailFragment.TYPE_TOTAL);
                break;
            case R.id.view_backed_products:
                BackedProductsActivity.start(fragment.mActivity, "MMN");
                break;
            case R.id.layout_error:
                fragment.onRefreshData(0);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
