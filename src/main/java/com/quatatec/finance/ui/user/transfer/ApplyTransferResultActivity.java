/*
 * Shows the outcome of an apply-transfer request. start packs the state, title, status text,
 * amount and detail into the intent, and initViews, called from the content callback's onInit,
 * reads them back to fill the title, icon and texts. Only a success state shows the amount and
 * detail lines. The done button and the back key both end in onBackPressed, which returns
 * RESULT_OK to the caller with the launching intent as data. The other lifecycle overrides report
 * to the NBS monitor before delegating to the base class.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;

/**
 * 申请转份的结果页
 */
@NBSInstrumented
public class ApplyTransferResultActivity extends BaseActivity implements TraceFieldInterface {
    private static final String PARAM_TITLE = "param_title";
    private static final String PARAM_STATUS_DESC = "param_statusDesc";
    /**
     * These are the values for start's state argument. initViews compares against the literals 0,
     * 1 and 2, and treats anything other than 0 or 1 like waiting.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int RESULT_WAITING = 2;
    public NBSTraceUnit _nbs_trace;

    private ImageView iconView;
    private TextView statusDescView;
    private TextView transferMoneyView;
    private TextView detailDescView;
    private static final String PARAM_TRANSFER_MONEY = "param_transferMoney";
    private static final String PARAM_DETAIL_DESC = "param_detail_desc";
    private static final String RESULT_STATE = "resultState";

    /**
     * Created at construction with this as owner; createBaseViewCallback hands back the same
     * instance on every call.
     */
    private final IBaseViewCallback baseViewCallback = new ApplyTransferContentCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this.baseViewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * The arguments land under keys that differ from their names. statusDesc becomes the centre
     * title, transferMoney becomes the status line, and amount is the money shown on success.
     */
    public static void start(Activity activity, int state, String statusDesc, String transferMoney, double amount, String detailDesc, int requestCode) {
        Intent intent = new Intent(activity, ApplyTransferResultActivity.class);
        intent.putExtra(RESULT_STATE, state);
        intent.putExtra(PARAM_TITLE, statusDesc);
        intent.putExtra(PARAM_STATUS_DESC, transferMoney);
        intent.putExtra(PARAM_TRANSFER_MONEY, amount);
        intent.putExtra(PARAM_DETAIL_DESC, detailDesc);
        activity.startActivityForResult(intent, requestCode);
    }

    final void initViews(View rootView) {
        getBaseViewContainer().getLeftTextView().setVisibility(View.GONE);
        getBaseViewContainer().getRightTextView().setText(getString(R.string.common_done));
        getBaseViewContainer().getRightTextView().setOnClickListener(this.doneClickListener);

        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        statusDescView = (TextView) rootView.findViewById(R.id.tv_status_desc);
        transferMoneyView = (TextView) rootView.findViewById(R.id.tv_transfer_money);
        detailDescView = (TextView) rootView.findViewById(R.id.tv_detail_desc);

        Intent intent = getIntent();
        String statusDesc = intent.getStringExtra(PARAM_TITLE);
        this.getBaseViewContainer().setCenterTitle(statusDesc);

        String transferMoney = intent.getStringExtra(PARAM_STATUS_DESC);
        double transferMoney2 = intent.getDoubleExtra(PARAM_TRANSFER_MONEY, -1);
        String detailDesc = intent.getStringExtra(PARAM_DETAIL_DESC);
        // A missing state defaults to 2. For example, state 2, or any value besides 0 and 1, picks
        // ic_operate_wait and falls through to hide the amount and detail lines.
        int resultState = intent.getIntExtra(RESULT_STATE, 2);
        int resId = resultState == 0 ? R.drawable.ic_operate_success : (resultState == 1 ? R.drawable.ic_operate_error : R.drawable.ic_operate_wait);
        iconView.setImageResource(resId);
        statusDescView.setText(transferMoney);
        if (resultState == 0) {
            transferMoneyView.setVisibility(View.VISIBLE);
            detailDescView.setVisibility(View.VISIBLE);
            // On success the amount, which falls back to -1 if absent, is formatted by
            // FormatUtils, inserted into apply_transfer_money and rendered as HTML; detailDesc is
            // rendered as HTML too.
            String money = FormatUtils.formatDecimal(transferMoney2, 2, false, true, false);
            transferMoneyView.setText(Html.fromHtml(getString(R.string.apply_transfer_money, money)));
            detailDescView.setText(Html.fromHtml(detailDesc));
            return;
        }
        // For failure and waiting, both lines are hidden, so only the icon, title and status text
        // remain.
        transferMoneyView.setVisibility(View.GONE);
        detailDescView.setVisibility(View.GONE);
    }

    /**
     * This is set at construction, before onInit can call initViews, so the done button gets a
     * listener that already exists.
     */
    private View.OnClickListener doneClickListener = new ApplyTransferClickListener(this);

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. The original
        // intent, with all its extras including resultState, goes back as the data.
        this.setResult(RESULT_OK, this.getIntent());
        super.onBackPressed();
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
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
