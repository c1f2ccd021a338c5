/*
 * Shows the delivery details for an item: the courier company and tracking code, or the shipping
 * address. The details come from Intent extras that start() writes. Butter Knife binds the views
 * and the two click handlers. Both the close icon and the acknowledge button finish the screen,
 * and the back key is swallowed, so those two controls are the only way out. showLogisticsInfo
 * reads the bound views, so it must run after binding.
 */
package com.quatatec.finance.ui.tzdb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;

@NBSInstrumented
public class RaidersLogisticsInfoActivity extends XNBaseActivity implements TraceFieldInterface {
    /**
     * The keys are private, so start() is the only writer of these extras.
     */
    private static final String ADDRESS_EXTRA = "address";
    private static final String COMPANY_EXTRA = "company";
    private static final String EMS_CODE_EXTRA = "emsCode";
    private static final String STATE_EXTRA = "state";

    /**
     * These fields are filled by the generated RaidersLogisticsInfoActivity_ViewBinding and stay
     * null until binding has run.
     */
    @BindView(R.id.tv_logistics_tip)
    TextView mTvTip;
    @BindView(R.id.tv_logistics_code)
    TextView mTvCode;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.btn_know)
    Button mBtnKnow;
    @BindView(R.id.rl_container)
    View mContainer;

    public static void start(Context context, String address, String company, String emsCode, int state) {
        Intent intent = new Intent(context, RaidersLogisticsInfoActivity.class);
        intent.putExtra(ADDRESS_EXTRA, address);
        intent.putExtra(COMPANY_EXTRA, company);
        intent.putExtra(EMS_CODE_EXTRA, emsCode);
        intent.putExtra(STATE_EXTRA, state);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_know)
    void onClickKnow() {
        finish();
    }

    /**
     * Picks the company branch when either company or emsCode is non-empty and state is not 7. For
     * example, company "X", emsCode empty and state 3 shows the company and code, while the same
     * values with state 7 show the address.
     */
    final void showLogisticsInfo() {
        Intent intent = getIntent();

        String address = intent.getStringExtra(ADDRESS_EXTRA);
        String company = intent.getStringExtra(COMPANY_EXTRA);
        String emsCode = intent.getStringExtra(EMS_CODE_EXTRA);
        // A missing state extra reads as 2, which does not block the company branch.
        int state = intent.getIntExtra(STATE_EXTRA, 2);
        if ((!TextUtils.isEmpty(company) || !TextUtils.isEmpty(emsCode)) && state != 7) {
            // mTvAddress is reused for the company line in this branch.
            mTvAddress.setText(String.format(getString(R.string.raiders_logistics_company), company));
            mTvCode.setText(String.format(getString(R.string.raiders_logistics_code), emsCode));
            // Only this branch changes visibility. The address branch leaves the code and tip
            // views as the layout declares them.
            mTvCode.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvAddress.setText(String.format(getString(R.string.raiders_address), address));
        }

    }

    /**
     * The field initializer creates the callback with this before onCreate runs.
     * createViewCallback returns this same instance on every call.
     */
    IBaseViewCallback viewCallback = new LogisticsInfoViewCallback(this);


    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Empty, and it does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing begins once the base onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each hook reports to the NBS library first and then delegates to super.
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
