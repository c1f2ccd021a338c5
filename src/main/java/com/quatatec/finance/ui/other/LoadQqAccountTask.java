package com.quatatec.finance.ui.other;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Runs off the main thread: reads the service QQ number from the app config; once loaded it is
 * copied and its dialog shown, as a tap with the number known does.
 */
class LoadQqAccountTask implements Runnable {
    final MorePageFragment owner;

    LoadQqAccountTask(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        owner.qqNumber = bean.serviceQQ;
        owner.handler.post(new ContextRunnable(owner.getActivity()) {
            @Override
            public void postRun() {
                if (!TextUtils.isEmpty(owner.qqNumber)) {
                    ClipboardManager clipboardManager = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(owner.qqNumber);
                    owner.showQqDialog();
                }
            }
        });
    }
}
