/*
 * Hosts the taxpayer-identity form and sends it for submission. FundTaxViewCallback inflates the
 * layout, wires the submit button and adds ProfileFormFragment with this activity as host. A valid
 * click builds a FundTaxSubmitHelper, which submits under TAG; the TaxSubmitEvent returns through
 * the event bus to processFundAuthTax, which hands it back to that helper. The NBS calls in the
 * click and lifecycle methods report to the monitoring agent.
 */
package com.quatatec.finance.ui.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.FundTaxModel;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.callback.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for submitting taxpayer identity data; the result arrives as a TaxSubmitEvent tagged
 * with TAG.
 */
@NBSInstrumented
public class FundTaxActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface,Consumer<Boolean> {

    /**
     * Sent with each submission and checked on arriving events, so events meant for other screens
     * are ignored.
     */
    public static final String TAG = "FundTaxActivity";

    public NBSTraceUnit _nbs_trace;

    /**
     * Replaced on every valid click; only the newest helper receives results.
     */
    private FundTaxSubmitHelper taxDialog;

    /**
     * Set by FundTaxViewCallback.bindViews; null until the content view is initialised.
     */
    Button submitButton;
    ProfileFormFragment taxFragment;

    private IBaseViewCallback viewCallback = new FundTaxViewCallback(this);

    /**
     * Started for a result; the caller gets RESULT_OK through requestCode after a successful
     * submit.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FundTaxActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Turns the submit button on or off; the button starts disabled in bindViews, so it stays off
     * until this is called with true.
     */
    @Override
    public void accept(Boolean status) {
        submitButton.setEnabled(status);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Needed so processFundAuthTax receives TaxSubmitEvent.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // An invalid form ends the click with no submit; onClickEventExit still runs so the trace
        // enter and exit stay paired.
        if (!taxFragment.isValid()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        FundTaxModel taxModel = taxFragment.getTaxModel();

        // A new helper per click; TaxResultListener finishes the activity on success.
        taxDialog = new FundTaxSubmitHelper(mActivity);
        taxDialog.setCallback(new TaxResultListener(this));
        taxDialog.submit(taxModel, TAG);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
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

    /**
     * Runs on the main thread because the helper updates the UI. A matching event that arrives
     * while no helper is set (e.g. after recreation) is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processFundAuthTax(ApiFormTypes.TaxSubmitEvent event) {
        // Guards against events carrying another screen's tag.
        if (TAG.equals(event.tag) && taxDialog != null) {
            taxDialog.onSubmitResponse(event);
        }
    }
}
