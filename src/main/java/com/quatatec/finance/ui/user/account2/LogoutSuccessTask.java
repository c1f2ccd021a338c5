/*
 * Runs on the UI thread once the request answers: it clears the in-progress flag, hides loading,
 * restarts the main activity and then opens the login screen.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

class LogoutSuccessTask implements Runnable {
  final NetworkResponseCallback holder;

  LogoutSuccessTask(final NetworkResponseCallback holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.activity.logoutInProgress = false;
    holder.activity.hideLoading();
    // The main activity is started first, so the login screen is the last one started.
    MainActivity.startMeWithFlags(holder.activity.mActivity, true);
    LoginActivity.start(holder.activity.mActivity);
  }
}
