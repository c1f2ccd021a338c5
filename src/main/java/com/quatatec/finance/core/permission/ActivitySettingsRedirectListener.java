package com.quatatec.finance.core.permission;

import com.quatatec.finance.utils.callback.Action;

/**
 * The user declined to open the settings: the activity goes on as denied.
 */
class ActivitySettingsRedirectListener implements Action {
    final XNPermissionActivity activity;

    ActivitySettingsRedirectListener(XNPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runWhenDenied();
    }
}
