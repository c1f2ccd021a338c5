/*
 * Handles a click on one activity tag of the deposit detail screen. If the tag has a link, it
 * opens the link in the web page activity and records a click carrying the link. The tag position
 * picks the statistics id, so only positions 0 and 1 are recorded; other tags open the page with
 * no record.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ActivityTagClickListener2 implements View.OnClickListener {

    final DepositDetailActivity owner;

    final DepositProductDetailBean.ActivityTag activityTag;

    final int position;

    ActivityTagClickListener2(DepositDetailActivity activity, DepositProductDetailBean.ActivityTag tag, int tagPosition) {
        owner = activity;
        activityTag = tag;
        position = tagPosition;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A tag with a null or empty link does nothing, but the trace is still closed before
        // returning.
        if (TextUtils.isEmpty(this.activityTag.linkUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // 打开web页
        WebActivity.startMe(this.owner.mActivity, this.activityTag.linkUrl);
        // 统计
        if (this.position == 0) {
            ClickStatistics.recordClickContent("90092", this.activityTag.linkUrl);
        } else if (this.position == 1) {
            ClickStatistics.recordClickContent("90093", this.activityTag.linkUrl);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
