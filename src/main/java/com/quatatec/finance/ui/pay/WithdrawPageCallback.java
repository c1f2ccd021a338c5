package com.quatatec.finance.ui.pay;

import android.text.Html;
import android.view.View;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * 读取提示配置：取回规则显示在页面上，到账延迟提示留给提交失败时用
 */
class WithdrawPageCallback implements Runnable {

    final MonthlyProjectWithdrawActivity activity;

    WithdrawPageCallback(MonthlyProjectWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final XNAppTipConfigBean tipConfig = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        activity.runOnUiThread(new ContextRunnable(activity) {
            @Override
            public void postRun() {
                if (tipConfig == null) {
                    return;
                }
                activity.extraInfo = tipConfig.mmnWithdrawDelayTip;
                if (tipConfig.mmnWithdrawRules != null) {
                    activity.mTvTipTitle.setVisibility(View.VISIBLE);
                    activity.mTvTipExplain.setVisibility(View.VISIBLE);
                    activity.mTvTipExplain.setText(Html.fromHtml(tipConfig.mmnWithdrawRules));
                }
            }
        });
    }
}
