/*
 * Handles taps on a row's right-hand area and chooses the action from the adapter's mode. In RENEW
 * mode it records a click statistic and opens ContinueInvestActivity with the row's invest and
 * product ids under request code 1001. In any other mode it records a different statistic and
 * opens AutoInvestDetailActivity for the plan id under request code 1002. The RENEW branch casts
 * the adapter's context to Activity, so that adapter must be built with an Activity.
 */
package com.quatatec.finance.ui.user.continueinvest.adapter;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.autoinvest.AutoInvestDetailActivity;
import com.quatatec.finance.ui.user.autoinvest.ContinueInvestActivity;

@NBSInstrumented
class AutoInvestActionListener implements View.OnClickListener{

    final AutoInvestAdapter adapter;
    final AutoInvestBean bean;

    AutoInvestActionListener(AutoInvestAdapter adapter, AutoInvestBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        if(AutoInvestAdapter.TYPE_RENEW.equals(adapter.mode)){
            ClickStatistics.recordClick("70036");
            ContinueInvestActivity.start((Activity)adapter.context,bean.investId,bean.productId , 1001);
        }else{
            ClickStatistics.recordClick("70038");
            AutoInvestDetailActivity.start(adapter.context,bean.planId, 1002);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
