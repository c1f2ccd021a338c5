/*
 * Shows the outcome of an order-transfer request. start packs the state, title, status text and
 * detail into the intent, and initViews, called from the content callback's onInit, reads them
 * back to set the title, icon and texts. Only a success state shows the detail line. The done
 * button and the back key both reach onBackPressed, which hands the launching intent back with
 * RESULT_OK. The lifecycle overrides report to the NBS monitor before calling the base class.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

@NBSInstrumented
public class OrderTransferResultActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * These are the values for start's resultState. initViews compares against the literals 0 and
     * 1 and treats any other value like waiting.
     */
    public static final int RESULT_FAILURE = 1;
    private static final String PARAM_STATUS_DESC = "param_statusDesc";
    private static final String PARAM_TITLE = "param_title";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_WAITING = 2;
    private static final String RESULT_STATE = "resultState";
    public NBSTraceUnit _nbs_trace;

    /**
     * Both helpers are created at construction with this as owner, so they exist before onInit
     * calls initViews.
     */
    private View.OnClickListener doneClickListener = new OrderTransferClickListener(this);

    private final IBaseViewCallback baseViewCallback = new OrderTransferContentCallback(this);

    private ImageView statusIconView;
    private TextView statusDescView;
    private TextView detailDescView;
    private static final String PARAM_DETAIL_DESC = "param_detail_desc";

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this.baseViewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * subTitle is stored as the status text, and statusDesc as the detail text, which is shown
     * only on success.
     */
    public static void start(Activity activity, int resultState, String title, String subTitle, String statusDesc, int requestCode) {
        Intent intent = new Intent(activity, OrderTransferResultActivity.class);
        intent.putExtra(RESULT_STATE, resultState);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_STATUS_DESC, subTitle);
        intent.putExtra(PARAM_DETAIL_DESC, statusDesc);
        activity.startActivityForResult(intent, requestCode);
    }

    final void initViews(View rootView) {
        getBaseViewContainer().getLeftTextView().setVisibility(View.GONE);
        getBaseViewContainer().getRightTextView().setText(getString(R.string.common_done));
        getBaseViewContainer().getRightTextView().setOnClickListener(this.doneClickListener);

        statusIconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        statusDescView = (TextView) rootView.findViewById(R.id.tv_status_desc);
        detailDescView = (TextView) rootView.findViewById(R.id.tv_detail_desc);

        Intent intent = getIntent();
        String title = intent.getStringExtra(PARAM_TITLE);
        getBaseViewContainer().setCenterTitle(title);
        String statusDesc = intent.getStringExtra(PARAM_STATUS_DESC);
        String detailDesc = intent.getStringExtra(PARAM_DETAIL_DESC);
        // A missing state defaults to 2. For example, 2, 5 or -1 all pick ic_operate_wait and hide
        // the detail line.
        int resultState = intent.getIntExtra(RESULT_STATE, 2);
        int resId = resultState == 0 ? R.drawable.ic_operate_success : (resultState == 1 ? R.drawable.ic_operate_error : R.drawable.ic_operate_wait);
        if (resultState == 0) {
            detailDescView.setVisibility(View.VISIBLE);
        } else {
            detailDescView.setVisibility(View.GONE);
        }
        statusIconView.setImageResource(resId);
        statusDescView.setText(statusDesc);
        // The detail text is set in every state, whether the view is hidden or not.
        detailDescView.setText(detailDesc);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the page. The caller gets
        // RESULT_OK in every state and can read resultState from the returned intent.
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
