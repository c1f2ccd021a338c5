/*
 * A login-only activity that shows either a courier company with a tracking code or a delivery
 * address. start packs address, company, tracking code and a state into the intent;
 * LogisticsViewCallback inflates the layout, fills the view fields declared here, wires both
 * buttons to CloseClickListener and then calls bindData. Back presses are swallowed, so only the
 * close icon or the acknowledge button can dismiss it.
 */
package com.quatatec.finance.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
public class LogisticsInfoDialog extends BaseActivity implements TraceFieldInterface {
    private static final String EXTRA_EMS_CODE = "emsCode";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_ADDRESS = "address";

    /**
     * Package-private so LogisticsViewCallback can assign the views in onInit; they stay null
     * until then.
     */
    ImageView closeButton;
    private static final String EXTRA_COMPANY = "company";
    Button knowButton;
    TextView addressText;
    public NBSTraceUnit traceUnit;

    public static void start(Context context, String address, String company, String emsCode, int state) {
        Intent i = new Intent(context, LogisticsInfoDialog.class);
        i.putExtra(EXTRA_ADDRESS, address);
        i.putExtra(EXTRA_COMPANY, company);
        i.putExtra(EXTRA_EMS_CODE, emsCode);
        i.putExtra(EXTRA_STATE, state);
        context.startActivity(i);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * One listener shared by the close and acknowledge buttons; both finish the activity.
     */
    View.OnClickListener clickListener = new CloseClickListener(this);
    View containerView;
    TextView logisticsCodeText;
    TextView logisticsTipText;
    @Override
    public void onBackPressed() {

    }

    IBaseViewCallback viewCallback = new LogisticsViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Must run after onInit has assigned the text views. Company and code are shown when either is
     * non-empty and state is not 7; otherwise only the address is shown. Example: company "A",
     * empty code, state 3 shows the company and code lines and hides the tip; the same extras with
     * state 7 show the address line.
     */
    final void bindData() {
        Intent i = getIntent();
        String address = i.getStringExtra(EXTRA_ADDRESS);
        String company = i.getStringExtra(EXTRA_COMPANY);
        String emsCode = i.getStringExtra(EXTRA_EMS_CODE);
        // A missing state reads as 2, which is not 7, so it never forces the address branch on its
        // own.
        int state = i.getIntExtra(EXTRA_STATE, 2);

        if ((!TextUtils.isEmpty(company) || !TextUtils.isEmpty(emsCode)) && state != 7) {
            addressText.setText(String.format(getString(R.string.raiders_logistics_company), company));
            logisticsCodeText.setText(String.format(getString(R.string.raiders_logistics_code), emsCode));
            logisticsCodeText.setVisibility(View.VISIBLE);
            logisticsTipText.setVisibility(View.GONE);
        } else {
            addressText.setText(String.format(getString(R.string.raiders_address), address));
        }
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
