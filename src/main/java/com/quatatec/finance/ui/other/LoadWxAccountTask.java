package com.quatatec.finance.ui.other;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Runs off the main thread: reads the WeChat service account from the app config; once loaded it
 * is copied and its dialog shown, as a tap with the account known does.
 */
class LoadWxAccountTask implements Runnable {
    final MorePageFragment owner;

    LoadWxAccountTask(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        owner.wxAccount = bean.serviceWX;
        owner.handler.post(new ContextRunnable(owner.getActivity()) {
            @Override
            public void postRun() {
                if (!TextUtils.isEmpty(owner.wxAccount)) {
                    ClipboardManager clipboardManager = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(owner.wxAccount);
                    owner.showWxDialog();
                }
            }
        });
    }
}
