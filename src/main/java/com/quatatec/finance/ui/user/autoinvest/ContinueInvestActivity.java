/*
 * Lets a logged-in user choose an amount and a project for continuing an existing investment. The
 * launch must carry both an invest id and a product id. The view callback binds the views and
 * calls loadData, and the ProjectDataEvent response fills investBean, the input and the shown
 * project. Amount edits and project changes recompute the award, and the submit button follows the
 * agreement checkbox. A valid submit posts the amount and opens the success screen for a result;
 * when that screen returns OK, this one finishes with RESULT_OK.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.api.model.ContinueInvestProject;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.model.remote.ProjectDataEvent;
import com.quatatec.finance.core.event.model.remote.SetContinueInvestEvent;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.inputview.EditInputFactory;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 继续投资
 */
@NBSInstrumented
public class ContinueInvestActivity extends BaseActivity implements TraceFieldInterface{

    private LoadingDialog loadingDialog;
    /**
     * Term unit codes, compared ignoring case; a unit that matches neither gets no term suffix.
     */
    private static final String TERM_UNIT_MONTH = "M";
    private static final String TERM_UNIT_DAY = "D";
    private static final String EXTRA_INVEST_ID = "investId";
    private static final String EXTRA_PRODUCT_ID = "productId";
    /**
     * Result extra key read in onActivityResult for the chosen project's index in investBean.list.
     */
    private static final String EXTRA_SELECT_PRODUCT_INDEX = "selectProductIndex";

    private static final int REQUEST_SELECT_PRODUCT = 1;
    private static final int REQUEST_SUCCESS = 2;

    /**
     * Filled by processProjectDataResponse, and stays null until the first successful
     * ProjectDataEvent; the methods that read it depend on that response having arrived.
     */
    private AutoInvestBean investBean;
    /**
     * Index into investBean.list of the project currently shown; it starts at 0, the first
     * project.
     */
    private int selectedIndex;
    private long productId;
    private long investId;
    /**
     * Smallest amount validateAmount accepts: 100 passes and 99 does not.
     */
    private static final double MIN_AMOUNT = 100;

    /**
     * View references assigned by ContinueInvestViewCallback.onInit.
     */
    TextView nameView;
    TextView dateView;
    TextView interestView;
    CheckBox agreementCheckBox;
    TextView agreementView;
    Button submitButton;
    ImageView clearButton;

    XNKeyBoardEditText inputView;
    TextView awardView;

    TextView productNameView;
    TextView rateView;
    TextView deadlineView;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    private void showProject(int selectIndex) {
        // Stored first so that showAward, called at the end, reads the newly chosen project.
        selectedIndex = selectIndex;
        ContinueInvestProject selectProject = investBean.list.get(selectIndex);
        String termString = "";
        if (TERM_UNIT_MONTH.equalsIgnoreCase(selectProject.termUnit)) {
            termString = getString(R.string.term_month_format);
        } else if (TERM_UNIT_DAY.equalsIgnoreCase(selectProject.termUnit)) {
            termString = getString(R.string.term_day_format);
        }
        // The label is the name, the term and the unit suffix. Projects that are not flexible get
        // the repayment type appended after three spaces, and they also use a different deadline
        // string.
        StringBuilder productName = new StringBuilder().append(selectProject.productName)
                .append(selectProject.term).append(termString);
        if (!selectProject.flex) {
            productName.append("   ").append(selectProject.refundType);
            deadlineView.setText(Html.fromHtml(getString(R.string.continue_invest_deadline,
                    selectProject.term, termString)));
        } else {
            deadlineView.setText(Html.fromHtml(getString(R.string.continue_invest_deadline2,
                    selectProject.term, termString)));
        }
        productNameView.setText(productName);
        rateView.setText(Html.fromHtml(getString(R.string.current_invest_product_rate,
                selectProject.rate)));

        // 更新加息金额
        if(!TextUtils.isEmpty(inputView.getText())){
            long inputMoney = NumberParser.parseLong(inputView.getText().toString());
            showAward(inputMoney);
        }
    }

    /**
     * Called by AmountTextWatcher on each edit and by showProject after a project change; the
     * value is formatted as currency into awardView.
     */
    void showAward(long investMoney) {
        ContinueInvestProject project = investBean.list.get(selectedIndex);
        // 加息红包总金额 = 添加金额 * 加息金额比例
        double investRate = 0;
        // Periods per year for the term unit: 12 for months, 360 for days.
        if (TERM_UNIT_MONTH.equalsIgnoreCase(project.termUnit)) {
            investRate = 12;
        } else if (TERM_UNIT_DAY.equalsIgnoreCase(project.termUnit)) {
            investRate = 360;
        }
        // The full award is the amount times awardRate, then scaled by the term's share of a year.
        // For example, 10000 at awardRate 0.01 gives 100, and a 6-month term gives 6 / 12 * 100 =
        // 50.
        double allAwardMoney = investMoney * investBean.awardRate;

        double awardMoney = project.term / investRate * allAwardMoney;
        awardView.setText(Html.fromHtml(getString(R.string.continue_invest_award,
                FormatUtils.formatCurrency(true, awardMoney, false))));
    }

    /**
     * Both ids are required, because verifyIntentData rejects a launch that is missing either one.
     */
    public static void start(Activity activity, long investId, long productId, int requestCode) {
        Intent intent = new Intent(activity, ContinueInvestActivity.class);
        intent.putExtra(EXTRA_INVEST_ID, investId);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 应用输入规则
     */
    private void applyInputRule(EditInputFactory.InputRule inputRuleType) {
        // A null rule leaves the input unchanged.
        if (null == inputRuleType) {
            return;
        }
        EditInputFactory.createInputRule(inputRuleType).inputRule(inputView);
    }

    /**
     * Created in the field initializer with this activity; createBaseViewCallback returns this
     * same instance.
     */
    private IBaseViewCallback viewCallback = new ContinueInvestViewCallback(this);

    final void loadData() {
        // Results come back as a ProjectDataEvent, which processProjectDataResponse handles.
        AutoInvestApi.modifyAutoInvest(new ResponseEventDispatcher(new ProjectDataEvent()), investId, productId);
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
    protected boolean verifyIntentData(Bundle intentBundle) {
        // -1 marks a missing extra; the launch is accepted only when both ids are present.
        investId = intentBundle.getLong(EXTRA_INVEST_ID, -1);
        productId = intentBundle.getLong(EXTRA_PRODUCT_ID, -1);
        return investId != -1 && productId != -1 ? true : false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDataResponse(ProjectDataEvent event) {
        // A non-empty message means the request failed. The page then shows the error view, and
        // investBean is left as it was.
        String errorMessage = CommonUtils.getFormattedTextWithFlag(this, event.state, event.result,
                true);
        if (!TextUtils.isEmpty(errorMessage)) {
            getBaseViewContainer().showError(errorMessage);
            return;
        }

        Response response = (Response) event.result;
        investBean = (AutoInvestBean) response.data;
        // With no projects there is nothing to choose, so the screen closes instead of showing
        // content.
        if (investBean == null || investBean.list == null || investBean.list.isEmpty()) {
            finish();
            return;
        }
        bindData();
        getBaseViewContainer().showContent();
    }

    private void bindData() {
        initInput();
        nameView.setText(getString(R.string.current_invest_product_name, investBean.name));
        dateView.setText(getString(R.string.current_invest_product_date, investBean.refundDate));
        interestView.setText(getString(R.string.current_invest_product_interest, FormatUtils
                .formatCurrency(true, investBean.amount)));
        agreementView.setText(getString(R.string.agreement_text, investBean.agreementText));
    }

    private void initInput() {
        // The watcher is attached before setText, so filling in the default amount already
        // triggers an award calculation.
        inputView.addTextChangedListener(amountWatcher);
        applyInputRule(EditInputFactory.InputRule.AmoutInteger);
        // The default amount is the whole-number part of investBean.amount, so 1234.56 becomes
        // 1234, which fits the integer input rule.
        long money = (long) investBean.amount;
        inputView.setText(String.valueOf(money));
        showProject(selectedIndex);
    }

    /**
     * Shows a toast and returns false for an empty field, an amount below MIN_AMOUNT or one above
     * investBean.amount. For example, with 5000 available, any amount from 100 to 5000 passes.
     */
    private boolean validateAmount(){
        // 点击确定后。金额小于最小金额或者大于金额比例
        String amount = inputView.getText().toString();
        if(TextUtils.isEmpty(amount)){
            ToastUtil.showToast(R.string.input_continue_invest_money_tip);
            return false;
        }
        long money = NumberParser.parseLong(amount);
        if (money < MIN_AMOUNT) {
            ToastUtil.showToast(R.string.input_continue_invest_money_tip2);
            return false;
        } else if (money > investBean.amount) {
            ToastUtil.showToast(R.string.input_continue_invest_money_tip3);
            return false;
        }
        return true;
    }
    
    private void submitContinueInvest(){
        long investMoney = NumberParser.parseLong(inputView.getText().toString());
        // The ids come from the loaded investBean and the selected project, not from the launch
        // extras held in the fields.
        long investId = investBean.investId;
        long productId = investBean.list.get(selectedIndex).productId;
        AutoInvestApi.submitAutoInvestAmount(new ResponseEventDispatcher(new SetContinueInvestEvent()),
                investId, productId, investMoney);
    }
    
    private TextWatcher amountWatcher = new AmountTextWatcher(this);
    
    /**
     * Moves focus to the name view and hides the custom keyboard; called on every return from the
     * product picker.
     */
    private void focusInput(){
        nameView.setFocusable(true);
        nameView.requestFocus();
        nameView.requestFocusFromTouch();
        inputView.hideKeyBoard();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processSetContinueInvestDataResponse(SetContinueInvestEvent event) {
        // The dialog is dismissed before the result is checked, so it closes on both failure and
        // success.
        hideLoading();
        String errorMessage = CommonUtils.getFormattedTextWithFlag(this, event.state, event.result,
                false);
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
            return;
        }
        // On success the confirmation screen opens for a result; this activity finishes only when
        // that screen returns RESULT_OK.
        AutoInvestSuccessActivity.start(this, REQUEST_SUCCESS);
    }
    
    private void showLoading() {
        // Created once and then reused. The user cannot cancel it, so it stays until hideLoading
        // runs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getResources().getString(
                    R.string.loading_comit));
            loadingDialog.setCancelable(false);
        }
        // The dialog is not shown while the activity is finishing or while it is already visible.
        if (!this.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void hideLoading() {
        if (!this.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    void openAgreement(){
        // Does nothing when no agreement URL was loaded.
        if (!TextUtils.isEmpty(investBean.agreementUrl)) {
            WebActivity.startMe(ContinueInvestActivity.this, investBean.agreementUrl);
        }
    }

    void clearInput(){
        // Emptying the field triggers AmountTextWatcher, which hides the clear button and resets
        // the award to zero.
        inputView.setText("");
    }

    /**
     * Submit is enabled exactly while the agreement box is checked; AgreementCheckListener calls
     * this on each toggle.
     */
    void updateSubmitState(){
        if (agreementCheckBox.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    void onSubmit(){
        // The loading dialog appears only after validation passes, and the request is sent right
        // after it.
        if(validateAmount()){
            showLoading();
            submitContinueInvest();
        }
    }

    void openProductSelect(){
        // Hands the picker the project list and current index; its choice comes back under
        // REQUEST_SELECT_PRODUCT.
        SelectProductActivity.start(this, investBean.list, selectedIndex, REQUEST_SELECT_PRODUCT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Focus moves and the keyboard hides on any return from the picker, even a cancelled one,
        // because this runs before the result code is checked.
        if (requestCode == REQUEST_SELECT_PRODUCT) {
            focusInput();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_PRODUCT:
                // The returned index replaces selectedIndex and refreshes the project text and the
                // award.
                int selectIndex = data.getIntExtra(EXTRA_SELECT_PRODUCT_INDEX, -1);
                showProject(selectIndex);
                break;
            case REQUEST_SUCCESS:
                // The success screen returned OK, so this screen passes OK to its own caller and
                // closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Shared listener that ContinueInvestViewCallback attaches to four views.
     */
    View.OnClickListener clickListener = new ContinueInvestClickListener(this);

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to the NBS trace engine or state monitor before the base
        // behaviour runs.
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
