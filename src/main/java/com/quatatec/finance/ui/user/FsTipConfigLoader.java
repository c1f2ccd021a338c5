/*
 * Loads the app tip configuration through ConfigStore and posts an FsTipTask carrying it to the
 * fragment's handler, so the dialog is shown on that handler's thread and not on the caller's.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

/**
 * 提示配置的数据加载
 *
 */
class FsTipConfigLoader implements Runnable {
    /** fragment **/
    final AccountPageFragment fragment;

    FsTipConfigLoader(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The cast assumes the APP_TIP_TYPE store yields an XNAppTipConfigBean.
        XNAppTipConfigBean tipConfig = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        fragment.handler.post(new FsTipTask(this, fragment.mActivity, tipConfig));
    }
}
