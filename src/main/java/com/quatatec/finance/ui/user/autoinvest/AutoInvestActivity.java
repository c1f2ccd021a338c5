/*
 * Hosts the auto-invest tab screen and routes which tab is shown. Callers open it plainly or with
 * a page type extra, and the launch extras become the fragment's arguments. Later page-type
 * changes arrive through onNewIntent or onActivityResult and go to the fragment as sticky KeyedTag
 * events on the default EventBus. The lifecycle overrides report to the NBS trace engine and state
 * monitor before the base behaviour runs.
 */
package com.quatatec.finance.ui.user.autoinvest;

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
import com.quatatec.finance.core.http.HttpTypes.KeyedTag;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AutoInvestActivity extends BaseFrameActivity implements TraceFieldInterface{
    /**
     * Intent extra key holding a PageType value; it is read both here and by
     * AutoInvestFragment.setupContent.
     */
    public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE_ITEM";
    public static final String STATE_WAITING = "WAITING";
    private AutoInvestFragment fragment;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, AutoInvestActivity.class);
        context.startActivity(intent);
    }
    
    public static void startWithPageType(Context context, String pageType) {
        Intent intent = new Intent(context, AutoInvestActivity.class);
        // With CLEAR_TOP, if this screen is already in the task, the activities above it are
        // removed rather than a new copy being pushed over them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The instance is kept so the result and new-intent handlers post events only once a
        // fragment exists.
        fragment = new AutoInvestFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }
    
    public static class PageType {
        public static final String TYPE_RENEW = "RENEW";
        public static final String TYPE_RECORD = "RECORD";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the setting or product request codes triggers a post. Sticky means
        // a subscriber that registers later still receives the latest event.
        if (resultCode == RESULT_OK) {
            if ((requestCode == REQUEST_CODE_SETTING || requestCode == REQUEST_CODE_PRODUCT)
                    && fragment != null) {
                EventBus.getDefault().postSticky(new KeyedTag(""));
            }
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            // The new page type goes out as a sticky event, and AutoInvestFragment handles it on
            // the main thread by switching tabs. A missing extra gives a null key, which selects
            // no tab.
            EventBus.getDefault().postSticky(new KeyedTag(intent.getStringExtra(EXTRA_PAGE_TYPE)));
        }
    }
    
    /**
     * Request codes that onActivityResult accepts as signals to post a KeyedTag.
     */
    public static final int REQUEST_CODE_SETTING = 1001;
    public static final int REQUEST_CODE_PRODUCT = 1002;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // Each lifecycle hook reports to the NBS trace engine or state monitor before calling the
        // base implementation.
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
