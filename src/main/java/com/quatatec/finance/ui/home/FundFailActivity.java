/*
 * Shows the failure page after a fund purchase or additional investment and decides where the user
 * goes on leaving it. start() puts the fund code and a backTo code in the intent and finishes the
 * calling activity, so the failure page replaces it. The title back, the hardware back key and the
 * fail button all go through onClickTitleBack, which reads backTo: 2 opens the fund's detail via
 * FundNavigator, 1 opens FundMyDetailActivity, and anything else only finishes. The lifecycle
 * overrides report each event to the tracing agent before the base class runs.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;

/**
 * 基金购买/追加投资失败提示页面。
 *
 */
@NBSInstrumented
public class FundFailActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {
    private static final String TAG = FundFailActivity.class.getSimpleName();

    public static final String EXTRA_FUND_CODE = "fundcode";
    public static final String EXTRA_BACK_TO = "backTo";

    /**
     * Created once with the activity; createBaseViewCallback hands back this same instance every
     * time.
     */
    private IBaseViewCallback viewCallback = new FundOptFailedFragment(this);

    public static void start(Activity activity, String fundCode, int backTo) {
        Intent intent = new Intent();
        intent.setClass(activity, FundFailActivity.class);
        intent.putExtra(EXTRA_FUND_CODE, fundCode);
        intent.putExtra(EXTRA_BACK_TO, backTo);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Only the key-down of back is consumed here; the key-up and all other keys go to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 返回键与标题栏返回的处理相同
            onClickTitleBack();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // Clicks from any other view routed to this listener are ignored.
        if (id == R.id.btn_to_fail) {
            onClickTitleBack();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onClickTitleBack() {
        if (getIntent() != null) {
            // A missing extra reads as 0, which falls through to finishing without opening another
            // page.
            int backTo = getIntent().getIntExtra(EXTRA_BACK_TO, 0);
            if (backTo == 2) {
                // 回到对应基金的详情页
                FundNavigator.start(mActivity, getIntent().getStringExtra(EXTRA_FUND_CODE));
            } else if(backTo == 1) {
                // 查询详情页
                FundMyDetailActivity.start(mActivity, getIntent().getStringExtra(EXTRA_FUND_CODE));
            }
        }
        // Runs on every path, including when there is no intent, so this page does not stay
        // underneath the page it opened.
        finish();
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

    public NBSTraceUnit _nbs_trace;
}
