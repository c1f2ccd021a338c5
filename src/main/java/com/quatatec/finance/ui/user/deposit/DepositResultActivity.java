/*
 * Hosts the page shown when a depository operation returns, passing the event type, transaction id
 * and status from its launch intent into a DepositResultFragment. launch builds that intent.
 * verifyIntentData reads the extras into fields and sends a local self-refresh broadcast, and
 * createFragment copies those fields into the fragment's arguments, so it needs them read first.
 * The back key is handed to the fragment's finishResult, and the start, stop, post-create and
 * post-resume hooks report to the NBS agent before calling super.
 */
package com.quatatec.finance.ui.user.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 存管返回界面
 */
@NBSInstrumented public class DepositResultActivity extends BaseFrameActivity
    implements TraceFieldInterface {

  /**
   * Intent extra keys: launch writes them and verifyIntentData reads them back, so both sides must
   * use these constants.
   */
  private static final String EXTRA_TXN_ID = "txnId";
  private static final String EXTRA_STATUS = "status";
  private static final String EXTRA_EVENT_KEY = "event_key";

  /**
   * Event-type values carried in the event_key extra. The fragment compares eventType against them
   * to pick titles, texts and the sync URL; any other value falls through to empty or null text.
   */
  public interface DepositType {
    String TYPE_RECHARGE = "RECHARGE";
    String TYPE_WITHDRAW = "WITHDRAW";
    String TYPE_OPENACCOUNT = "OPENACCOUNT";
    String TYPE_AUTH = "AUTH";
    String TYPE_SET_PASSWORD = "SET_TRANSACTION_PASSWORD";
    String TYPE_MODIFY_PASSWORD = "MODIFY_TRANSACTION_PASSWORD";
  }

  /**
   * status and txnId may be null, but eventKey must be non-empty or verifyIntentData rejects the
   * intent.
   */
  public static void launch(final Context context,
      final String status,
      final String txnId,
      final String eventKey) {
    Intent intent = new Intent(context, DepositResultActivity.class);
    intent.putExtra(EXTRA_STATUS, status);
    intent.putExtra(EXTRA_TXN_ID, txnId);
    intent.putExtra(EXTRA_EVENT_KEY, eventKey);
    context.startActivity(intent);
  }

  /**
   * Kept so onKeyDown can hand the back key to the fragment.
   */
  Fragment fragment;

  @Override
  public Fragment createFragment() {
    // The arguments use the fragment's own keys, and their values are the fields verifyIntentData
    // read from the intent.
    fragment = new DepositResultFragment();
    Bundle args = new Bundle();
    args.putString(DepositResultFragment.EXTRA_KEY_EVENT_TYPE, eventType);
    args.putString(DepositResultFragment.EXTRA_KEY_OPERATION_ID, operationId);
    args.putString(DepositResultFragment.EXTRA_KEY_OPERATION_STATUS, operationStatus);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createTitleBar() {
    // No separate title bar; the fragment sets its title and right text through its base view
    // container.
    return null;
  }

  @Override
  protected boolean isNeedLogin() {
    return true;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // A back key-down is consumed only when the fragment exists; finishResult then broadcasts, may
    // select a tab and finishes, so default back handling is skipped. Any other key, or back
    // before the fragment is created, goes to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // fragment 会代理 back监听
      if (fragment instanceof DepositResultFragment) {
        ((DepositResultFragment) fragment).finishResult();
        result = true;
      }
    }
    if (!result) {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  private String eventType;
  private String operationId;
  private String operationStatus;

  @Override
  protected boolean verifyIntentData(Bundle savedInstanceState) {
    // The self-refresh broadcast goes out on every verification, even when the event type is empty
    // and the intent is rejected.
    LocalBroadcastManager.getInstance(mActivity.getApplicationContext())
        .sendBroadcast(new Intent("com.quatatec.finance.back.self.refresh"));
    eventType = getIntent().getStringExtra(EXTRA_EVENT_KEY);
    operationId = getIntent().getStringExtra(EXTRA_TXN_ID);
    operationStatus = getIntent().getStringExtra(EXTRA_STATUS);
    // Only a null or empty event type fails; a missing status or id is allowed.
    return !TextUtils.isEmpty(eventType);
  }

  public NBSTraceUnit _nbs_trace;

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onPostResume() {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
