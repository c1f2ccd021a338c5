/*
 * Runs on the fragment's handler after TipConfigLoader posts it with the loaded tip configuration,
 * and shows the xnAccountTips2 text in the fragment's info dialog under the product-balance title
 * string, passing along the fragment's promptDialog field.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.utils.ContextRunnable;

class AccountTipTask extends ContextRunnable {
    /** 加载器 **/
    final TipConfigLoader loader;

    /** 提示的配置数据 **/
    final XNAppTipConfigBean tipConfig;

    AccountTipTask(TipConfigLoader loader, Context context, XNAppTipConfigBean tipConfig) {
        super(context);
        this.loader = loader;
        this.tipConfig = tipConfig;
    }

    @Override
    public void postRun() {
        String xnAccountTip2 = tipConfig.xnAccountTips2;
        // A null or empty tip text shows no dialog at all.
        if (!TextUtils.isEmpty(xnAccountTip2)) { // 给出提示框
            loader.fragment.showInfoDialog(loader.fragment.getString(R.string.amount_xn_product_balance), xnAccountTip2,
                    loader.fragment.promptDialog);
        }
    }
}
