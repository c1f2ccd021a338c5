/*
 * Callback pair for the app resuming or pausing. Each call carries an AppStateFlags whose two
 * permission flags default to false and are set through chainable setters.
 */
package com.quatatec.finance.core;

public interface AppStateListener {
    public static class AppStateFlags {
        public boolean resumeAllowed = false;
        public boolean pauseAllowed = false;

        public AppStateFlags setResumeAllowed(boolean b) {
            resumeAllowed = b;
            return this;
        }

        public AppStateFlags setPauseAllowed(boolean b) {
            pauseAllowed = b;
            return this;
        }
    }

    public void onAppResume(AppStateFlags flags);

    public void onAppPause(AppStateFlags flags);
}
