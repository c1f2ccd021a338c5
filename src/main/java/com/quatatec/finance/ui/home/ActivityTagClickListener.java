/*
 * Opens the web page for a home activity tag when its label row is tapped;
 * HomeCategoryRouter.bindActivityTag creates one per bound tag, holding the activity and the tag.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.HomeActivityTag;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
final class ActivityTagClickListener implements View.OnClickListener {
    final Activity activity;
    final HomeActivityTag activityTag;

    ActivityTagClickListener(Activity activity, HomeActivityTag activityTag) {
        this.activity = activity;
        this.activityTag = activityTag;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v,this);
        // The tag's linkUrl is passed on unchecked, including when it is empty and the arrow
        // beside the label is hidden.
        WebActivity.startMe(activity, activityTag.linkUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
