package com.quatatec.finance.verify;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AccountVerificationApi;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.verifycode.IVerifyCode;
import com.quatatec.finance.widget.verifycode.IVerifyTipContainer;

import java.util.Map;

/**
 * Code input with a countdown button: a tap sends an SMS code for the given use and phone, the
 * tips under the input offer the voice code, and the answer's txnId and tokens are kept for the
 * caller's submit.
 */
public class VerifyCodeFragment extends Fragment implements IVerifyCode {

    public static final String ARG_USE_FLAG = "useFlag";
    public static final String ARG_PHONE = "phone";

    EditText codeInput;
    CountdownButton countdownButton;
    ViewGroup tipContainer;
    View voiceTipView;
    private View smsTipView;
    private View voiceClickView;

    private IVerifyTipContainer tipViews = new VerifyTipContainer();
    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread.
     */
    private Handler handler = new Handler();

    String currentCodeType;
    boolean loading;
    LoadingDialog loadingDialog;

    String txnId;
    String captchaToken;
    String token;

    public static VerifyCodeFragment newInstance(String useFlag, String phone) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USE_FLAG, useFlag);
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_code_core, container, false);
        codeInput = (EditText) view.findViewById(R.id.verify_code_input_core);
        countdownButton = (CountdownButton) view.findViewById(R.id.verify_code_countdown_core);
        tipContainer = (ViewGroup) view.findViewById(R.id.verify_code_tip_container_core);
        smsTipView = tipViews.onCreateSmsTipView(inflater, this);
        voiceClickView = tipViews.onCreateVoiceClickView(inflater, this);
        voiceTipView = tipViews.onCreateVoiceTipView(inflater, this);
        countdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button always asks for an SMS code. A voice code is requested through the
                // tip views.
                startCountDown(KeyConstants.VerifyCodeType.SMS.getType());
            }
        });
        countdownButton.setCountDownEndListener(new CountdownEndListener(this));
        codeInput.setOnClickListener(new OnClickDelegate(this));
        // Posted rather than run now, so it runs after onCreateView returns and the view is in the
        // layout.
        handler.post(new FocusOnRunTask(this, getActivity()));
        return view;
    }

    /**
     * Sends a code of the given type (sms or voice); a request already under way is not repeated.
     */
    @Override
    public void startCountDown(String codeType) {
        // While a request is pending, further taps return here.
        if (loading) {
            return;
        }
        loading = true;
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.verify_code_sending_core));
        loadingDialog.show();
        // Needs the arguments set by newInstance. A fragment built any other way has none.
        Bundle args = getArguments();
        AccountVerificationApi.requestFixVerCode(args.getString(ARG_USE_FLAG), codeType,
                args.getString(ARG_PHONE), new SendCallback(this, codeType));
    }

    /**
     * After a sent SMS code the tip offers the voice code; after a voice code it offers to send it
     * again until the countdown ends and the call tip shows.
     */
    void onVerifyCodeSent(String codeType) {
        // The same views are added again each time. A view with a parent cannot be added twice, so
        // the old ones are removed first.
        tipContainer.removeAllViews();
        if (KeyConstants.VerifyCodeType.VOICE.getType().equals(codeType)) {
            tipContainer.addView(voiceClickView);
        } else {
            tipContainer.addView(smsTipView);
        }
    }

    void hideTip() {
        // INVISIBLE keeps the container's space, so the layout below does not jump.
        tipContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Answer of the code request, handled on the main thread with the type that was asked for.
     */
    static class SendCallback implements ResponseCallback {
        /**
         * Holds the fragment strongly until the request answers.
         */
        final VerifyCodeFragment fragment;
        final String codeType;

        SendCallback(VerifyCodeFragment fragment, String codeType) {
            this.fragment = fragment;
            this.codeType = codeType;
        }

        @Override
        public void onResponse(String url, int resultCode, Object result, int tag, Request request,
                               Map<String, String> headers) {
            // getActivity() is read when the answer arrives, and it is null if the fragment has
            // been detached by then.
            fragment.handler.post(new VerifyCodeResultTask(this, fragment.getActivity(), resultCode, result));
        }
    }
}
