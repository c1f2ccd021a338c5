/*
 * On the handler thread, shows the download error text when the downloader reported failure while
 * the activity's state is 2.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.ContextRunnable;

class UpgradeStateTask extends ContextRunnable {
    final boolean upgradeNeeded;

    final UpgradeResultCallback owner;

    UpgradeStateTask(UpgradeResultCallback owner, Context context, boolean upgradeNeeded) {
        super(context);
        this.owner = owner;
        this.upgradeNeeded = upgradeNeeded;
    }

    @Override
    public void postRun() {
        // A true result, or any state other than 2, leaves the message unchanged.
        if (!upgradeNeeded && owner.owner.state == 2) {
            owner.owner.setMessage(
                    owner.owner.context.getString(R.string.main_downloading_error_tip));
        }
    }
}
