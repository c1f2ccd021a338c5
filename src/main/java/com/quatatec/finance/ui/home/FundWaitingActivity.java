/*
 * Shows a waiting page after a fund operation and, on leaving, sends the user to a fund page
 * chosen by the launch extras. start packs the fund code, a backTo selector and an optional
 * message into the intent. WaitingPageContent builds the content, fills msgView and wires the
 * title bar back button to onClickTitleBack. The hardware back key and the title back button both
 * end in onClickTitleBack, which may start another screen and then finishes. The lifecycle
 * overrides report each event to the tracing engine before calling the superclass.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;

@NBSInstrumented
public class FundWaitingActivity extends BaseActivity implements TraceFieldInterface {
    public static void start(Activity activity, String fundCode,int backTo,String msg) {
        Intent intent = new Intent();
        intent.setClass(activity, FundWaitingActivity.class);
        // These literal keys must match EXTRA_FUND_CODE, EXTRA_BACK_TO and EXTRA_MSG, which the
        // reading side uses.
        intent.putExtra("fundcode", fundCode);
        intent.putExtra("backTo",backTo);
        intent.putExtra("msg",msg);
        activity.startActivity(intent);
    }

    public static final String EXTRA_FUND_CODE = "fundcode";
    public static final String EXTRA_BACK_TO = "backTo";
    public static final String EXTRA_MSG = "msg";
    private static final String TAG = "FundWaitingActivity";

    TextView msgView;

    public NBSTraceUnit traceUnit;

    /**
     * Created at field initialization with this activity as owner; createBaseViewCallback returns
     * this same instance each time.
     */
    private IBaseViewCallback baseViewCallback = new WaitingPageContent(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is consumed, so the default back handling never runs and the
        // page leaves through onClickTitleBack.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onClickTitleBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onClickTitleBack() {
        if(getIntent()!=null){
            // backTo 2 opens the fund navigator and 1 the fund detail page, both for the passed
            // fund code; a missing extra reads as 0 and, like any other value, just finishes.
            int backto = getIntent().getIntExtra(EXTRA_BACK_TO,0);
            if(backto==2){
                FundNavigator.start(mActivity,getIntent().getStringExtra(EXTRA_FUND_CODE));
            }else if(backto==1){
                FundMyDetailActivity.start(mActivity,getIntent().getStringExtra(EXTRA_FUND_CODE));
            }
        }
        finish();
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
