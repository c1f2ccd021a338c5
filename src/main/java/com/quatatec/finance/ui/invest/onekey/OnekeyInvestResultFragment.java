/*
 * Shows the one-key invest result page inside the base container. ResultViewCallback inflates its
 * layout, wires the go-invest button to retryInvest and then calls setupTitleBar. The title bar's
 * back tap goes to ResultBackClickListener, which also sends analytics and records a click.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.analytics.EventTracker;
import com.quatatec.finance.core.support.ClickStatistics;

import java.util.Map;

public class OnekeyInvestResultFragment extends BaseFragment{

    /**
     * Created with the fragment and returned by createBaseViewCallback as the same instance each
     * time.
     */
    IBaseViewCallback viewCallback = new ResultViewCallback(this);

    /**
     * Called from ResultViewCallback.onInit after the button is wired. The right text view is made
     * INVISIBLE rather than GONE, so it still takes its space in the title bar.
     */
    final void setupTitleBar() {
        getBaseViewContainer().setCenterTitle(getString(R.string.onekey_invest_result_title));
        getBaseViewContainer().getTitleBar().findViewById(R.id.titlebar_tv_left).setOnClickListener(
                new ResultBackClickListener(this));
        getBaseViewContainer().getRightTextView().setVisibility(View.INVISIBLE);
    }

    public void retryInvest() {
        EventTracker.AutoInvestTracker tracker = null;
        tracker.access = "投标结果页入口";
        Map<String, Object> params = EventTracker.getCommonParams();
        params.put("ElmentAccess", "购买/一键投标/续投结果页");
        params.put("Element", "一键投标购买失败页-重新投标点击");
        EventTracker.sendEvent(params);
        ClickStatistics.recordClick("90114");
        mActivity.finish();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }
}
