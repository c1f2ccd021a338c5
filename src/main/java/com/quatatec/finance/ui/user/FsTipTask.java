/*
 * Runs on the fragment's handler after FsTipConfigLoader posts it with the loaded configuration,
 * and shows the fsAccountTips text in the fragment's info dialog under the exchange-balance title
 * string, passing along the fragment's confirmDialog field.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.utils.ContextRunnable;

class FsTipTask extends ContextRunnable {
    /** 加载器 **/
    final FsTipConfigLoader loader;

    /** 提示的配置数据 **/
    final XNAppTipConfigBean fsTipConfig;

    FsTipTask(FsTipConfigLoader loader, Context context, XNAppTipConfigBean fsTipConfig) {
        super(context);
        this.loader = loader;
        this.fsTipConfig = fsTipConfig;
    }

    @Override
    public void postRun() {
        String xnAccountTip = fsTipConfig.fsAccountTips;
        // A null or empty tip text skips the dialog entirely.
        if (!TextUtils.isEmpty(xnAccountTip)) { // 给出提示框
            loader.fragment.showInfoDialog(loader.fragment.getString(R.string.amount_xn_exchange_balance), xnAccountTip,
                    loader.fragment.confirmDialog);
        }
    }
}
