/*
 * Shows the outcome of a submitted transfer from a TransferGiveSubmitResponse passed in the
 * intent. start serializes the response into the extras and opens the page for a result with
 * request code 0. ResultViewCallback drives setup: initViews reads the response back and finds the
 * text views, then bindResult formats the amounts as currency and fills them in along with the
 * apply time and tips. If the extras or the response are missing, the activity finishes during
 * initViews.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.TransferGiveSubmitResponse;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;

/**
 * 债权转让结果
 * 
 *
 */
@NBSInstrumented
public class TransferResultActivity extends BaseActivity implements TraceFieldInterface{

    /**
     * Public key for the serialized response; start writes it and initViews reads it.
     */
    public static final String RESULT_KEY = "result_transfer_result";

    public NBSTraceUnit        traceUnit;

    /**
     * Created in a field initializer with this, so the callback is ready when
     * createBaseViewCallback is called.
     */
    private IBaseViewCallback  viewCallback = new ResultViewCallback(this);

    /**
     * Set only in initViews; bindResult assumes it is non-null.
     */
    private TransferGiveSubmitResponse result;

    private TextView           principalView;
    private TextView           earningView;
    private TextView           amountView;
    private TextView           feeView;
    private TextView           totalView;
    private TextView           applyTimeView;
    private TextView           successTipsView;
    private TextView           tipView;

    /**
     * start me
     * 
     * @param result result
     * @param context 来自哪
     */
    public static void start(TransferGiveSubmitResponse result, Activity context) {
        Intent intent = new Intent(context, TransferResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_KEY, result);
        intent.putExtras(bundle);
        // Starting for a result means the caller's onActivityResult receives request code 0 when
        // this page closes.
        context.startActivityForResult(intent, 0);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected View createTitleBar() {
        // No title bar view; the callback sets the title text through the base view container
        // instead.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Lifecycle overrides report to the tracing engine before delegating.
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
    
    /**
     * bind result
     */
    final void bindResult() {
        // Requires initViews to have set result and the views; every amount here uses the same
        // unit template.
        principalView.setText(getString(R.string.transfer_result_unit, FormatUtils.formatCurrency(true, result.principal)));
        earningView.setText(getString(R.string.transfer_result_unit, FormatUtils.formatCurrency(true, result.totalInterest)));
        amountView.setText(getString(R.string.transfer_result_unit, FormatUtils.formatCurrency(true, result.amount)));
        // A non-zero fee uses one template and a zero fee another, and both receive the formatted
        // fee; for example, a fee of 0 is formatted through user_common_and_transfer_money.
        if(result.fee!= 0){
            feeView
            .setText(getString(R.string.user_common_and_transfer_money_1, FormatUtils
                .formatCurrency(true, result.fee)));
        }else {
            feeView
            .setText(getString(R.string.user_common_and_transfer_money, FormatUtils
                .formatCurrency(true, result.fee)));
        }

        totalView.setText(getString(R.string.transfer_result_unit, FormatUtils.formatCurrency(true, result.expectedAmount)));
        applyTimeView.setText(result.applyTime);
        // tips is inserted into an HTML template, so markup in it is rendered.
        tipView.setText(Html.fromHtml(getString(R.string.transfer_tips, result.tips)));
        successTipsView.setText(result.successTips);
    }
    
    /**
     * init all views
     * 
     * @param content content要包含的view
     */
    final void initViews(View content) {
        Bundle bundle = getIntent().getExtras();
        // Missing extras or a missing response finish the activity and return before any view is
        // looked up.
        if (bundle == null) {
            finish();
            return;
        }
        result = (TransferGiveSubmitResponse) bundle.getSerializable(RESULT_KEY);
        if (result == null) {
            finish();
            return;
        }
        // These IDs must exist in activity_common_and_pay_transfer_result, the layout inflated by
        // ResultViewCallback.
        principalView = (TextView) content.findViewById(R.id.pru_money_base);
        earningView = (TextView) content.findViewById(R.id.pru_earning_money);
        amountView = (TextView)content.findViewById(R.id.transfer_prices);
        // 这里是服务费
        feeView = (TextView) content.findViewById(R.id.transfer_fee);
        totalView = (TextView) content.findViewById(R.id.total_money);
        applyTimeView = (TextView) content.findViewById(R.id.transfer_apply_time);
        successTipsView = (TextView) content.findViewById(R.id.success_tips);
        tipView = (TextView) content.findViewById(R.id.transfer_tip);
    }

}
