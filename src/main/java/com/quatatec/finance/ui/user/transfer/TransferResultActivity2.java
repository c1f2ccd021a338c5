/*
 * Shows the result of a transfer, then returns the user to an activity chosen by the caller.
 * launch puts the amount and the target class into the intent. TransferResultViewCallback builds
 * the view, copies those extras into the fields here, and wires the Done button to
 * DoneClickListener. Done and the first Back press both call goToActivityClass and then finish.
 * Because the activity uses the event bus, processConfig can fill the tip text after the callback
 * posts a tip update for this TAG.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class TransferResultActivity2 extends BaseActivity implements TraceFieldInterface {
    /**
     * Package-visible so that TransferResultViewCallback can fill these in its onInit.
     */
    double transferMoney;
    TextView transferMoneyView;
    TextView tipView;
    private static final String TRANSFER_MONEY_KEY = "transferMoney";
    private static final String ACTIVITY_CLASS_KEY = "activityClass";
    private IBaseViewCallback viewCallback = new TransferResultViewCallback(this);
    View.OnClickListener doneClickListener = new DoneClickListener(this);
    /**
     * Target screen for Done and Back, read from the intent extra in onInit.
     */
    Class activityClass;

    final void goToActivityClass() {
        Intent intent = new Intent(this, activityClass);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above
        // it are closed and it is brought to the front instead of being stacked above this result
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * These keys match the literal strings read in TransferResultViewCallback.onInit. The Class
     * extra travels as a Serializable.
     */
    public static void launch(Activity activity, double transferMoney, Class targetActivityClass) {
        Intent intent = new Intent(activity, TransferResultActivity2.class);
        intent.putExtra(TRANSFER_MONEY_KEY, transferMoney);
        intent.putExtra(ACTIVITY_CLASS_KEY, targetActivityClass);
        activity.startActivity(intent);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the first Back event, with repeat count 0, is handled here. Held-key repeats and
        // all other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            goToActivityClass();
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Tip config events for other tags are ignored. A matching one has its transferRemark
        // formatted into the HTML prompt.
        if (AppTipEvents.isTagMatch(TAG, config)) {
            tipView.setText(Html.fromHtml(getString(R.string.confirm_transfer_warm_prompt, config.transferRemark)));
        }
    }

    public NBSTraceUnit _nbs_trace;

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
