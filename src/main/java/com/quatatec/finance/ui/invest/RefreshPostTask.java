/*
 * A task that OriginalInfoReceiver posts to the fragment's handler. Its postRun calls
 * requestTipConfig on the receiver's fragment.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshPostTask extends ContextRunnable {
  RefreshPostTask(InvestDetailWebFragment.OriginalInfoReceiver receiver, Context activity) {
      super(activity);
      this.receiver = receiver;
  }

  final InvestDetailWebFragment.OriginalInfoReceiver receiver;

  @Override
  public void postRun() {
      receiver.fragment.requestTipConfig();
  }
}
