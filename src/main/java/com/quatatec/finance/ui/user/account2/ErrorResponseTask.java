/*
 * Ends a refresh on the account settings screen, then decides from a status code and response body
 * whether to close the page, show a generic loading error or show an error text for the code.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;

class ErrorResponseTask implements Runnable {

  final AccountSettingActivity activity;
  final int code;
  final Object body;

  ErrorResponseTask(final AccountSettingActivity activity,
      final int code, final Object body) {
    this.activity = activity;
    this.code = code;
    this.body = body;
  }

  public void run() {
    activity.getBaseViewContainer().refresh();
    // Only a 200 with a body is read as a Response; any other code, or a 200 with a null body,
    // gets the code-based error text. A successful Response without the MF9999 code shows no
    // error.
    if (code == 200 && body != null) {
      Response rsp = (Response) body;
      if (rsp.code.equals("MF9999")) {
        activity.finish();
      } else if (!rsp.isSuccess()) {
        activity.getBaseViewContainer().showError(activity.getString(R.string.err_loading_tip));
      }
    } else {
      activity.getBaseViewContainer().showError(TextSpanUtils.getLoadErrorTip(code));
    }
  }
}
