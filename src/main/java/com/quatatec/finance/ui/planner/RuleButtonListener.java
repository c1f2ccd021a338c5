/*
 * Opens the planner grade rules in a web screen when tapped. It records a click under code 30031,
 * then starts WebActivity with the planner_grade_rule title and the activity's ruleUrl, all
 * between the tracing enter and exit hooks.
 */
package com.quatatec.finance.ui.planner;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RuleButtonListener implements View.OnClickListener {
    final PlannerActivity activity;

    RuleButtonListener(PlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("30031");
        WebActivity.startMe(activity, activity.getResources().getString(R.string.planner_grade_rule), activity.ruleUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
