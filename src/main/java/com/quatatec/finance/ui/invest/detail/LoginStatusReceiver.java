/*
 * Reloads the product detail when the login state changes. A login broadcast triggers a reload
 * only when its isLoginOK extra is true, while a logout broadcast always triggers one.
 */
package com.quatatec.finance.ui.invest.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {
  final InvestDetailActivity owner;

  LoginStatusReceiver(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.quatatec.finance.login".equals(action)) {
      // A missing extra counts as false, so it causes no reload.
      boolean isLoginOk = intent.getBooleanExtra("isLoginOK", false);
      if (isLoginOk) {
        owner.requestDetail(true);
      }
    } else if ("com.quatatec.finance.logout".equals(action)) {
      owner.requestDetail(true);
    }
  }
}
