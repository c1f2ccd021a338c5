/*
 * Hosts MyDuobaoNumFragment in the frame shell and hands it arguments as Intent extras through one
 * of two launchers. startWithBean copies fields from a DuobaoArgBean, including the numbers list,
 * the winner flag and the winner's name. startWithIds passes plain strings plus a tzdbId. The TYPE
 * extra records which launcher was used, so any reader must check it before choosing which keys to
 * read. Lifecycle hooks report to the NBS tracing library.
 */
package com.quatatec.finance.ui.tzdb;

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
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.duobao.MyDuobaoNumFragment;

@NBSInstrumented
public class MyDuobaoNumActivity extends BaseFrameActivity implements TraceFieldInterface {
    /**
     * TYPE values: 1 means the bean-based extras are present, and 2 means the TZDB_ID extra is
     * present instead.
     */
    public static final int TYPE_FROM_BEAN = 1;
    public static final int TYPE_FROM_IDS = 2;
    /**
     * The extra keys are public so the code reading the Intent uses the same strings. Changing a
     * value breaks that reader.
     */
    public static final String TERMS = "terms";
    public static final String AWARD_NAME = "awardName";
    public static final String JOIN_NUMS = "joinNums";
    public static final String TZDB_ID = "tzdbId";
    public static final String NUMBERS = "numbers";
    public static final String IS_WINNER = "isWinner";
    public static final String AWARDS_USER_NAME = "awardsUserName";
    public static final String TYPE = "type";

    /**
     * duobaoArgBean must not be null, because its fields are read directly and a null bean throws
     * NullPointerException.
     */
    public static void startWithBean(Context context, DuobaoArgBean duobaoArgBean) {
        Intent intent = new Intent(context, MyDuobaoNumActivity.class);
        intent.putExtra(TERMS, duobaoArgBean.terms);
        intent.putExtra(AWARD_NAME, duobaoArgBean.awardName);
        // JOIN_NUMS comes from the bean's joinNum field here but from a String parameter in
        // startWithIds. The stored extra type therefore follows that field's declared type.
        intent.putExtra(JOIN_NUMS, duobaoArgBean.joinNum);
        intent.putExtra(NUMBERS, duobaoArgBean.list);
        intent.putExtra(IS_WINNER, duobaoArgBean.isWinner);
        intent.putExtra(AWARDS_USER_NAME, duobaoArgBean.awardsUserName);
        // TZDB_ID is never set on this path, so a reader that sees TYPE_FROM_BEAN must not expect
        // it.
        intent.putExtra(TYPE, TYPE_FROM_BEAN);
        context.startActivity(intent);
    }

    /**
     * Sets none of NUMBERS, IS_WINNER or AWARDS_USER_NAME. A reader gets the Intent defaults for
     * those keys when TYPE is TYPE_FROM_IDS.
     */
    public static void startWithIds(Context context, String terms, String awardName, String joinNums, String tzdbId) {
        Intent intent = new Intent(context, MyDuobaoNumActivity.class);
        intent.putExtra(TERMS, terms);
        intent.putExtra(AWARD_NAME, awardName);
        intent.putExtra(JOIN_NUMS, joinNums);
        intent.putExtra(TZDB_ID, tzdbId);
        intent.putExtra(TYPE, TYPE_FROM_IDS);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new MyDuobaoNumFragment();
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate, matching the other screens in this package.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Post-create, post-resume, start and stop are each reported to the NBS library before the
        // super call.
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
