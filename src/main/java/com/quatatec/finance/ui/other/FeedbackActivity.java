/*
 * Collects a free-text feedback message and submits it along with account and device details. The
 * commit button handler fills a FeedbackInfo from the edit box, the AccountManager user and the OS
 * and app versions. It submits through FeedbackController only when a network is available and the
 * text is non-empty and no longer than MAX_WORD_COUNT; on success it shows a toast and closes. The
 * lifecycle overrides report each event to the NBS trace engines by class name before or after
 * calling super.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FeedbackInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.other.FeedbackController;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.ToastUtils;

/**
 * 意见反馈
 */
@NBSInstrumented
public class FeedbackActivity extends XNBaseActivity implements
        TraceFieldInterface {

    private static final String TAG = FeedbackActivity.class.getSimpleName();
    /**
     * Limit on the feedback text, counted as String.length() chars: 300 chars pass and 301 are
     * rejected with a toast that shows this number.
     */
    private static final int MAX_WORD_COUNT = 300;

    @BindView(R.id.edit_input)
    EditText mEditText;

    @BindView(R.id.commit_btn)
    Button mCommitBtn;

    /**
     * Built once when the activity is constructed, so createViewCallback hands the base class the
     * same instance on every call.
     */
    IBaseViewCallback viewCallback = new FeedbackViewCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class); // 意见反馈
        context.startActivity(intent);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean requiresLogin() {
        // Feedback can be sent without logging in; userId and userName are then whatever
        // AccountManager returns for a guest.
        return false;
    }

    @OnClick(R.id.commit_btn)
    void commit() {
        String advice = mEditText.getText().toString();
        
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.userId = AccountManager.getInstance().getUserId();
        feedbackInfo.userName = AccountManager.getInstance().getUserName();
        feedbackInfo.osVersion = DeviceManager.getOsVersion();
        feedbackInfo.osType = "android";
        feedbackInfo.appVersion = DeviceManager.getVersionName(FeedbackActivity.this);
        feedbackInfo.advice = advice;

        // The network check runs first and && short-circuits it, so an offline user who left the
        // box empty sees only the network toast.
        if (checkNetwork() && checkInput(advice)) {

            FeedbackController controller = new FeedbackController(this);
            // When addFeedback returns false, the activity stays open and keeps the typed text, so
            // the user can retry.
            if (controller.addFeedback(feedbackInfo)) {
                ToastUtils.showToast(getString(R.string.feedback_commit_tip), this);
                finish();
            }
        }
    }

    /**
     * 检测网络
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.err_net_tip), this);
            return false;
        }
        return true;
    }

    /**
     * 检查输入内容
     */
    private boolean checkInput(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getString(R.string.feedback_no_word_tip), this);
            return false;
        } else if (text.length() > MAX_WORD_COUNT) {
            // MAX_WORD_COUNT is passed as a format argument, so the toast text shows the limit
            // itself.
            ToastUtils.showToast(getString(R.string.feedback_word_limit_tip,
                    MAX_WORD_COUNT), this);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The post-create event is reported before the base class handles it.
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
        // The activity name is reported as started before super.onStart, and likewise as stopped
        // before super.onStop below.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
