package com.quatatec.finance.ui.pay;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

/**
 * Loads the tip config off the UI thread and shows the monthly invest rules under the form; with
 * no rules text the tip views keep their layout state.
 */
class InvestSubmitCallback implements Runnable {

    final MonthlyProjectInvestActivity activity;

    InvestSubmitCallback(MonthlyProjectInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final XNAppTipConfigBean config = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        if (config == null || TextUtils.isEmpty(config.mmnInvestRules)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.mTvTipTitle.setVisibility(View.VISIBLE);
                activity.mTvTipExplain.setVisibility(View.VISIBLE);
                activity.mTvTipExplain.setText(Html.fromHtml(config.mmnInvestRules));
                activity.mTvTipExplain.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
