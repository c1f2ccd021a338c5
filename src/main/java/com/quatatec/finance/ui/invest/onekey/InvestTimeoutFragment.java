/*
 * Shows the result screen for a one-key invest that timed out. TimeoutViewCallback inflates the
 * layout, wires the record button, sets up the title bar and calls trackPageShow, which posts a
 * tag update. The fragment subscribes to config events, and when an event's tag matches its TAG it
 * keeps the batch bid record URL. onCheckRecordClick opens that URL only once it has arrived.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.analytics.EventTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestTimeoutFragment extends BaseFragment {
    /**
     * 投标记录URL
     */
    private String recordUrl;
    IBaseViewCallback viewCallback = new TimeoutViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. Events whose tag does not match this fragment's TAG are ignored, so
     * configs meant for other screens leave recordUrl unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean tipConfigBean) {
        if (AppTipEvents.isTagMatch(TAG, tipConfigBean)) {
            recordUrl = tipConfigBean.batchBidRecordUrl;
        }
    }

    final void trackPageShow() {
        // Posts an update tagged with this fragment's TAG; processConfig keeps only configs that
        // match the same tag.
        AppTipEvents.postTagUpdate(TAG);
    }

    final void initTitleBar() {
        //设置标题
        getBaseViewContainer().setCenterTitle(getString(R.string.onekey_invest_result_title));

        // 设置返回触发事件
        getBaseViewContainer()
                .getTitleBar().
                findViewById(R.id.titlebar_tv_left)
                .setOnClickListener(new BackClickListener2(this));

        //隐藏标题栏操作按钮
        getBaseViewContainer().getRightTextView().setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the record-viewed flag and opens the record page only if a URL has been received. The
     * click code is recorded even when nothing opens.
     */
    public void onCheckRecordClick() {
        EventTracker.AfterInvestTracker.viewInvestmentRecord = true;
        if (!TextUtils.isEmpty(recordUrl)) {
            WebActivity.startMe(mActivity, recordUrl);
        }
        ClickStatistics.recordClick("90111");
    }
}
