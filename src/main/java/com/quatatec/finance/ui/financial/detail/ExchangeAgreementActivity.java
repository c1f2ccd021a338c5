/*
 * Shows an exchange account agreement with an investment tip, lets the user accept or decline it,
 * and returns the choice as an activity result. start() packs the agreement bean, tip text and
 * exchange code into extras under the EXTRA_ keys, and verifyIntentData reads them back, rejecting
 * the screen unless all three are present. AgreementContentCallback inflates the layout, binds
 * tipsView and agreementView, wires both buttons and then calls fillContent. Accepting submits the
 * exchange code behind a loading dialog; the BankCall16 response either shows an error toast or
 * sets RESULT_OK, records the code on the cached user info and finishes.
 */
package com.quatatec.finance.ui.financial.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ExchangeAccountAgreementBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall16;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ExchangeAgreementActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface{
    /**
     * These keys are shared by start() and verifyIntentData, so renaming a key on one side breaks
     * the lookup on the other.
     */
    public static final String EXTRA_AGREEMENT_BEAN = "ExchangeAccountAgreementBean";
    public static final String EXTRA_INVEST_TIPS = "exchangeInvestTips";
    public static final String EXTRA_EXCHANGE_CODE = "exchangeCode";

    /**
     * Assigned in AgreementContentCallback.onInit and null until then, so fillContent must not run
     * earlier.
     */
    protected TextView tipsView;
    protected TextView agreementView;

    public NBSTraceUnit traceUnit;

    private LoadingDialog loadingDialog;

    private ExchangeAccountAgreementBean agreementBean;
    private String investTips;
    private String exchangeCode;


    /**
     * Created during construction with this activity as owner; the base class obtains it through
     * createBaseViewCallback.
     */
    IBaseViewCallback viewCallback = new AgreementContentCallback(this);

    /**
     * The caller receives RESULT_OK or RESULT_CANCELED in onActivityResult under the given
     * requestCode.
     */
    public static void start(Activity activity, String exchangeCode, String investTips, ExchangeAccountAgreementBean agreementBean, int requestCode) {
        Intent intent = new Intent(activity, ExchangeAgreementActivity.class);
        intent.putExtra(EXTRA_AGREEMENT_BEAN, agreementBean);
        intent.putExtra(EXTRA_INVEST_TIPS, investTips);
        intent.putExtra(EXTRA_EXCHANGE_CODE, exchangeCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The tip is set as plain text, and the agreement is HTML built from a string resource filled
     * with prefix, link, name and suffix. Links are colored ui_I and open through WebLinkOpener.
     * LinkMovementMethod is required for taps on the spans to fire, and the transparent highlight
     * keeps a tapped link from being tinted.
     */
    final void fillContent() {
        tipsView.setText(investTips);
        Spanned content = Html.fromHtml(getString(R.string.dialog_agreement_content, agreementBean.preffix, agreementBean.link, agreementBean.agreementName, agreementBean.suffix));
        Spannable span = TextSpanUtils.applyLinksWithColor(content, new WebLinkOpener(mActivity), R.color.ui_I);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(span);
        agreementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * The dialog is created once and reused, and it cannot be dismissed with back, so it stays up
     * until hideLoading. Showing is skipped while the activity is finishing or when the dialog is
     * already visible, so it never stacks.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.xn_loading));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only when the dialog exists, is showing and the activity is not finishing.
     */
    private void hideLoading() {
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Adds exchangeCode to the cached user's agreement list, creating the list when it is null. It
     * saves through setUserInfo only when the code is new, so accepting twice stores no duplicate.
     * With no user info, nothing is recorded.
     */
    private void markAgreementAccepted() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            if (userInfo.exchangeAgreements == null) {
                userInfo.exchangeAgreements = new ArrayList<>();
            }
            if (!userInfo.exchangeAgreements.contains(exchangeCode)) {
                userInfo.exchangeAgreements.add(exchangeCode);
                AccountManager.getInstance().setUserInfo(userInfo);
            }
        }
    }

    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The loading dialog stays visible until processAccountAgreementResponse hides it.
     */
    public void submitExchange() {
        showLoading();
        ResponseEventDispatcher<BankCall16> listDispatcher = new ResponseEventDispatcher<>(new BankCall16());
        InvestApi.submitExchangeCode(exchangeCode, listDispatcher);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the two buttons wired in onInit are handled, and other ids fall through. The trace
        // enter and exit calls bracket the whole handler.
        switch (v.getId()) {
            case R.id.ll_left:
                cancel();
                break;
            case R.id.ll_right:
                submitExchange();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Runs on the main thread because it touches the dialog and may finish the activity. The
     * dialog is hidden first on every path. A non-empty message from getFormattedTextWithFlag is
     * shown as a toast and the screen stays open for another try; an empty message counts as
     * success.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void processAccountAgreementResponse(BankCall16 event) {
        hideLoading();
        Object result = event.result;
        String msg = CommonUtils.getFormattedTextWithFlag(this, event.state, result, false);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            // The result is set before finish so that the caller sees RESULT_OK.
            setResult(RESULT_OK);
            markAgreementAccepted();
            ToastUtil.showToast(getString(R.string.dialog_open_account_suc));
            finish();
        }
    }

    /**
     * These monitoring hooks report each lifecycle step by class name before delegating to the
     * framework.
     */
    @Override public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Reads the three values from the given bundle under the same keys start() writes. Returns
     * false if the bean is null or if either string is null or empty.
     */
    @Override
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        agreementBean = (ExchangeAccountAgreementBean) savedInstanceState.getSerializable(EXTRA_AGREEMENT_BEAN);
        investTips = savedInstanceState.getString(EXTRA_INVEST_TIPS);
        exchangeCode = savedInstanceState.getString(EXTRA_EXCHANGE_CODE);
        return agreementBean != null && ! TextUtils.isEmpty(investTips) && !TextUtils.isEmpty(exchangeCode);
    }
}
