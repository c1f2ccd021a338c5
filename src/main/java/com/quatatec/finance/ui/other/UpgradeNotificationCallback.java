package com.quatatec.finance.ui.other;

import com.quatatec.finance.R;
import com.quatatec.finance.core.upgrade.UpgradeNotificationController;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtils;

/**
 * A failed update download is told on the more page; the state arrives on the download thread.
 */
class UpgradeNotificationCallback implements UpgradeNotificationController.NotificationStateListener {
    final MorePageFragment owner;

    UpgradeNotificationCallback(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int state) {
        // Only a failure is told. Other states pass silently.
        if (state == STATE_FAILED) {
            // The state arrives on the download thread, so the toast is posted to the page's
            // handler to run on the main thread.
            owner.handler.post(new ContextRunnable(owner.getActivity()) {
                @Override
                public void postRun() {
                    ToastUtils.showToast(owner.getString(R.string.downloading_failed_tip), owner.getActivity());
                }
            });
        }
    }
}
