/*
 * Passes the version check result on to the update activity's checkListener.
 */
package com.quatatec.finance.ui.other;

import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.core.support.VersionChecker;

class VersionCheckCallback implements VersionChecker.VersionListener {
    final UpdateCheckActivity owner;

    VersionCheckCallback(UpdateCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onVersionReady(CheckVersion version) {
        // Nothing is done with the version here, and the result goes on unchanged.
        owner.checkListener.onVersionReady(version);
    }

}
