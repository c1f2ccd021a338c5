package com.quatatec.finance.ui.user.userinfo;

/**
 * Applies the card's auth state on the UI thread.
 */
class ModifyUserCardAuthTask implements Runnable {
    final ModifyUserCardActivity activity;
    final boolean isAuth;
    final boolean canAuth;

    /**
     * Values are read on the listener's thread and fixed here, so run uses that snapshot.
     */
    ModifyUserCardAuthTask(ModifyUserCardActivity activity, boolean isAuth, boolean canAuth) {
        this.activity = activity;
        this.isAuth = isAuth;
        this.canAuth = canAuth;
    }

    @Override
    public void run() {
        activity.updateAuthState(isAuth, canAuth);
    }
}
