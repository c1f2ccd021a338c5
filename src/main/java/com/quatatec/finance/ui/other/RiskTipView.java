/*
 * Fills a TextView with a risk tip taken from the app tip config and opens the tip's link on tap.
 * The config arrives by one of two routes. loadTip loads it on a background executor and then
 * posts showTip to the activity's UI thread. Alternatively, showTipFor posts a page tag update,
 * and a matching config event passed to checkAndShowTip is applied directly. Both routes store the
 * text and URL through applyConfig before showTip reads them.
 */
package com.quatatec.finance.ui.other;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

public class RiskTipView {
    TextView tipView;

    public String riskTipUrl;

    String riskTip;

    Activity activity;

    public RiskTipView(TextView tipView, boolean needListener) {
        // The listener is created even when it will not be attached, so clickListener is never
        // null.
        clickListener = new RiskTipClickListener(this);
        this.tipView = tipView;
        // The tip stays hidden until showTip finds non-empty text.
        this.tipView.setVisibility(View.GONE);
        if (needListener) {
            this.tipView.setOnClickListener(clickListener);
        }
    }

    View.OnClickListener clickListener;

    public void showTip() {
        // An empty or null tip leaves the view's visibility unchanged, so a tip that was shown
        // earlier stays visible.
        if (!TextUtils.isEmpty(riskTip)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(Html.fromHtml(riskTip));
        }
    }

    public void loadTip(Activity activity) {
        this.activity = activity;
        // RiskTipLoadRunnable calls applyConfig on the executor thread and posts the UI work only
        // while activity is non-null.
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new RiskTipLoadRunnable(this));
    }

    public void applyConfig(XNAppTipConfigBean configBean) {
        riskTipUrl = configBean.riskTipUrl;
        riskTip = configBean.riskTip;
    }

    public void showTipFor(String page) {
        AppTipEvents.postTagUpdate(page);
    }

    /**
     * A config event for another page's tag is ignored and changes neither field.
     */
    public void checkAndShowTip(String page, XNAppTipConfigBean event) {
        if (AppTipEvents.isTagMatch(page, event)) {
            applyConfig(event);
            showTip();
        }
    }
}
