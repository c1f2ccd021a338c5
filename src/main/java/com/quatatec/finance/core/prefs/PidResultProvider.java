/*
 * Answers a PrefsProvider call with a Bundle holding this process's id under "key_result",
 * whatever package or arguments the caller passes.
 */
package com.quatatec.finance.core.prefs;

import android.os.Bundle;
import android.support.annotation.Nullable;

class PidResultProvider implements PrefsProvider.CallHandler {
    final PrefsProvider owner;

    PidResultProvider(PrefsProvider owner) {
        this.owner = owner;
    }

    @Override
    public Bundle onCall(@Nullable String callingPkg, @Nullable Bundle args) {
        Bundle data = new Bundle();
        data.putInt("key_result", android.os.Process.myPid());
        return data;
    }
}
