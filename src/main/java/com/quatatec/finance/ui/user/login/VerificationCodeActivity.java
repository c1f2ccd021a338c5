/*
 * Screen where the user types a one-time code sent to the phone number passed in by start.
 * VerificationViewCallback drives setup: it inflates the layout and calls initViews, then creates
 * loadingDialog, configures the countdown and requests the first SMS code, so loadingDialog exists
 * before any request. requestCode sends the request, and its callback hands the reply to the
 * handler as a VerifyCodeResultTask, which starts the countdown. Digit listeners fill codeBuffer
 * box by box, the last box calls submitCode, and its reply comes back as a CardCall01 event
 * handled by processProjectDetail.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents.CardCall01;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.CountdownButton;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class VerificationCodeActivity extends BaseActivity implements TraceFieldInterface {
    private static final String TAG = "login";
    public NBSTraceUnit traceUnit;
    private TextView tipsText;
    private String phone;
    CountdownButton countdownButton;
    /**
     * Owned by CountdownStateListener, which sets it to 60 at start and decrements it per tick.
     */
    int countdownValue;
    /**
     * tipsLayout and callText2 are kept in opposite visibility by setTipsVisible.
     */
    RelativeLayout tipsLayout;
    private TextView callText1;
    TextView callText2;

    LoadingHelper loadingDialog;
    /**
     * Digits entered so far; its length is the index of the next empty box, which
     * DigitTouchListener and DigitKeyListener rely on.
     */
    StringBuffer codeBuffer = new StringBuffer("");
    /**
     * Replaced in initViews by an array of the six layout boxes, which is the array every listener
     * indexes.
     */
    EditText[] codeInputs = new EditText[5];

    /**
     * Created with the activity, so runnables posted from CodeResponseCallback run on the thread
     * that built the activity, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Passed to the countdown button in setupCountdown; a value of zero would skip
     * setCountdownTime.
     */
    private int countdownSeconds = 60;
    /**
     * Set before a code request and cleared by VerifyCodeResultTask, so send or voice taps while a
     * request is in flight are dropped.
     */
    boolean requesting = false;
    /**
     * Built at field initialisation so createBaseViewCallback returns the same instance each time.
     */
    IBaseViewCallback viewCallback = new VerificationViewCallback(this);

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

    /**
     * Needs countdownButton, so it must run after initViews; onInit calls it after
     * onCreateContentView.
     */
    final void setupCountdown() {
        if (countdownSeconds != 0) {
            countdownButton.setCountdownTime(countdownSeconds);
        }
        countdownButton
                .setCountdownStateListener(new CountdownStateListener(this));
        countdownButton.setCountDownEndListener(new CountdownEndListener(this));
    }

    /**
     * The phone travels as an intent extra under phoneKey; the result reaches the caller under
     * reqCode, with processProjectDetail setting result code 1006 before it finishes.
     */
    public static void start(Activity activity, String phone, int reqCode) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra(phoneKey, phone);
        activity.startActivityForResult(intent, reqCode);
    }

    public static String phoneKey = "parms_phone";

    @Override
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        // Reads the phone from the bundle given by the base class; a missing or empty phone makes
        // this return false.
        phone = savedInstanceState.getString(phoneKey);

        return !TextUtils.isEmpty(phone);

    }

    void initViews(View view) {
        tipsText = (TextView) view.findViewById(R.id.tv_verification_tips);
        tipsLayout = (RelativeLayout) view.findViewById(R.id.rl_verification_tips);

        callText1 = (TextView) view.findViewById(R.id.tv_verification_call1);
        callText2 = (TextView) view.findViewById(R.id.tv_verification_call2);

        countdownButton = (CountdownButton) view.findViewById(R.id.btn_countdown);

        EditText ed1 = (EditText) view.findViewById(R.id.ed_num0);
        EditText ed2 = (EditText) view.findViewById(R.id.ed_num1);
        EditText ed3 = (EditText) view.findViewById(R.id.ed_num2);
        EditText ed4 = (EditText) view.findViewById(R.id.ed_num3);
        EditText ed5 = (EditText) view.findViewById(R.id.ed_num4);
        EditText ed6 = (EditText) view.findViewById(R.id.ed_num5);

        // The tips text embeds the phone as a format argument, so phone must already be set by
        // verifyIntentData when the layout is built.
        tipsText.setText(getString(R.string.login_verity_tips, phone));
        // Zeroing the padding and both pairs of minimum sizes lets the countdown button shrink to
        // its text.
        countdownButton.setPadding(0, 0, 0, 0);
        countdownButton.setMinimumHeight(0);
        countdownButton.setMinimumWidth(0);
        countdownButton.setMinHeight(0);
        countdownButton.setMinWidth(0);

        countdownButton.setOnClickListener(new SendCodeClickListener(this));

        callText1.setOnClickListener(new VoiceCodeClickListener(this));

        // Each box gets its own index so the watcher and key listener know their neighbours; the
        // touch listener needs no index because it targets the first empty box.
        codeInputs = new EditText[]{ed1, ed2, ed3, ed4, ed5, ed6};
        // 添加输入改变事件
        for (int i = 0; i < codeInputs.length; i++) {
            EditText ed = codeInputs[i];
            ed.addTextChangedListener(new DigitTextWatcher(this, i));
            ed.setOnKeyListener(new DigitKeyListener(this, i));
            ed.setOnTouchListener(new DigitTouchListener(this));
        }
    }

    void requestCode(String type) {
        // With no network only a toast is shown, and requesting stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            // 网络不可用
            ToastUtil.showToast(getString(R.string.err_net_tip), mActivity);
        } else {
            // A call while a request is pending does nothing; the flag is reset only in
            // VerifyCodeResultTask.postRun.
            if (!requesting) {
                requesting = true;
                loadingDialog.showDialog(mActivity, false, getString(R.string.loading_acquire));
                // The type string goes into CodeResponseCallback, where it is kept in the field
                // named phone and later compared against VOICE.
                PaymentRequests.requestPayAuthSms("login", type, phone, false, new CodeResponseCallback(type));
            }
        }
    }

    void setTipsVisible(boolean visible) {
        // true shows the tips and hides callText2; false does the reverse.
        tipsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        callText2.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends whatever codeBuffer holds with the stored phone; the reply arrives as a CardCall01
     * event in processProjectDetail.
     */
    final void submitCode(final View v) {
        CommonUtils.hideSoftInput(this, v);
        loadingDialog.showDialog(this, false, getString(R.string.loading_comit));
        UserApi2.sendVcode(phone, codeBuffer.toString(),
                new ResponseEventDispatcher<CardCall01>(new CardCall01()));
    }

    private void clearCodeInputs() {
        if (codeInputs != null && codeInputs.length > 1) {
            // Runs from the last box down so box 0 is focused last and ends up holding focus.
            for (int i = codeInputs.length - 1; i >= 0; i--) {
                EditText ed = codeInputs[i];
                if (i == 0) {
                    ed.requestFocus();
                    ed.setCursorVisible(true);
                    ed.setBackground(getResources().getDrawable(R.drawable.shape_round_black));
                } else {
                    ed.clearFocus();
                    ed.setCursorVisible(false);
                    ed.setBackground(getResources().getDrawable(R.drawable.shape_round_gray));
                }
                // Emptying the boxes fires their DigitTextWatchers, which may remove the last
                // digit; the buffer is then cleared in full anyway.
                ed.setText("");
            }
            int size = codeBuffer.length();
            codeBuffer.delete(0, size);
            // Reopens the keyboard on box 0 so the code can be retyped at once.
            CommonUtils.showSoftInput2(this, codeInputs[0]);
        }
    }

    /**
     * Delivered on the main thread by the event bus, which isUseEventBus turns on for this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(CardCall01 event) {
        loadingDialog.dismissDialog();

        Object result = event.result;
        Request request = event.request;
        int responseCode = event.state;

        // A finished request only resets the boxes. Otherwise the formatted message decides: a
        // non-empty message is shown and the boxes reset, an empty one sets result 1006 and closes
        // the screen.
        if (request.isFinished()) {
            clearCodeInputs();
        } else {
            String msg = CommonUtils.getFormattedTextWithFlag(this, responseCode, result, false);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg, mActivity);
                clearCodeInputs();
            } else {
                setResult(1006);
                finish();
            }
        }
    }

    final void sendSmsCode() {
        requestCode(KeyConstants.VerifyCodeType.SMS.getType());
    }

    /**
     * Reposts each response through handler, carrying the code type for VerifyCodeResultTask to
     * compare.
     */
    class CodeResponseCallback implements ResponseCallback {
        final VerificationCodeActivity outer = VerificationCodeActivity.this;
        String phone;

        public CodeResponseCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onResponse(String url, int state, Object result, int responseCode,
                               Request request, Map<String, String> headers) {
            // Only state and result are forwarded; url, responseCode, request and headers are
            // dropped.
            handler.post(new VerifyCodeResultTask(this, mActivity, state, result));
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The lifecycle overrides report to the trace engine or state monitor before delegating to
        // the base class.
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
