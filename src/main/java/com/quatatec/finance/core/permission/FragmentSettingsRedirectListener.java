package com.quatatec.finance.core.permission;

import com.quatatec.finance.utils.callback.Action;

/**
 * The user declined to open the settings: the fragment goes on as denied.
 */
class FragmentSettingsRedirectListener implements Action {
    final XNPermissionFragment fragment;

    FragmentSettingsRedirectListener(XNPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.runWhenDenied();
    }
}
