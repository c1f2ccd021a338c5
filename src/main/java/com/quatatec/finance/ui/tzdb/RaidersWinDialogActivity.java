/*
 * Dialog-style screen opened with a URL, which start() passes as the "url" extra. A static flag
 * lets only one instance be launched at a time: start() clears the flag before launching, and
 * onDestroy sets it again. Each launch attempt and each close is recorded through ClickStatistics.
 * The back key is swallowed, so the close icon is the only exit.
 */
package com.quatatec.finance.ui.tzdb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.XNBaseActivity;

@NBSInstrumented
public class RaidersWinDialogActivity extends XNBaseActivity implements TraceFieldInterface {
    @BindView(R.id.rl_frame)
    View mRlFrame;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.container)
    View mContainer;
    WebFragment webFragment;
    String url;
    /**
     * Static and shared process-wide. true means a new dialog may be launched, and false means one
     * has been launched and not yet destroyed.
     */
    private static boolean sDialogShowing = true;

    public static void start(Context context, String url) {
        // The click is recorded before the gate, so every call is counted, including calls that
        // launch nothing.
        ClickStatistics.recordClickContent("10028", url);
        // A second call made while the first dialog is alive finds false and does nothing further.
        if (sDialogShowing) {
            sDialogShowing = false;
            Intent intent = new Intent(context, RaidersWinDialogActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

    }

    /**
     * Created in the field initializer with this. The same instance is returned by every
     * createViewCallback call.
     */
    IBaseViewCallback viewCallback = new WinDialogViewCallback(this);


    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Empty and without super, so back does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-opens the gate only once the activity is destroyed, so the next start() call can
        // launch again.
        sDialogShowing = true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
        // The close click is recorded before finish().
        ClickStatistics.recordClick("10026");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace starts after base creation, and the other hooks report to NBS before calling
        // super.
        NBSTraceEngine.startTracing(getClass().getName());
    }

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
