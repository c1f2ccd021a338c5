/*
 * Shows one deposit project's details and lets the user start an investment in it. onCreateView
 * reads the product id, name and type from the launching intent, binds the views and sets up the
 * amount input helper. loadProject either binds a project at once or queues it until the views
 * exist; bindProject then fills in the rate, amounts, term, activities and buy button, and starts
 * a countdown while the project is still counting down. Tapping the join row checks login and risk
 * assessment, which may mean a switch query answered over EventBus. It then validates the amount
 * and opens the invest confirmation screen. The fragment registers on EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.quatatec.finance.ui.invest.deposit;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants.NormProjectStatus;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.invest.general.DetailInputUIHelper;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.InvestConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ToastCallback so that closing any validation or error toast raised here calls
 * onDialogConfirmed, which resets the amount input.
 */
public class DepositContinueDetailFragment extends XNBaseFragment
        implements ToastHelper.ToastCallback {
    @BindView(R.id.activityLine)
    View mActivityLine;
    /**
     * Filled by processConfig from tag-matched config events; while it is empty, onClickJoin skips
     * the risk-assessment check and goes straight to startInvest.
     */
    private String assessUrl;
    @BindView(R.id.availble_amount_value)
    protected TextView mAvailbleAmountValue;
    private String buyLabel;
    /**
     * Created lazily on the first startCountdown and reused after that; this fragment only ever
     * runs countdown index 0.
     */
    private CountdownTimer countdownTimer;
    DetailInputUIHelper inputHelper;
    @BindView(R.id.input_view)
    protected LinearLayout mInputView;
    @BindView(R.id.ll_join)
    protected LinearLayout mLlJoinProject;
    @BindView(R.id.linear_project_detail)
    protected LinearLayout mLlMain;
    @BindView(R.id.item_amount_value)
    protected TextView mProjectAmount;
    @BindView(R.id.item_amount)
    protected TextView mProjectAmountTitle;
    @BindView(R.id.tv_item_rate)
    protected TextView mProjectRate;
    @BindView(R.id.item_repayment_value)
    protected TextView mProjectRepayType;
    @BindView(R.id.item_data_value)
    protected TextView mProjectTerm;
    @BindView(R.id.project_trans_info)
    protected TextView mTransInfoTip;
    @BindView(R.id.ll_activity)
    View mActivityLayout;
    @BindView(R.id.tv_add_rate)
    TextView mTvAddRate;
    @BindView(R.id.tv_buy)
    protected TextView mTvBuy;
    @BindView(R.id.tv_tip)
    protected TextView mTvBuyTip;
    @BindView(R.id.tv_profit)
    protected TextView mTvProfit;
    private final int minAmountLimit = 200;
    /**
     * Stays false until onCreateView has bound the views and built inputHelper; until then
     * loadProject queues its work instead of touching views.
     */
    private boolean dataReady = false;
    /**
     * Copied from the project in bindProject; only a positive value shows the "+x%" add-rate tag.
     */
    private double rewardRatio = 0;
    DetailInputUIHelper.InputListener inputListener = new AmountChangeListener(this);
    private String productId;
    private String productName;
    private String productType;
    /**
     * Null until bindProject runs; updateBuyButton does nothing while it is null, but
     * calculateProfit and validateAmount dereference it directly.
     */
    NormProject project;
    /**
     * Parsed from project.status in bindProject; CountdownListener.onFinish switches it to BID
     * when the countdown ends.
     */
    NormProjectStatus status;
    /**
     * Holds project loads that arrive before onCreateView; they are run by runAll once the views
     * are ready.
     */
    private RunnableQueue taskQueue = new RunnableQueue();
    private LoadingHelper loadingHelper;

    /**
     * Rewrites the buy button text on every countdown tick and opens the project for buying when
     * the countdown finishes.
     */
    class CountdownListener implements CountdownTimer.CountdownListener {
        @Override
        public void onTick(int index, long day, long hour, long minute, long second) {
            // Ticks can still arrive after the host activity has gone or is finishing; getString
            // and the view updates are skipped then.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Spanned countdownHtml;
                // Chooses the format by the largest nonzero unit, so day=0, hour=2, minute=5,
                // second=9 uses tip2 with hour, minute and second, while 0,0,0,7 uses tip4 with
                // the seconds alone.
                if (day != 0) {
                    countdownHtml = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, day, hour, minute, second));
                } else if (hour != 0) {
                    countdownHtml = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, hour, minute, second));
                } else if (minute != 0) {
                    countdownHtml = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, minute, second));
                } else {
                    countdownHtml = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, second));
                }
                // toString on the Spanned keeps only the plain text and drops the HTML styling;
                // the text "可" plus the buy label is appended after the countdown.
                mTvBuy.setText(countdownHtml.toString() + "可" + buyLabel);
                mTvBuyTip.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish(int index) {
            // The COUNT branch of updateBuyButton made the join row unclickable, so clickability
            // is restored here together with the BID status before the button is redrawn.
            status = NormProjectStatus.BID;
            mLlJoinProject.setClickable(true);
            updateBuyButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingHelper();
        // A data URI takes priority: when one is present, all three values come from its query
        // parameters (the type comes from the key "type") and the intent extras are ignored.
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            this.productType =
                    uri.getQueryParameter("type");
            this.productId = uri.getQueryParameter("productId");
            this.productName = uri.getQueryParameter("productName");
        } else {
            this.productType = intent.getStringExtra("productType");
            this.productId =
                    intent.getStringExtra("productId");
            this.productName = intent.getStringExtra("productName");
        }
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_invest_project_detail, null);
        ButterKnife.bind(this, rootView);
        this.buyLabel = getString(R.string.invest_buy);
        this.inputHelper = new DetailInputUIHelper(getActivity());
        this.inputHelper.initInput(this.mInputView);
        this.inputHelper.setListener(this.inputListener);
        // The flag is set and the queue drained only after the views and inputHelper exist, so
        // that queued project loads can use them.
        this.dataReady = true;
        this.taskQueue.runAll();
        mLlMain.setOnTouchListener(new TouchListener(this));
        // The guard stops a second registration when the view is recreated, because EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * The profit for the current input amount, truncated to cents and then formatted as currency.
     */
    final String getProfitText() {
        double profit = roundToCents(calculateProfit());
        return FormatUtils.formatCurrency(true, profit);
    }

    /**
     * Truncates toward zero instead of rounding: 12.349 becomes 1234.9, then 1234, then 12.34;
     * -1.239 becomes -1.23.
     */
    private double roundToCents(double profit) {
        return ((int) (profit * 100.0d)) / 100.0d;
    }

    /**
     * Returns 0 when the project has no term unit or no formula; otherwise ProfitFormulaEvaluator
     * applies the project's formula to the amount from inputHelper.
     */
    private double calculateProfit() {
        double amount = this.inputHelper.getAmount();
        String termUnit = this.project.termUnit;
        if (termUnit != null) {
            termUnit.toUpperCase();
            if (!TextUtils.isEmpty(this.project.formula)) {
                return ProfitFormulaEvaluator.evaluateProfit(this.project, this.project.formula, amount);
            }
        }
        return 0.0d;
    }

    //构建月月派息每月派息文案
    public String buildMonthlyProfitText(){
        // For term 3 this builds part1, then part2(1)+"+" and part2(2)+"+", removes the trailing
        // "+" and appends part3(3). With a term of 1 or less the loop adds nothing, so the removed
        // character is the last one of part1.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getString(R.string.detail_depositcontinue_each_month_pay_month_profit_1));
        int i = 1;
        while(i < project.term){
            stringBuffer.append(getString(R.string.detail_depositcontinue_each_month_pay_month_profit_2,i));
            stringBuffer.append("+");
            i++;
        }

        return stringBuffer.substring(0,stringBuffer.length() - 1) +  getString(R.string.detail_depositcontinue_each_month_pay_month_profit_3,project.term);
    }

    /**
     * Safe to call before the view exists: the project is queued and bound when onCreateView
     * drains taskQueue.
     */
    public void loadProject(NormProject project) {
        if (!this.dataReady) {
            this.taskQueue.enqueue(new ProjectLoadTask(this, project));
        } else {
            bindProject(project);
        }
    }


    private void resetHelper() {
        // Posts a tag update under mSimpleName; processConfig later accepts only
        // XNAppTipConfigBean events that match this tag.
        AppTipEvents.postTagUpdate(mSimpleName);
    }

    private void showRate() {
        this.mProjectRate.setText(
                Html.fromHtml(getString(R.string.detail_single_rate_html,
                        StringUtils.formatTwoDecimals(this.project.minAnnualRate))));
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
    }

    /**
     * When logged in, shows depositBalance (or 0 if there is no user info) and preselects it in
     * the input. When logged out, shows "--" and preselects 0.
     */
    void showAvailableBalance() {
        Boolean isLogin = AccountManager.getInstance().isLogin();
        UserInfo userInfo = getUserInfo();
        double availAmount = userInfo == null ? 0.0d : userInfo.depositBalance;
        if (isLogin.booleanValue()) {
            String amountText = FormatUtils.formatCurrency(true, availAmount);
            this.mAvailbleAmountValue.setText(getString(R.string.detail_user_availble_amount2,
                    amountText));
            this.inputHelper.setSelectedAmount(availAmount);

        } else {
            this.mAvailbleAmountValue.setText(getString(R.string.detail_user_availble_amount, "--"));
            this.inputHelper.setSelectedAmount(0.0d);

        }
    }

    private void startCountdown() {
        // The end time uses the elapsedRealtime clock: 90 remaining seconds gives an end of
        // base+90000 ms. If 0 or fewer seconds remain, no timer starts and the status stays COUNT.
        long counts = CommonUtils.getRemainingSeconds(this.project.startInvestingTime);
        if (counts > 0) {
            if (this.countdownTimer == null) {
                this.countdownTimer = new CountdownTimer(getActivity());
                this.countdownTimer.setListener(new CountdownListener());
            }
            long base = SystemClock.elapsedRealtime();
            // Any running countdown is cancelled before restarting, so binding the project again
            // does not leave two timers writing to the button.
            this.countdownTimer.cancel(Integer.valueOf(0));
            this.countdownTimer.start(Integer.valueOf(0), base, (1000 * counts) + base);
        }
    }

    /**
     * project and status must be set first, because showRate, showAvailableBalance,
     * updateBuyButton and getProfitText all read them. Enum valueOf throws if the status string
     * matches no NormProjectStatus constant.
     */
    private void bindProject(NormProject proj) {
        resetHelper();
        this.project = proj;
        this.status = NormProjectStatus.valueOf(this.project.status);
        this.rewardRatio = this.project.rewardRatio;
        showRate();
        String remainingAmountText = FormatUtils.formatCurrency(true, proj.remainingAmount);
        // Term text is the number, the unit text and termText joined, for example 12 followed by
        // the unit text for termUnit and then termText.
        String projectTerm = proj.term + TextSpanUtils.getTermUnitText(proj.termUnit) + proj.termText;
        showAvailableBalance();
        // Only the first description is shown as the repayment type; a null or empty list leaves
        // the view's text unchanged.
        if (!(proj.descriptions == null || proj.descriptions.isEmpty())) {
            this.mProjectRepayType.setText(proj.descriptions.get(0));
        }
        // Projects still counting down or open for bidding show the remaining amount in yuan;
        // every other status shows the interest date under the profit title.
        if (this.status == NormProjectStatus.COUNT
                || this.status == NormProjectStatus.BID) {
            this.mProjectAmountTitle.setText(R.string.detail_remain_amount_tip);
            this.mProjectAmount.setText(remainingAmountText + getString(R.string.yuan));
        } else {
            this.mProjectAmountTitle.setText(getString(R.string.detail_profit_amount_title));
            this.mProjectAmount.setText(this.project.interestDate);
        }
        this.mProjectTerm.setText(projectTerm);
        if (this.rewardRatio > 0.0d) {
            this.mTvAddRate.setText("+" + StringUtils.formatTwoDecimals(this.rewardRatio) + "%");
            this.mTvAddRate.setVisibility(View.VISIBLE);
        } else {
            this.mTvAddRate.setVisibility(View.GONE);
        }

        // Only COUNT projects start a timer; its ticks take over the buy button text until
        // onFinish.
        if (this.status == NormProjectStatus.COUNT) {
            startCountdown();
        }
        updateBuyButton();
        // The profit is computed from whatever amount is in the input at bind time, usually the
        // balance preselected by showAvailableBalance.
        String dayText = getProfitText();
        this.mTvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), new Object[]{dayText})));
        this.inputHelper.setInputConfig(this.project.minBuyAmount, this.project.remainingAmount, this.productType);
        // With no activities, both the activity divider and the activity layout are hidden and
        // binding ends here.
        if (this.project.activities == null || this.project.activities.isEmpty()) {
            this.mActivityLine.setVisibility(View.GONE);
            this.mActivityLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Activities are joined with newlines, with no newline after the last one.
        for (int i = 0; i < this.project.activities.size(); i++) {
            sb.append(this.project.activities.get(i));
            if (i != this.project.activities.size() - 1) {
                sb.append("\n");
            }
        }

        this.mTransInfoTip.setText(sb.toString());

        this.mActivityLine.setVisibility(View.VISIBLE);
        this.mActivityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * BID enables the row and shows "immediately do" when logged in or "login invest" when not,
     * with the tip hidden either way. COUNT keeps the row enabled but unclickable and leaves the
     * text to the countdown. Any other status disables the row and shows getStatusText.
     */
    public void updateBuyButton() {
        if (this.project != null) {
            if (this.status == NormProjectStatus.BID) {

                this.mLlJoinProject.setEnabled(true);
                this.mTvBuy.setText(R.string.detail_immediately_do);
                this.mTvBuyTip.setVisibility(View.VISIBLE);
                this.mTvBuy.setTextColor(Color.WHITE);
                this.mTvBuyTip.setTextColor(Color.WHITE);
                if (AccountManager.getInstance().isLogin()) {
                    this.mTvBuyTip.setVisibility(View.GONE);
                    return;
                } else {
                    this.mTvBuy.setText(R.string.detail_login_invest);
                    this.mTvBuyTip.setVisibility(View.GONE);
                    return;
                }
            } else if (this.status == NormProjectStatus.COUNT) {
                this.mTvBuyTip.setVisibility(View.VISIBLE);
                this.mLlJoinProject.setEnabled(true);
                this.mLlJoinProject.setClickable(false);
                this.mTvBuy.setTextColor(Color.WHITE);
                this.mTvBuyTip.setTextColor(Color.WHITE);
                return;
            } else {
                this.mLlJoinProject.setEnabled(false);
                this.mTvBuy.setText(getStatusText());
                this.mTvBuyTip.setVisibility(View.GONE);
                this.mTvBuy.setTextColor(Color.WHITE);
                return;
            }
        }
    }

    /**
     * Maps the four closed statuses to their labels; any other status gives an empty string.
     */
    public String getStatusText() {
        String buyText = "";
        if (this.status == NormProjectStatus.FINISHED_INVESTING) {
            buyText = getString(R.string.full_tatus);
        } else if (this.status == NormProjectStatus.REPAYMENT) {
            buyText = getString(R.string.revenue_tatus);
        } else if (this.status == NormProjectStatus.PAYMENT_SUC) {
            buyText = getString(R.string.end_tatus);
        } else if (this.status == NormProjectStatus.TRANSFER) {
            buyText = getString(R.string.transfering);
        }
        return buyText;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        if (AppTipEvents.isTagMatch(mSimpleName, bean)) {
            saveAssessUrl(bean);
        }
    }

    private void saveAssessUrl(XNAppTipConfigBean bean) {
        this.assessUrl = bean.assessQuestionUrl;
    }

    @OnClick({R.id.ll_join})
    void onClickJoin(View v) {
        ClickStatistics.recordClick("90003");
        if (AccountManager.getInstance().isLogin()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                if (userInfo.hasRiskAssessment || TextUtils.isEmpty(this.assessUrl)) {
                    startInvest();
                    return;
                }

                loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
                ListRefreshEvents.RiskAssessEventBase switchEvent = new MessageEvent.RiskAssessSwitchEvent();
                switchEvent.tag = this.mSimpleName;
                UserApi.queryRiskAssessmentSwitch(new EventCallback(switchEvent));
                return;
            }
            return;
        }
        LoginActivity.start(getActivity(), 110);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent eventBase) {
        if (this.mSimpleName.equals(eventBase.tag)) {
            loadingHelper.dismissDialog();
            String message = ErrorMessageUtils.getErrorMessage(mActivity, eventBase.state, eventBase.result);
            if (TextUtils.isEmpty(message)) {
                Response<RiskAssessmentSwitchBean> response = (Response<RiskAssessmentSwitchBean>) eventBase.result;
                Logger.d(this.mSimpleName, "RiskAssessmentSwitchBean:" + response.data);
                if (response.data.open) {
                    AssessWebActivity.start(this.mActivity, null, this.assessUrl);
                    return;
                } else {
                    startInvest();
                    return;
                }
            }
            ToastHelper.make(mActivity, message).setCallback(this).show();
            return;
        }
        Logger.d(this.mSimpleName, "消息误入responseEvent.tag:" + eventBase.tag);
    }


    private void startInvest() {
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            ToastHelper.make(mActivity, R.string.err_net_tip).setCallback(this).show();
            return;
        }
        String amountStr = String.valueOf(this.inputHelper.getAmount());
        // inputHelper returns -1 when there is no usable amount, and that case gets the "please
        // input" toast.
        if (amountStr == null || amountStr.equals("") || this.inputHelper.getAmount() == -1d) {
            ToastHelper.make(mActivity, getString(R.string.join_input_amount_tip, this.buyLabel)).setCallback(this).show();
            return;
        }
        if (validateAmount(amountStr)) {
            // The amount is formatted by StringUtils.formatTwoDecimals and parsed again before being passed on to
            // confirmation.
            double amount = Double.parseDouble(StringUtils.formatTwoDecimals(NumberParser.parseDouble(amountStr)));

            // Copies the project's limits into the detail for the confirmation screen;
            // divisorAmount is truncated to int there. The request code is 101.
            InvestConfirmParamBean param = new InvestConfirmParamBean();
            param.amount = amount;
            InvestProjectDetail detail = new InvestProjectDetail();
            detail.type = this.project.type;
            detail.id = String.valueOf(this.project.id);
            detail.typeName = this.project.name;
            detail.remainingAmount = this.project.remainingAmount;
            detail.minLimitationAmount = this.project.minBuyAmount;
            detail.maxLimitationAmount = this.project.maxBuyAmount;
            detail.maxAccumulativeLimitAmount = this.project.quotaAmount;
            detail.divisorAmount = (int) this.project.divisorAmount;
            detail.terms = this.project.term;
            detail.tzdbFlag = hasTzdbExtension();
            param.projectDefailtInfo = detail;
            InvestConfirmActivity.startWithAgreements(getActivity(), param, this.project.agreements, 101);
        }
    }

    private boolean hasTzdbExtension() {
        // True as soon as any extension has type 3; a null or empty list gives false.
        ArrayList<ProjectFlagIcon> extensons = this.project.extensions;
        if (extensons == null || extensons.isEmpty()) {
            return false;
        }
        for (int i = 0; i < extensons.size(); i++) {
            if (extensons.get(i).type == 3) {
                return true;
            }
        }
        return false;
    }

    private boolean validateAmount(String amountStr) {
        // Checks run in order and the first failure shows its toast and returns false: no user (go
        // to login), parse failure (-1), zero, above the remaining amount, more than two decimals,
        // then the minimum, maximum, quota and divisor limits. Example: remaining 150 and minimum
        // 200, buying exactly 150 passes through the small-project exit even though it is below
        // the minimum.
        double amount = NumberParser.parseDouble(amountStr);
        if (getUserInfo() == null) {
            LoginActivity.start(getActivity());
            return false;
        } else if (amount == -1.0d) {
            ToastHelper.make(mActivity, R.string.current_withdraw_exception_tip).setCallback(this).show();
            return false;
        } else if (amount == 0.0d) {
            ToastHelper.make(mActivity, getString(R.string.join_amount_null_tip, this.buyLabel)).setCallback(this).show();
            return false;
        } else if (amount > this.project.remainingAmount) {
            ToastHelper.make(mActivity, getString(R.string.join_input_amount_too_large_tip, this.buyLabel)).setCallback(this).show();
            return false;
        } else {
            String[] strs = amountStr.split("\\.");
            if (strs.length >= 2 && strs[1].length() > 2) {
                ToastHelper.make(mActivity, getString(R.string.join_input_amount_radix_point_tip)).setCallback(this).show();
                return false;
            } else if (isSmallProject() && amount == this.project.remainingAmount) {
                // buying the whole remainder of a small project skips the remaining limits
                return true;
            } else {
                double minBuyAmount = this.project.minBuyAmount;
                // A limit of -1 means no minimum, and the same holds for the maximum below.
                if (minBuyAmount != -1.0d && amount < minBuyAmount) {
                    ToastHelper.make(mActivity, getString(R.string.join_input_amount_too_poor_tip, this.buyLabel, String.valueOf(minBuyAmount))).setCallback(this).show();
                    return false;
                }
                double maxBuyAmount = this.project.maxBuyAmount;
                if (maxBuyAmount != -1.0d && amount > maxBuyAmount) {
                    ToastHelper.make(mActivity, getString(R.string.join_input_amount_max_limit_tip, String.valueOf(maxBuyAmount))).setCallback(this).show();
                    return false;
                }
                double lmt = this.project.quotaAmount;
                // A quota of -1 or 0 means no cumulative limit.
                if (lmt == -1.0d || lmt == 0.0d || amount <= lmt) {
                    double divisor = this.project.divisorAmount;
                    // The remainder is truncated to int: 1050 with divisor 100 leaves 50 and
                    // fails, while 1000 passes, and so does 1000.5 because its remainder 0.5
                    // truncates to 0.
                    if (divisor == -1.0d || ((int) (amount % divisor)) == 0) {
                        return true;
                    }
                    ToastHelper.make(mActivity, getString(R.string.join_input_amount_divisor_tip, this.buyLabel, String.valueOf(divisor))).setCallback(this).show();
                    return false;
                }
                ToastHelper.make(mActivity, getString(R.string.join_input_amount_max_accumulative_limit_tip, this.buyLabel, String.valueOf(lmt))).setCallback(this).show();
                return false;
            }
        }
    }


    void refreshBalance() {
        // Without user info, only the input is reset to 0 and the balance label keeps its old
        // text. Otherwise the label uses formatMoney rather than the formatCurrency used by
        // showAvailableBalance.
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            this.inputHelper.setSelectedAmount(0.0d);
            return;
        }
        String amountText = FormatUtils.formatMoney(userInfo.depositBalance);
        this.mAvailbleAmountValue.setText(getString(R.string.detail_user_availble_amount2,
                amountText));

        this.inputHelper.setSelectedAmount(userInfo.depositBalance);
    }

    /**
     * A project is small when its remaining amount is at most 200, or at most minBuyAmount.
     */
    private boolean isSmallProject() {
        boolean result;
        if (this.project.remainingAmount <= this.project.minBuyAmount || this.project.remainingAmount <= 200.0d) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            return true;
        }
        return false;
    }

    @Override
    public void onDialogConfirmed(ToastHelper toastHelper) {
        this.inputHelper.resetInputAndFocus(true);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreateView, so that events stop
        // arriving after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
