/*
 * Saves the static WebFragment.sToken, encrypted, under "webAccessToken". The token is read when
 * run executes, not when the task is built.
 */
package com.quatatec.finance.ui;

import com.quatatec.finance.core.prefs.SecurePrefs;

class SaveAccessTokenTask implements Runnable {
    final WebFragment fragment;

    SaveAccessTokenTask(WebFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        new SecurePrefs(fragment.mActivity).putEncryptedStringAsync("webAccessToken", WebFragment.sToken);
    }
}
