/*
 * Hosts RedPacketCouponGroupFragment in an activity that requires login and has no title bar.
 * verifyIntentData saves the intent bundle, and createFragment passes it to the fragment as
 * arguments, so a page type passed to start reaches the fragment. The lifecycle overrides report
 * creation, resume, start and stop to the NBS agent around the normal super calls.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class RedPacketCouponGroupActivity extends BaseFrameActivity implements TraceFieldInterface
{
  public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE_ITEM";
  private RedPacketCouponGroupFragment fragment;
  private Bundle arguments;

  /**
   * Starts the activity with no PAGE_TYPE_ITEM extra set.
   */
  public static void start(Context context)
  {
    context.startActivity(new Intent(context, RedPacketCouponGroupActivity.class));
  }

  public static void start(Context context, String pageType)
  {
    Intent intent = new Intent(context, RedPacketCouponGroupActivity.class);
    // The key literal matches EXTRA_PAGE_TYPE.
    intent.putExtra("PAGE_TYPE_ITEM", pageType);
    context.startActivity(intent);
  }

  @Override
  protected boolean isNeedLogin()
  {
    return true;
  }

  @Override
  protected boolean verifyIntentData(Bundle bundle)
  {
    // The bundle is always accepted and kept for createFragment, which passes null arguments if
    // this has not run.
    this.arguments = bundle;
    return true;
  }

  @Override
  protected View createTitleBar()
  {
    return null;
  }

  @Override
  public Fragment createFragment()
  {
    fragment = new RedPacketCouponGroupFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    NBSTraceEngine.startTracing(getClass().getName());
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState)
  {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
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
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }

  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  /**
   * String values for the page-type extra passed to start.
   */
  public static class PageType
  {
    public static final String BONUS = "BONUS";
    public static final String FINANCIAL = "FINANCIAL";
    public static final String INTEREST = "INTEREST";
    public static final String WITHDRAW = "WITHDRAW";
  }
}
