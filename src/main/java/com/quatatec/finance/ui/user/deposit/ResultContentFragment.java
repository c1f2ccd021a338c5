/*
 * View callback for DepositResultFragment: it inflates the result layout without a pull-scroll
 * parent. In onInit it binds the views, starts fetching the status description, copies the
 * arguments into the fragment and then picks the first state. A FAIL_LOCAL status shows the
 * pending view without any request; any other status starts the sync request.
 */
package com.quatatec.finance.ui.user.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class ResultContentFragment extends AbstractViewCallback {
  final DepositResultFragment activity;

  ResultContentFragment(final DepositResultFragment activity) {
    this.activity = activity;
  }

  @Override public boolean needParentPullScrollView() {
    return false;
  }

  @Override public View onCreateContentView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_result_bank_control, null);
  }

  @Override public void onInit(final View contentView) {
    activity.bindViews(contentView);
    // The fetch starts before the arguments are read, so the description may arrive before or
    // after the first render.
    activity.fetchStatusDesc();

    activity.eventType = activity.getArguments().getString(DepositResultFragment.EXTRA_KEY_EVENT_TYPE);
    activity.operationId =
        activity.getArguments().getString(DepositResultFragment.EXTRA_KEY_OPERATION_ID);
    activity.operationStatus =
        activity.getArguments().getString(DepositResultFragment.EXTRA_KEY_OPERATION_STATUS);

    // Calling equalsIgnoreCase on the constant keeps a null operationStatus from throwing; null
    // simply starts the request.
    if (DepositResultFragment.STATUS_FAIL_LOCAL.equalsIgnoreCase(activity.operationStatus)) {
      activity.showPendingState();
    } else {
      activity.startDepositTask();
    }
  }
}
