/*
 * Hosts the auto-invest tab fragment behind a login check and with no title bar. The tab to open
 * is requested through the EXTRA_PAGE_TYPE extra: at creation the intent extras go to the fragment
 * as its arguments. Later requests arrive as sticky ListRefreshEvents.PageTypeEvent posts from
 * onNewIntent and, after an OK result from a child screen, from onActivityResult. The fragment
 * subscribes to these events. The lifecycle overrides also report the activity's class name to the
 * NBS tracing agent.
 */
package com.quatatec.finance.ui.user.autoinvest;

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
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AutoInvestGroupActivity extends BaseFrameActivity implements TraceFieldInterface {

    /**
     * Assigned only in createFragment. While it is null, onActivityResult and onNewIntent post no
     * events.
     */
    private AutoInvestGroupFragment groupFragment;
    /**
     * 请求码
     */
    public static final int REQUEST_CODE_FIRST = 1001;

    /**
     * 请求码
     */
    public static final int REQUEST_CODE_SECOND = 1002;

    /**
     * 跳转页面的tab类型
     */
    public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE_ITEM";

    /**
     * 等待中状态
     */
    public static final String STATUS_WAITING = "WAITING";

    /**
     * The fragment's selectTab matches only these two values. Any other value, including null,
     * leaves the current tab unchanged.
     */
    public static class PageTypes {
        public static final String RENEW_TYPE = "RENEW";
        public static final String RECORD_TYPE = "RECORD";
    }

    public AutoInvestGroupActivity() {
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AutoInvestGroupActivity.class));
    }

    /**
     * 跳转到自动续投
     * @param pageType 需要跳转的tab type
     */
    public static void startWithPageType(Context context, String pageType) {
        Intent intent = new Intent(context, AutoInvestGroupActivity.class);
        // If an instance is already in the task, the activities above it are cleared. Depending on
        // its launch mode, that instance is either recreated or receives this intent in
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AutoInvestGroupActivity.EXTRA_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        groupFragment = new AutoInvestGroupFragment();
        // Drops any PageTypeEvent left sticky from an earlier visit. Otherwise the new fragment
        // would get that stale tab switch as soon as it subscribes, overriding the tab chosen from
        // this intent.
        EventBus.getDefault().removeStickyEvent(ListRefreshEvents.PageTypeEvent.class);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        groupFragment.setArguments(extras);
        return groupFragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode
            && (requestCode == REQUEST_CODE_FIRST
                || requestCode == REQUEST_CODE_SECOND)
            && groupFragment != null) {
            //子页面返回成功结果时发送空页面类型事件
            EventBus.getDefault().postSticky(new ListRefreshEvents.PageTypeEvent(""));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != groupFragment) {
            // The event is posted sticky, so a subscriber registered after this call still
            // receives it. If the extra is absent, getStringExtra returns null and no tab switch
            // happens.
            EventBus.getDefault().postSticky(
                new ListRefreshEvents.PageTypeEvent(intent.getStringExtra(AutoInvestGroupActivity.EXTRA_PAGE_TYPE)));

        }
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the NBS trace for this activity once the base setup is done. The other lifecycle
        // overrides below report their events before calling super.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override 
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override 
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override 
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
