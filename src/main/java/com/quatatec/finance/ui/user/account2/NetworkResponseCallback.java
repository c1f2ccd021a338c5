/*
 * Posts LogoutSuccessTask to the activity's UI thread and ignores the url, response and error
 * code, so every answer, failed or not, goes down the same path.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class NetworkResponseCallback implements ResponseCallback {
  final AccountSettingActivity activity;

  NetworkResponseCallback(final AccountSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String url, int method, Object response, int errorCode, Request request,
      Map<String, String> headers) {
    // The callback may arrive off the UI thread, and the task it posts touches views.
    activity.runOnUiThread(new LogoutSuccessTask(this));
  }
}
