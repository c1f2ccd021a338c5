/*
 * Investment panel for a current-type product. verifyIntentData reads the product identifiers from
 * the intent. requestProjectDetail starts an InvestApi fetch whose result arrives as a BankCall51
 * EventBus event. processUserCurrentFinancialDetail receives that event on the main thread and
 * either shows an error or fills the views through showProjectDetail. submitInvest checks the
 * typed amount against the loaded limits and opens PayConfirmActivity4 with request 101.
 * onActivityResult forwards that outcome and finishes, or refreshes the balance after a recharge
 * (request 100). The resultSet flag decides whether finish records the exit click statistic.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall51;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资面板.
 */
@NBSInstrumented
public class CurrentInvestActivity extends BaseActivity implements TraceFieldInterface, ActivityToast.ToastCallback {
    /**
     * Result sent back to the caller when the confirm screen returns RESULT_OK.
     */
    public static final int RESULT_INVEST_SUCCESS = 10001;

    public Handler handler = new Handler();

    /**
     * Removed from AccountManager in onDestroy.
     */
    AccountManager.UserInfoListener userListener = new UserInfoChangeListener(this);

    IBaseViewCallback viewCallback = new InvestViewCallback(this);
    public AutofitTextView investAmountView;
    public AutofitTextView ableBuyAmountView;

    XNInputRelativeLayout amountInput;

    public TextView titleTipView;
    public TextView explainView;
    public TextView dateView;
    public Button submitButton;

    private String productId;
    private String productType;
    String productName;
    /**
     * Stays -1 when the screen was opened through start, which puts no amount extra.
     */
    double investAmount = -1;  //投资本金

    private UserCurrentProjectDetailInfo currentProject;
    private boolean pendingFlag;

    /**
     * Set to true before a finish that carries a deliberate outcome (login redirect or confirm
     * result), so finish skips the "91050" statistic. finish resets it.
     */
    private boolean resultSet;
    public NBSTraceUnit _nbs_trace;

    /**
     * Same as start, but also passes a preset amount that verifyIntentData reads into
     * investAmount.
     */
    public static void startWithAmount(Activity activity, String productId, String productType, String productName, double investAmount, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.putExtra("investAmount", investAmount);
        intent.setClass(activity, CurrentInvestActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.setClass(activity, CurrentInvestActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Caches the panel views and attaches listeners to the recharge link and the submit button.
     */
    void bindViews(View view) {
        investAmountView = (AutofitTextView) view.findViewById(R.id.tv_current_financial_invest_amount);
        ableBuyAmountView = (AutofitTextView) view.findViewById(R.id.tv_current_financial_invest_ablebuy_amount);
        amountInput = (XNInputRelativeLayout) view.findViewById(R.id.edit_input_amount);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        dateView = (TextView) view.findViewById(R.id.tv_tip_date);
        titleTipView = (TextView) view.findViewById(R.id.tv_tip_title);
        explainView = (TextView) view.findViewById(R.id.tv_tip_explain);

        view.findViewById(R.id.tv_recharge).setOnClickListener(new InvestFirstClickListener(this));
        view.findViewById(R.id.btn_submit).setOnClickListener(new InvestSecondClickListener(this));
    }

    /**
     * Only null fields are filled from the intent values; empty strings are kept as they are.
     */
    private void fillMissingFields(UserCurrentProjectDetailInfo item) {
        if (item.type == null) {
            item.type = productType;
        }
        if (item.productName == null) {
            item.productName = productName;
        }
        if (item.productId == null) {
            item.productId = productId;
        }
    }

    /**
     * data must be a UserCurrentProjectDetailInfo. The hint truncates the minimum to an int, e.g.
     * 100.5 shows as "100".
     */
    private void showProjectDetail(Object data) {
        getBaseViewContainer().showContent();
        currentProject = (UserCurrentProjectDetailInfo) data;

        String title = getString(R.string.current_invest_title, currentProject.productName);
        getBaseViewContainer().setCenterTitle(title);
        ableBuyAmountView.setText(getString(R.string.flexible_unit_desc, FormatUtils.formatCurrency(true, currentProject.maxInvestAmount)));
        amountInput.setHint(getString(R.string.current_financal_input_hint, "" + (int) currentProject.minInvestAmount));
        dateView.setText(currentProject.dateDescription);

        // The description is parsed as HTML, then its links are re-applied with the default colour
        // and opened through WebLinkOpener. LinkMovementMethod makes them clickable.
        if (!TextUtils.isEmpty(currentProject.description)) {
            titleTipView.setVisibility(View.VISIBLE);
            explainView.setVisibility(View.VISIBLE);
            explainView.setText(Html.fromHtml(currentProject.description));
            // The view text is copied into a SpannedString whatever type the view holds; links
            // are rewired to open through WebLinkOpener.
            Spannable span = TextSpanUtils.applyLinksDefaultColor(new SpannedString(explainView.getText()), new WebLinkOpener(mActivity), false);
            explainView.setMovementMethod(LinkMovementMethod.getInstance());
            explainView.setText(span);
            // A transparent highlight avoids a coloured block when a link is pressed.
            explainView.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        } else {
            titleTipView.setVisibility(View.GONE);
            explainView.setVisibility(View.GONE);
        }

        refreshBalance();
    }

    /**
     * Does nothing once the activity is finishing. loading only decides whether the loading view
     * is shown first.
     */
    void requestProjectDetail(boolean loading) {
        if (!isFinishing()) {
            if (loading) {
                getBaseViewContainer().showLoading();
            }
            InvestApi.fetchUserProjectDetail(productId, new ResponseEventDispatcher(new BankCall51()));
        }
    }

    /**
     * Does nothing when no user info is available or the amount view is not bound yet. It shows
     * the user's exchangeBalance.
     */
    final void refreshBalance() {
        final UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            if (investAmountView != null) {
                investAmountView.setText(getString(R.string.flexible_unit_desc, FormatUtils.formatCurrency(true, userInfo.exchangeBalance)));
            }
        }
    }

    /**
     * Request code 100 makes onActivityResult refresh the balance when the recharge screen
     * returns.
     */
    public void openRecharge() {
        ClickStatistics.recordClick("91051");
        RechargeBankActivity.startPayActivityWithType(mActivity, "EXCHANGE", 100);
    }

    /**
     * Called when a toast shows. It hides both the system soft keyboard and the input's own
     * keyboard so the toast is not covered.
     */
    @Override
    public void onShow(ActivityToast toast) {
        KeyboardUtils.hideSoftInput(mActivity);
        if (null != amountInput) {
            amountInput.hideKeyboard();
        }
    }

    /**
     * Relies on currentProject having been loaded by showProjectDetail. Without a user, it opens
     * login and finishes with resultSet so no exit statistic is recorded.
     */
    void submitInvest() {
        ClickStatistics.recordClick("91052");
        final UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            ActivityToast.show(mActivity, getString(R.string.not_login)).addListener(this).display();
            LoginActivity.start(this);
            resultSet = true;
            finish();
            return;
        }

        String amountStr = amountInput.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ActivityToast.show(mActivity, getString(R.string.current_invest_input_amount_tip)).addListener(this).display();
        } else {
            // -1 is treated as unparseable input, so typing "-1" also gives the error tip. With
            // min 100 and max 5000, "50" shows the minimum tip, "6000" the maximum tip, and "200"
            // proceeds.
            double amount = NumberParser.parseDouble(amountStr);
            if (amount == -1) {
                ActivityToast.show(mActivity, getString(R.string.current_withdraw_exception_tip)).addListener(this).display();
            } else if (amount < currentProject.minInvestAmount) {
                String message = getString(R.string.current_invest_min_amount_tip, String.valueOf((int) currentProject.minInvestAmount));
                ActivityToast.show(mActivity, message).addListener(this).display();
            } else if (amount > currentProject.maxInvestAmount) {
                String message = getString(R.string.current_invest_max_amount_tip2, FormatUtils.formatMoney(currentProject.maxInvestAmount));
                ActivityToast.show(mActivity, message).addListener(this).display();
            } else {
                fillMissingFields(currentProject);
                // Both values stay empty when the description is empty.
                String agreementUrl = "";
                String agreementName = "";
                String description = currentProject.description;
                if (!TextUtils.isEmpty(description)) {
                    agreementUrl = RegexUtils.extractHrefUrl(description);
                    agreementName = RegexUtils.extractAnchorText(description);
                    if (!TextUtils.isEmpty(agreementName)) {
                        // Strips the Chinese title brackets, e.g. "《协议》" becomes "协议".
                        agreementName = agreementName.replaceAll("《", "").replaceAll("》", "");
                    }
                }
                // The amount is passed as String.valueOf(double), so 200 becomes "200.0".
                PayConfirmActivity4.start(CurrentInvestActivity.this, currentProject, agreementUrl, agreementName, String.valueOf(amount), 101);
            }
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Records the exit statistic only for finishes not flagged by resultSet, then clears the flag
     * for any later call.
     */
    @Override
    public void finish() {
        if (!resultSet) {
            ClickStatistics.recordClick("91050");
        }
        resultSet = false;
        super.finish();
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
     * From the confirm screen (101), result 1001 is forwarded unchanged and RESULT_OK becomes
     * RESULT_INVEST_SUCCESS, and both finish with resultSet. From recharge (100), the balance is
     * refreshed whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode) {
            if (resultCode == 1001) {
                this.setResult(1001);
                resultSet = true;
                finish();
            }

            if (resultCode == BaseActivity.RESULT_OK) {
                this.setResult(CurrentInvestActivity.RESULT_INVEST_SUCCESS);
                this.resultSet = true;
                finish();
            }
        } else if (100 == requestCode) {
            refreshBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userListener);
    }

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

    /**
     * Handles the event only while request.isFinished() is false. If the container reports
     * refreshing, refresh is called on it first. An empty formatted error means success, and data
     * is then read as a Response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentFinancialDetail(BankCall51 event) {
        int state = event.state;
        Object data = event.result;
        Request request = event.request;
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        if (!request.isFinished()) {
            String errorMessage = CommonUtils.getFormattedText(this, state, data);
            if (!TextUtils.isEmpty(errorMessage)) {
                getBaseViewContainer().showError(errorMessage);
            } else {
                showProjectDetail(((Response) data).data);
            }
        }
    }

    /**
     * Fails when productType or productId is empty. productName may be null, and investAmount
     * defaults to -1.
     */
    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        productType = bundle.getString("productType");
        productId = bundle.getString("productId");
        productName = bundle.getString("productName");
        investAmount = bundle.getDouble("investAmount", -1);
        return !TextUtils.isEmpty(productType) && !TextUtils.isEmpty(productId);
    }

}
