/*
 * Confirms that continued investment was set and offers a jump to the auto-invest records.
 * AutoInvestSettingActivity starts it for a result. The look button opens AutoInvestGroupActivity
 * with page type "RECORD", then finishes with RESULT_OK so the setting screen closes too. Leaving
 * any other way returns no RESULT_OK, and the setting screen stays open.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;

/**
 * 智投续投设置成功后的界面
 */
@NBSInstrumented
public class AutoInvestSettingSucActivity extends XNBaseActivity implements TraceFieldInterface {


    /**
     * Handed to the base class through createViewCallback.
     */
    private IBaseViewCallback mViewCallback = new AutoInvestSettingSucViewCallback(this);


    /**
     * No extras are needed; the caller's request code routes the result back.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AutoInvestSettingSucActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return mViewCallback;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }


    @OnClick(R.id.btn_look_me)
    void onClickLook() {
        // The records page is started before this screen finishes, so it becomes the screen the
        // user lands on.
        AutoInvestGroupActivity.startWithPageType(this, "RECORD");
        // RESULT_OK tells the caller that started this screen for a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after the base onCreate; the other hooks notify the agent before calling
        // the base method.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
