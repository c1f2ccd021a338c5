/*
 * Result screen shown after a redemption succeeds, started for a result by FundRedemptionActivity
 * with the two times, the fund code, fromTo and backTo as extras. The confirm button opens the
 * fund home screen and finishes with RESULT_OK, which also closes the redemption screen. A
 * hardware or title-bar back may open a fund detail page, depending on backTo, and finishes
 * without setting a result.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.fund.mydetail.FundHomeActivity;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;

@NBSInstrumented
public class FundSuccessActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private static final String TAG = "FundSuccessActivity";
    /**
     * Extra keys written by start; backTo and the fund code are read again in onClickTitleBack.
     */
    public static final String EXTRA_PRE_TIME = "preTime";
    public static final String EXTRA_OK_TIME = "okTime";
    public static final String EXTRA_FROM_TO = "fromTo";
    public static final String EXTRA_FUND_CODE = "fundcode";//基金代码
    public static final String EXTRA_BACK_TO = "backTo";//返回到基金详情页，持仓页

    public NBSTraceUnit traceUnit;

    /**
     * Selects which click id onToSuccess records: 1 gives one id, and any other value gives the
     * other.
     */
    int fromToFlag;
    TextView preTimeView;
    TextView okTimeView;
    TextView fromToView;
    TextView fundCodeView;

    private IBaseViewCallback viewCallback = new SuccessPageContent(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Watch the argument order: FundRedemptionActivity passes 2 as fromTo and its own fromToTag as
     * backTo.
     */
    public static void start(Activity context, int fromTo, int backTo, String fundcode, String preTime, String okTime, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PRE_TIME, preTime);
        intent.putExtra(EXTRA_FROM_TO, fromTo);
        intent.putExtra(EXTRA_BACK_TO, backTo);
        intent.putExtra(EXTRA_OK_TIME, okTime);
        intent.putExtra(EXTRA_FUND_CODE, fundcode);
        intent.setClass(context, FundSuccessActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置成功结果并关闭当前页面
     */
    private void finishWithResult() {
        if (mActivity != null) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    /**
     * Finishing with RESULT_OK after opening the fund home screen lets FundRedemptionActivity's
     * onActivityResult close the redemption screen as well.
     */
    public void onToSuccess() {
        FundHomeActivity.start(mActivity);
        if (fromToFlag == 1) {
            ClickStatistics.recordClick("30034");
        } else {
            ClickStatistics.recordClick("30035");
        }
        finishWithResult();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is intercepted; it is consumed and handled the same
        // way as the title-bar back.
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
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_to_success) {
            onToSuccess();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onClickTitleBack() {
        if (getIntent() != null) {
            int backTo = getIntent().getIntExtra(EXTRA_BACK_TO, 0);
            if (backTo == 2) {
                FundNavigator.start(mActivity, getIntent().getStringExtra(EXTRA_FUND_CODE));
            } else if (backTo == 1) {
                FundMyDetailActivity.start(mActivity, getIntent().getStringExtra(EXTRA_FUND_CODE));
            }
        }
        finish();
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report to the monitoring agent first and then delegate to
        // BaseActivity.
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
