/*
 * Lets a logged-in user set up a continued investment for an existing smart investment. It reads
 * the invest and product ids from the launching intent and requests the settings with
 * modifyAutoInvest. When the reply event arrives on the main thread, it stores the bean, fills the
 * texts and prefills the amount. SelectContinueInvestProductActivity returns an index into the
 * bean's list, and mAutoInvestBean and mSelectedIndex are the state that every display, award and
 * submit step reads. Submitting validates the amount, blocks with a dialog and calls
 * submitAutoInvestAmount; success opens AutoInvestSettingSucActivity, whose RESULT_OK makes this
 * screen finish with RESULT_OK as well.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.api.model.ContinueInvestProject;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.inputview.EditInputFactory;
import com.quatatec.finance.widget.inputview.IEditInputRule;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智投续投设置
 */
@NBSInstrumented
public class AutoInvestSettingActivity extends XNBaseActivity implements TraceFieldInterface {


    /**
     * Compared case-insensitively with each project's termUnit. They choose both the term label
     * and the units per year used for the award: 12 for months, 360 for days. Any other unit
     * leaves the label empty.
     */
    private static final String TERM_UNIT_MONTH = "M";
    private static final String TERM_UNIT_DAY = "D";

    /**
     * Keys of the intent extras; KEY_SELECT_PRODUCT_INDEX must match the key
     * SelectContinueInvestProductActivity uses for its result.
     */
    private static final String KEY_INVEST_ID = "investId";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_SELECT_PRODUCT_INDEX = "selectProductIndex";

    /**
     * Request codes that onActivityResult routes on: one for the product picker, one for the
     * success screen.
     */
    private static final int REQUEST_SELECT_PRODUCT = 1;
    private static final int REQUEST_SET_INVEST = 2;

    /**
     * Lower bound for the continued amount, checked in validateInput: 99 is rejected, 100 is
     * accepted.
     */
    private static final double MIN_INVEST_AMOUNT = 100;

    @BindView(R.id.tv_current_name) TextView mTvCurrentName;
    @BindView(R.id.tv_current_date) TextView mTvCurrentDate;
    @BindView(R.id.tv_current_money) TextView mTvCurrentMoney;
    @BindView(R.id.view_input) XNKeyBoardEditText mInputView;
    @BindView(R.id.iv_clear) ImageView mIvClear;
    @BindView(R.id.tv_continue_rate) TextView mTvContinueRate;
    @BindView(R.id.tv_continue_deadline) TextView mTvContinueDeadline;
    @BindView(R.id.tv_continue_award) TextView mTvContinueAward;
    @BindView(R.id.tv_continue_name) TextView mTvContinueName;
    @BindView(R.id.check_agreement) CheckBox mCbAgreement;
    @BindView(R.id.tv_agreement) TextView mTvAgreement;
    @BindView(R.id.btn_submit) Button mBtnSubmit;

    /**
     * Handed to the base class through createViewCallback.
     */
    private IBaseViewCallback mViewCallback = new AutoInvestSettingViewCallback(this);

    private TextWatcher mInputWatcher = new AutoInvestSettingInputWatcher(this);


    /** 智投 bean对象 */
    private AutoInvestBean mAutoInvestBean;
    /**
     * Ids from the launching intent, sent with the settings request; -1 marks a missing extra.
     */
    private long mInvestId;
    private long mProductId;
    /**
     * Index into mAutoInvestBean.list of the project shown and submitted; it starts at 0, so the
     * first project is shown until the user picks another.
     */
    private int mSelectedIndex;

    /**
     * Created on the first submit and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Callers start this for a result; it returns RESULT_OK only after the success screen
     * confirms.
     */
    public static void start(Activity activity, long investId, long productId, int requestCode) {
        Intent intent = new Intent(activity, AutoInvestSettingActivity.class);
        intent.putExtra(KEY_INVEST_ID, investId);
        intent.putExtra(KEY_PRODUCT_ID, productId);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return mViewCallback;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // A missing extra reads as -1, so the check returns false when either id is absent.
        mInvestId = bundle.getLong(KEY_INVEST_ID, -1);
        mProductId = bundle.getLong(KEY_PRODUCT_ID, -1);
        return mInvestId != -1 && mProductId != -1;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    final void requestSetting() {
        // The reply comes back as an AutoContinueInvestProjectResponseEvent, handled by
        // processProjectDataResponse.
        AutoInvestApi.modifyAutoInvest(new EventCallback(new MessageEvent.AutoContinueInvestProjectResponseEvent()), mInvestId, mProductId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDataResponse(MessageEvent.AutoContinueInvestProjectResponseEvent event) {
        // A non-empty message means the request or its reply failed; the page then shows an error
        // state instead of content.
        String errorMessage = ErrorMessageUtils.buildErrorMessage(this, event.state, event.result, true);
        if (!TextUtils.isEmpty(errorMessage)) {
            getContentDelegate().showError(errorMessage);
            return;
        } else {
            mAutoInvestBean = (AutoInvestBean) ((Response) event.result).data;
        }

        // With no continue projects there is nothing to pick or submit, so the screen closes;
        // every later list.get(mSelectedIndex) relies on this guard.
        if (mAutoInvestBean == null || mAutoInvestBean.list == null || mAutoInvestBean.list.isEmpty()) {
            finish();
            return;
        }

        // The views are filled before the content is revealed, so the page never shows empty
        // texts.
        registerLogoutReceiver();
        getContentDelegate().showContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processSetContinueInvestDataResponse(MessageEvent.SetContinueInvestResponseEvent event) {
        // Dismissed first so the dialog also goes away on failure, leaving the user able to submit
        // again.
        hideLoading();
        String errorMessage = ErrorMessageUtils.buildErrorMessage(this, event.state, event.result, false);
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
            return;
        }

        // Started for REQUEST_SET_INVEST; its RESULT_OK is what finishes this screen in
        // onActivityResult.
        AutoInvestSettingSucActivity.start(this, REQUEST_SET_INVEST);
    }

    private void registerLogoutReceiver() {
        // Sets up the input and the selected project first, then fills the current-investment
        // texts and the agreement label from the bean.
        unregisterLogoutReceiver();

        mTvCurrentName.setText(getString(R.string.current_invest_product_name, mAutoInvestBean.name));
        mTvCurrentDate.setText(getString(R.string.current_invest_product_date, mAutoInvestBean.refundDate));
        // 待收收益
        mTvCurrentMoney.setText(getString(R.string.current_invest_product_interest, FormatUtils.formatCurrency(true, mAutoInvestBean.amount)));

        mTvAgreement.setText(getString(R.string.agreement_text, mAutoInvestBean.agreementText));
    }

    private void unregisterLogoutReceiver() {
        // The watcher is attached before the prefill below, so it also receives that first
        // setText.
        mInputView.addTextChangedListener(mInputWatcher);
        // Restricts the amount input to whole numbers.
        applyInputRule(EditInputFactory.InputRule.AmoutInteger);
        // The cast drops the fraction: an amount of 5000.75 prefills 5000, which still passes the
        // upper bound in validateInput.
        long baseMoney = (long)mAutoInvestBean.amount;
        mInputView.setText(String.valueOf(baseMoney));
        // Shows the project at mSelectedIndex (0 on first load) and computes the award for the
        // prefilled amount.
        showContinueProject(this.mSelectedIndex);
    }


    private void showContinueProject(int index) {
        // Stored first because updateAwardText reads mSelectedIndex to find the project.
        this.mSelectedIndex = index;
        ContinueInvestProject continueInvestProject = mAutoInvestBean.list.get(index);
        String termUnitStr = "";
        if (TERM_UNIT_MONTH.equalsIgnoreCase(continueInvestProject.termUnit)) {
            termUnitStr = getString(R.string.term_month_format);
        } else if (TERM_UNIT_DAY.equalsIgnoreCase(continueInvestProject.termUnit)) {
            termUnitStr = getString(R.string.term_day_format);
        }

        String prodectName = "";
        StringBuilder continueInvestSb = new StringBuilder();
        continueInvestSb.append(continueInvestProject.productName).append(continueInvestProject.term).append(termUnitStr);
        // A project that is not flexible also gets its refund type after the term and uses the
        // continue_invest_deadline text. A flexible one uses continue_invest_deadline2. For
        // example, term 6 with unit "m" appends 6 and the month label to the product name.
        if (!continueInvestProject.flex) {
            continueInvestSb.append("   ").append(continueInvestProject.refundType);
            prodectName = getString(R.string.continue_invest_deadline, continueInvestProject.term, termUnitStr);
            mTvContinueDeadline.setText(Html.fromHtml(prodectName));
        } else {
            prodectName = getString(R.string.continue_invest_deadline2, continueInvestProject.term, termUnitStr);
            mTvContinueDeadline.setText(Html.fromHtml(prodectName));
        }

        mTvContinueName.setText(continueInvestSb);
        mTvContinueRate.setText(Html.fromHtml(getString(R.string.current_invest_product_rate, continueInvestProject.rate)));

        // The award is recomputed only when the input holds text, so an empty field keeps the
        // previous award text.
        if (!TextUtils.isEmpty(mInputView.getText())) {
            long money = NumberParser.parseLong(mInputView.getText().toString());
            updateAwardText(money);
        }

    }

    private void applyInputRule(EditInputFactory.InputRule inputRule) {
        if (inputRule != null) {
            // The factory turns the enum into a rule object that configures the input view; a null
            // rule leaves the view unchanged.
            IEditInputRule editInputFactory = EditInputFactory.createInputRule(inputRule);
            editInputFactory.inputRule(this.mInputView);
        }
    }

    /**
     * Checks run in order and only the first failing one shows a toast: empty input, then below
     * MIN_INVEST_AMOUNT, then above the bean's amount. With an amount of 5000, "50" fails the
     * minimum, "6000" fails the maximum and "3000" returns true.
     */
    private boolean validateInput() {
        boolean valid = false;
        String inputMoneyStr = mInputView.getText().toString();
        if (TextUtils.isEmpty(inputMoneyStr)) {
            ToastUtil.showToast(R.string.input_continue_invest_money_tip);

        } else {
            long
                    inputMoney = NumberParser.parseLong(inputMoneyStr);
            if (inputMoney < MIN_INVEST_AMOUNT) {
                ToastUtil.showToast(R.string.input_continue_invest_money_tip2);

            } else if (inputMoney > mAutoInvestBean.amount) {
                ToastUtil.showToast(R.string.input_continue_invest_money_tip3);

            } else {
                valid = true;
            }
        }

        return valid;
    }

    private void submitContinueInvest() {
        // onClickSubmit calls this only after validateInput returned true for the same text.
        long inputMoney = NumberParser.parseLong(mInputView.getText().toString());
        // The invest id comes from the bean, not from the intent's mInvestId. The product id comes
        // from the currently selected project.
        long investId = mAutoInvestBean.investId;
        long productId = mAutoInvestBean.list.get(mSelectedIndex).productId;

        // The reply comes back as a SetContinueInvestResponseEvent, handled by
        // processSetContinueInvestDataResponse.
        AutoInvestApi.submitAutoInvestAmount(new EventCallback(new MessageEvent.SetContinueInvestResponseEvent()), investId, productId, inputMoney);
    }

    /**
     * 更新收益
     */
    void updateAwardText(long money) {
        // Units per year for the selected term: 12 for months, 360 for days. The term is divided
        // by this to get its share of a year.
        double termUnitPerYear = 0;

        ContinueInvestProject continueInvestProject = mAutoInvestBean.list.get(mSelectedIndex);
        if (TERM_UNIT_MONTH.equalsIgnoreCase(continueInvestProject.termUnit)) {
            termUnitPerYear = 12;

        } else if (TERM_UNIT_DAY.equalsIgnoreCase(continueInvestProject.termUnit)) {
            termUnitPerYear = 360;

        }

        // Uses the bean's awardRate, not the selected project's rate. For example, 10000 at 0.08
        // gives 800 a year; a 6-month term gives 800 × 6 / 12 = 400, and a 90-day term gives 800 ×
        // 90 / 360 = 200.
        double yearTotalAward = money * mAutoInvestBean.awardRate;
        double yearAward = yearTotalAward * (continueInvestProject.term / termUnitPerYear);


        mTvContinueAward.setText(Html.fromHtml(getString(R.string.continue_invest_award, FormatUtils.formatCurrency(true, yearAward, false))));

    }

    @OnClick(R.id.tv_agreement)
    void onClickAgreenment() {
        // Nothing opens when the bean has no agreement link.
        if (!TextUtils.isEmpty(mAutoInvestBean.agreementUrl)) {
            WebActivity.startMe(this, mAutoInvestBean.agreementUrl);
        }
    }

    @OnClick(R.id.iv_clear)
    void onClickClear() {
        // Empties the amount; a submit afterwards stops at the empty-input tip in validateInput.
        mInputView.setText("");
    }

    @OnCheckedChanged(R.id.check_agreement)
    void onCheckedChangedAgreement() {
        // Submit is enabled exactly while the agreement box is checked.
        if (mCbAgreement.isChecked()) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        // On invalid input validateInput has already shown a toast, so nothing else happens here.
        if (validateInput()) {
            // The dialog is shown before the request goes out;
            // processSetContinueInvestDataResponse dismisses it.
            showLoading();
            submitContinueInvest();
        }
    }

    @OnClick(R.id.layout_continue_product)
    void onClickSelectProduct() {
        // Passes the whole list and the current index so the picker opens with that project
        // selected.
        SelectContinueInvestProductActivity.start(this, mAutoInvestBean.list, mSelectedIndex, REQUEST_SELECT_PRODUCT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whenever the picker returns, including on cancel, focus leaves the amount input and the
        // keyboard is hidden.
        if (requestCode == REQUEST_SELECT_PRODUCT) {
            refocusInput();
        }

        // A cancelled picker keeps the current project, and a success screen closed without
        // RESULT_OK leaves this screen open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
        case REQUEST_SELECT_PRODUCT:
            // The picker's adapter position, sent under the shared index key.
            int index = data.getIntExtra(KEY_SELECT_PRODUCT_INDEX, -1);
            showContinueProject(index);
            break;
        case REQUEST_SET_INVEST:
            // Reports success to whoever started this screen through start.
            setResult(RESULT_OK);
            finish();
            break;
        }
    }

    private void refocusInput() {
        // The name label is made focusable so it can take focus away from the amount input before
        // the keyboard is hidden.
        mTvCurrentName.setFocusable(true);
        mTvCurrentName.requestFocus();
        mTvCurrentName.requestFocusFromTouch();
        mInputView.hideKeyBoard();
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            // Not cancelable, so the user cannot dismiss it while the submit request runs.
            mLoadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading_comit));
            mLoadingDialog.setCancelable(false);
        }

        // Skips showing on a finishing activity or when the dialog is already up.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (!isFinishing()
                && mLoadingDialog != null
                && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after the base onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // In the other lifecycle hooks, the tracing agent is notified before the base method runs.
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
        // Start and stop calls tell the agent's application state monitor when this screen becomes
        // visible or hidden.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
