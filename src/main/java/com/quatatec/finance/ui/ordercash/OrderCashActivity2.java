/*
 * Hosts the result of an order-cash confirmation and picks the fragment from the response passed
 * in the intent. start() stores the response under the "data" extra, and createFragment() reads it
 * back under the same key. Leaving this screen by Back reopens OrderCashActivity, and the
 * lifecycle overrides report to the networkbench monitor.
 */
package com.quatatec.finance.ui.ordercash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.ConfirmOrderCashResponse;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class OrderCashActivity2
  extends BaseFrameActivity
  implements TraceFieldInterface
{
  private static final String EXTRA_DATA = "data";
  public NBSTraceUnit _nbs_trace;
  
  public static void start(Context paramContext, ConfirmOrderCashResponse paramConfirmOrderCashResponse)
  {
    Intent localIntent = new Intent(paramContext, OrderCashActivity2.class);
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (!(paramContext instanceof Activity)) {
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // The key must match the one read in createFragment.
    localIntent.putExtra("data", paramConfirmOrderCashResponse);
    paramContext.startActivity(localIntent);
  }
  
  @Override
  public Fragment createFragment()
  {
    BaseFragment localBaseFragment;
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      ConfirmOrderCashResponse localResponse = (ConfirmOrderCashResponse)localBundle.getSerializable("data");
      // Only status 1 shows the confirmation fragment. A missing bundle, a missing response or any
      // other status falls back to the failure fragment.
      if ((localResponse != null) && (localResponse.status == 1)) {
        localBaseFragment = ConfirmOrderCashFragment.newInstance(localResponse);
      } else {
        localBaseFragment = OrderCashFailureFragment.newInstance();
      }
    }
    else
    {
      localBaseFragment = OrderCashFailureFragment.newInstance();
    }
    return localBaseFragment;
  }
  
  @Override
  protected View createTitleBar()
  {
    // Returning null means the base frame adds no title bar of its own.
    return null;
  }
  
  @Override
  protected boolean isNeedLogin()
  {
    // Returning false means the base frame does not require the user to be logged in.
    return false;
  }
  
  @Override
  public void onBackPressed()
  {
    // After the default back handling, the order-cash list is reopened with a true flag and this
    // screen is finished.
    super.onBackPressed();
    OrderCashActivity.launch(this.mActivity, true);
    finish();
  }
  
  @Override
  public void onPostCreate(Bundle paramBundle)
  {
    // Reports the event to the networkbench trace engine before the framework callback runs.
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(paramBundle);
  }
  
  @Override
  public void onPostResume()
  {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }
  
  @Override
  public void onStart()
  {
    // Tells the networkbench state monitor that this activity started; onStop reports the matching
    // stop.
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
