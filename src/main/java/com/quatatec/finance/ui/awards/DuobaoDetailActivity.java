/*
 * A login-only screen with no title bar that hosts MyDuobaoNumFragment and is opened through one
 * of two static starters. start copies a DuobaoArgBean into intent extras and tags the launch
 * TYPE_PRIZE; startForTzdb passes plain strings plus a tzdbId and tags it TYPE_TZDB. The EXTRA_
 * keys and the EXTRA_TYPE value are the contract a reader of this intent must use to tell the two
 * launches apart. Each lifecycle override reports the activity name to the trace engine before
 * calling super.
 */
package com.quatatec.finance.ui.awards;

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
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.ui.duobao.MyDuobaoNumFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

@NBSInstrumented
public class DuobaoDetailActivity extends BaseFrameActivity implements TraceFieldInterface {
    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return new MyDuobaoNumFragment();
    }
    /**
     * Values stored under EXTRA_TYPE: start always writes TYPE_PRIZE and startForTzdb always
     * writes TYPE_TZDB.
     */
    public static final int TYPE_PRIZE = 1;
    public static final int TYPE_TZDB = 2;
    public static final String EXTRA_TERMS = "terms";
    public static final String EXTRA_AWARD_NAME = "awardName";
    public static final String EXTRA_JOIN_NUMS = "joinNums";
    public static final String EXTRA_IS_WINNER = "isWinner";
    public static final String EXTRA_AWARDS_USER_NAME = "awardsUserName";
    public static final String EXTRA_NUMBERS = "numbers";
    public static final String EXTRA_TZDB_ID = "tzdbId";
    public static final String EXTRA_TYPE = "type";
    public NBSTraceUnit traceUnit;

    @Override
    protected View createTitleBar() {
        return null;
    }


    /**
     * Reads the bean's fields directly, so bean must be non-null; joinNum is stored under
     * EXTRA_JOIN_NUMS and list under EXTRA_NUMBERS.
     */
    public static void start(Context context, DuobaoArgBean bean) {
        Intent i = new Intent(context, DuobaoDetailActivity.class);
        i.putExtra(EXTRA_TERMS, bean.terms);
        i.putExtra(EXTRA_AWARD_NAME, bean.awardName);
        i.putExtra(EXTRA_JOIN_NUMS, bean.joinNum);
        i.putExtra(EXTRA_NUMBERS, bean.list);
        i.putExtra(EXTRA_IS_WINNER, bean.isWinner);
        i.putExtra(EXTRA_AWARDS_USER_NAME , bean.awardsUserName);
        i.putExtra(EXTRA_TYPE, TYPE_PRIZE);
        context.startActivity(i);
    }

    /**
     * Unlike start, this sets no numbers, winner flag or winner name, only the tzdbId, so code
     * reading a TYPE_TZDB launch must not expect those extras.
     */
    public static void startForTzdb(Context context, String terms, String awardName, String joinNums, String tzdbId) {
        Intent i = new Intent(context, DuobaoDetailActivity.class);
        i.putExtra(EXTRA_TERMS, terms);
        i.putExtra(EXTRA_AWARD_NAME, awardName);
        i.putExtra(EXTRA_JOIN_NUMS, joinNums);
        i.putExtra(EXTRA_TZDB_ID, tzdbId);
        i.putExtra(EXTRA_TYPE, TYPE_TZDB);
        context.startActivity(i);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports to the trace engine first and then delegates to super; all four lifecycle
        // overrides keep this order.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
