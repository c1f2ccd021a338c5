/*
 * Shows one investment project, lets the user enter an amount, checks it against the project's
 * limits and opens payment confirmation. onCreateView reads the product keys from the intent,
 * binds views and creates the amount input. It then runs any project loads that showProjectDetail
 * queued before the views existed. fillProject stores the project and its status, fills the
 * labels, and either starts a countdown or sets the join button. A join click passes through login
 * and an optional risk-assessment switch query answered over EventBus, then goInvest validates and
 * hands off to PayConfirmActivity.
 */
package com.quatatec.finance.ui.invest.detail;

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

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.core.http.event.request.RiskAssessmentSwitchEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.invest.detail2.InvestAmountInput;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectDetailFragment extends BaseFragment implements ActivityToast.ToastCallback {
    /**
     * Created lazily by startCountdown and reused on later fills; the countdown always runs under
     * id 0.
     */
    private CountdownTimer countdownTimer;
    protected TextView dataText;
    private String productId;
    private String productName;
    private String productType;
    protected TextView rateText;
    /**
     * Parsed from project.status in fillProject and switched to BID when the countdown finishes;
     * refreshJoinButton and getStatusText branch on it.
     */
    KeyConstants.NormProjectStatus status;
    protected LinearLayout detailLayout;
    private View.OnClickListener joinClickListener = new JoinClickListener(this);
    protected LinearLayout inputLayout;
    /**
     * Null until onCreateView creates it, so getProfit, refreshAvailableAmount and
     * DetailTouchListener need the views to exist first.
     */
    InvestAmountInput amountHelper;
    /**
     * Copied from the project in fillProject; any value above 0 is shown as an extra "+x.xx%"
     * rate.
     */
    private double rewardRatio = 0.0d;
    View activityLine;
    View activityLayout;
    protected TextView transInfoText;
    private LoadingHelper loadingDialog;
    /**
     * Stays false until onCreateView has bound the views; until then showProjectDetail queues its
     * work instead of filling views.
     */
    private boolean viewCreated = false;
    /**
     * Holds the LoadProjectTask jobs queued before the views exist; onCreateView runs them all
     * once the views are ready.
     */
    private RunnableQueue pageLoader = new RunnableQueue();
    /**
     * Null until fillProject runs. refreshJoinButton checks for null, while getProfit,
     * checkInputAmount and goInvest read it directly and so assume a project has been filled.
     */
    NormProject project;
    InvestAmountInput.AmountInputListener amountListener = new ProfitUpdateListener(this);
    TextView addRateText;
    protected TextView buyText;
    /**
     * Set in onCreateView and inserted into the amount toasts and the countdown button text.
     */
    private String buyLabel;
    /**
     * Filled by processConfig; while it is empty, onJoinClick skips the risk-assessment query.
     */
    private String riskAssessUrl;
    protected TextView tipText;
    private final int threshold = 200;
    protected TextView amountLabel;
    protected TextView availableAmountText;
    protected LinearLayout joinLayout;
    protected TextView repaymentText;
    protected TextView amountText;
    protected TextView profitText;

    class CountdownCallback implements CountdownTimer.CountdownListener {
        CountdownCallback() {
        }

        /**
         * Chooses the format whose largest unit is nonzero. For example, day 0, hour 2, min 5, sec
         * 9 uses the hour/minute/second string, and 0/0/0/7 uses the seconds-only string.
         */
        @Override
        public void onTick(int id, long day, long hour, long min, long sec) {
            // Ticks that arrive after the host activity is gone or finishing are dropped, because
            // getString and the views need a live host.
            if (ProjectDetailFragment.this.getActivity() != null && !ProjectDetailFragment.this.getActivity().isFinishing()) {
                Spanned text;
                if (day != 0) {
                    text = Html.fromHtml(ProjectDetailFragment.this.getString(R.string.detail_project_countdown_color_tip, new Object[]{Long.valueOf(day), Long.valueOf(hour), Long.valueOf(min), Long.valueOf(sec)}));
                } else if (hour != 0) {
                    text = Html.fromHtml(ProjectDetailFragment.this.getString(R.string.detail_project_countdown_color_tip2, new Object[]{Long.valueOf(hour), Long.valueOf(min), Long.valueOf(sec)}));
                } else if (min != 0) {
                    text = Html.fromHtml(ProjectDetailFragment.this.getString(R.string.detail_project_countdown_color_tip3, new Object[]{Long.valueOf(min), Long.valueOf(sec)}));
                } else {
                    text = Html.fromHtml(ProjectDetailFragment.this.getString(R.string.detail_project_countdown_color_tip4, new Object[]{Long.valueOf(sec)}));
                }
                // toString drops the spans that Html.fromHtml built, so the button shows plain
                // text followed by a fixed character and buyLabel.
                ProjectDetailFragment.this.buyText.setText(text.toString() + "\u53ef" + ProjectDetailFragment.this.buyLabel);
                ProjectDetailFragment.this.tipText.setVisibility(View.GONE);
            }
        }

        /**
         * Switches status to BID and restores the click-ability that the COUNT branch of
         * refreshJoinButton removed, then redraws the button as a buy button.
         */
        @Override
        public void onFinish(int id) {
            ProjectDetailFragment.this.status = KeyConstants.NormProjectStatus.BID;
            ProjectDetailFragment.this.joinLayout.setClickable(true);
            ProjectDetailFragment.this.refreshJoinButton();
        }
    }

    // Truncates to two decimal places
    private double truncate(double amount) {
        // Scales by 100, casts to int to drop the rest, then scales back: 12.349 becomes 1234.9,
        // then 1234, then 12.34. Because the cast truncates toward zero, -1.239 becomes -1.23. The
        // int cast limits the result to about 21474836.47.
        return ((double) ((int) (100.0d * amount))) / 100.0d;
    }

    /**
     * Only the assessment question URL is kept from the config.
     */
    private void applyAssessUrl(XNAppTipConfigBean config) {
        this.riskAssessUrl = config.assessQuestionUrl;
    }

    /**
     * Returns true only when every check passes; each failed check shows a toast with this
     * fragment as listener and returns false. The checks run in a fixed order: login, parse
     * result, zero, above remaining, more than two decimals, the exhausted shortcut, then min,
     * max, quota and divisor.
     */
    private boolean checkInputAmount(String input) {
        boolean success = false;
        double amount = NumberParser.parseDouble(input);
        // A missing user opens the login screen and returns false without a toast.
        if (getCurrentUser() == null) {
            LoginActivity.start(getActivity());
        } else if (amount == -1.0d) {
            ActivityToast.show(this.mActivity, R.string.current_withdraw_exception_tip).addListener(this).display();
        } else if (amount == 0.0d) {
            ActivityToast.show(this.mActivity, getString(R.string.join_amount_null_tip, new Object[]{this.buyLabel})).addListener(this).display();
        } else if (amount > this.project.remainingAmount) {
            ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_too_large_tip, new Object[]{this.buyLabel})).addListener(this).display();
        } else {
            // Splitting on the dot turns "12.345" into "12" and "345"; a fraction part of three
            // digits gets the decimal-point toast, while "12" and "12.5" go on.
            String[] items = input.split("\\.");
            if (items.length < 2 || items[1].length() <= 2) {
                boolean poor;
                // Example: remaining 150 with min 100 counts as exhausted (150 <= 200), so an
                // input of exactly 150 returns true before the min, max, quota and divisor checks.
                if (isAmountExhausted()) {
                    if (amount == this.project.remainingAmount) {
                        poor = true;
                    } else {
                        poor = false;
                    }
                } else {
                    poor = false;
                }
                if (poor) {
                    return true;
                }
                // A limit of -1.0 means that limit is not applied; the quota check also skips a
                // quota of 0.
                if (this.project.minBuyAmount != -1.0d && amount < this.project.minBuyAmount) {
                    ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_too_poor_tip, new Object[]{this.buyLabel, String.valueOf(this.project.minBuyAmount)})).addListener(this).display();
                } else if (this.project.maxBuyAmount != -1.0d && amount > this.project.maxBuyAmount) {
                    ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_max_limit_tip, new Object[]{String.valueOf(this.project.maxBuyAmount)})).addListener(this).display();
                } else if (this.project.quotaAmount == -1.0d || this.project.quotaAmount == 0.0d || amount <= this.project.quotaAmount) {
                    // The remainder is cut to an int before the comparison. With a divisor of 100,
                    // 250 leaves 50 and is refused, while 300.5 leaves 0.5, which becomes 0 and
                    // passes.
                    if (!(this.project.divisorAmount == -1.0d || ((int) (amount % this.project.divisorAmount)) == 0)) {
                        ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_divisor_tip, new Object[]{this.buyLabel, String.valueOf(this.project.divisorAmount)})).addListener(this).display();
                    } else {
                        return true;
                    }
                } else {
                    ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_max_accumulative_limit_tip, new Object[]{this.buyLabel, String.valueOf(this.project.quotaAmount)})).addListener(this).display();
                }
            } else {
                ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_radix_point_tip)).addListener(this).display();
            }
        }
        return success;
    }

    /**
     * Must run before fillProject, refreshJoinButton or the countdown touch these views;
     * onCreateView also relies on inputLayout being bound before the amount input is inflated into
     * it.
     */
    private void bindViews(View detailView) {
        this.transInfoText = (TextView) detailView.findViewById(R.id.project_trans_info);
        this.activityLayout = detailView.findViewById(R.id.ll_activity);
        this.activityLine = detailView.findViewById(R.id.activityLine);
        this.tipText = (TextView) detailView.findViewById(R.id.tv_tip);
        this.buyText = (TextView) detailView.findViewById(R.id.tv_buy);
        this.joinLayout = (LinearLayout) detailView.findViewById(R.id.ll_join);
        this.addRateText = (TextView) detailView.findViewById(R.id.tv_add_rate);
        this.dataText = (TextView) detailView.findViewById(R.id.item_data_value);
        this.amountText = (TextView) detailView.findViewById(R.id.item_amount_value);
        this.amountLabel = (TextView) detailView.findViewById(R.id.item_amount);
        this.repaymentText = (TextView) detailView.findViewById(R.id.item_repayment_value);
        this.availableAmountText = (TextView) detailView.findViewById(R.id.availble_amount_value);
        this.rateText = (TextView) detailView.findViewById(R.id.tv_item_rate);
        this.profitText = (TextView) detailView.findViewById(R.id.tv_profit);
        this.detailLayout = (LinearLayout) detailView.findViewById(R.id.linear_project_detail);
        this.inputLayout = (LinearLayout) detailView.findViewById(R.id.input_view);
        this.joinLayout.setOnClickListener(this.joinClickListener);
    }

    /**
     * Stores the project and its status before showRate, refreshJoinButton and getProfitText read
     * them, then fills every label from the project.
     */
    private void fillProject(NormProject normProject) {
        trackPageView();
        this.project = normProject;
        // Enum.valueOf throws if the status string is null or is not the exact name of a constant.
        this.status = KeyConstants.NormProjectStatus.valueOf(normProject.status);
        this.rewardRatio = normProject.rewardRatio;
        showRate();
        String investAmountString = FormatUtils.formatCurrency(true, normProject.remainingAmount);
        String investPeriod = normProject.term + TextSpanUtils.getTermUnitText(normProject.termUnit);
        String periodText = investPeriod + normProject.termText;
        refreshAvailableAmount();
        // Only the first description is shown; a null or empty list leaves the repayment text as
        // it was.
        if (!(normProject.descriptions == null || normProject.descriptions.isEmpty())) {
            this.repaymentText.setText(normProject.descriptions.get(0));
        }
        // While counting down or open for bids, the field shows the remaining amount in yuan; in
        // any other status it shows the interest date.
        if (this.status == KeyConstants.NormProjectStatus.COUNT || this.status == KeyConstants.NormProjectStatus.BID) {
            this.amountLabel.setText(R.string.detail_remain_amount_tip);
            this.amountText.setText(investAmountString + getString(R.string.yuan));
        } else {
            this.amountLabel.setText(getString(R.string.detail_profit_amount_title));
            this.amountText.setText(normProject.interestDate);
        }
        this.dataText.setText(periodText);
        if (this.rewardRatio > 0.0d) {
            this.addRateText.setText("+" + FormatUtils.formatTwoDecimalsFixed(this.rewardRatio) + "%");
            this.addRateText.setVisibility(View.VISIBLE);
        } else {
            this.addRateText.setVisibility(View.GONE);
        }
        // Only COUNT starts the timer; the following refreshJoinButton then leaves the button text
        // to the ticks.
        if (this.status == KeyConstants.NormProjectStatus.COUNT) {
            startCountdown();
        }
        refreshJoinButton();
        String profit = getProfitText();
        this.profitText.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), new Object[]{profit})));
        // The input is limited by the project's minimum buy amount and its remaining amount.
        this.amountHelper.setupInput(normProject.minBuyAmount, normProject.remainingAmount, this.productType);
        // With no activities, both activity views are hidden and the method returns before any
        // activity text is set.
        if (normProject.activities == null || normProject.activities.isEmpty()) {
            this.activityLine.setVisibility(View.GONE);
            this.activityLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Activities are joined by newlines with no trailing newline: ["a", "b"] becomes "a\nb".
        for (int i = 0; i < normProject.activities.size(); i++) {
            builder.append(normProject.activities.get(i));
            if (!(i == normProject.activities.size() - 1)) {
                builder.append("\n");
            }
        }
        this.transInfoText.setText(builder.toString());
        this.activityLine.setVisibility(View.VISIBLE);
        this.activityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The profit is truncated to two decimals before currency formatting, so 3.459 is shown from
     * 3.45.
     */
    final String getProfitText() {
        return FormatUtils.formatCurrency(true, truncate(getProfit()));
    }

    /**
     * Returns 0 unless the project has a term unit and a non-empty formula; otherwise
     * ProfitFormulaEvaluator evaluates the formula against the amount currently in the input.
     */
    private double getProfit() {
        double profit = 0.0d;
        double investment = this.amountHelper.getAmount();
        String timeUnit = this.project.termUnit;
        if (timeUnit != null) {
            timeUnit = timeUnit.toUpperCase();
            if (!TextUtils.isEmpty(this.project.formula)) {
                profit = ProfitFormulaEvaluator.evaluateProfit(this.project, this.project.formula, investment);
            }
        }
        return profit;
    }

    /**
     * Posts this fragment's TAG through AppTipEvents; processConfig only accepts beans that
     * AppTipEvents.isTagMatch ties to the same TAG.
     */
    private void trackPageView() {
        AppTipEvents.postTagUpdate(this.TAG);
    }

    /**
     * Shows minAnnualRate formatted to two decimals inside the HTML rate string.
     */
    private void showRate() {
        this.rateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, new Object[]{StringUtils.formatTwoDecimals(this.project.minAnnualRate)})));
    }

    private UserInfo getCurrentUser() {
        return AccountManager.getInstance().getUserInfo2();
    }

    private void startCountdown() {
        long updateLeftTime = CommonUtils.getRemainingSeconds(this.project.startInvestingTime);
        // When the start time has already passed (0 seconds or fewer), no timer starts, and the
        // button stays in its COUNT state from refreshJoinButton.
        if (updateLeftTime > 0) {
            if (this.countdownTimer == null) {
                this.countdownTimer = new CountdownTimer(getActivity());
                this.countdownTimer.setListener(new CountdownCallback());
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Any countdown still running from an earlier fill is cancelled first, so a refill
            // restarts the countdown instead of running two at once.
            this.countdownTimer.cancel(Integer.valueOf(0));
            // The end time is an elapsedRealtime value: 90 seconds left gives an end of now +
            // 90000 ms.
            this.countdownTimer.start(Integer.valueOf(0), elapsedRealtime, (1000 * updateLeftTime) + elapsedRealtime);
        }
    }

    private void goInvest() {
        // The network is checked before anything else; without it, only the network toast is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            ActivityToast.show(this.mActivity, R.string.err_net_tip).addListener(this).display();
            return;
        }
        String input = String.valueOf(this.amountHelper.getAmount());
        // An amount of -1.0 from the input helper gets the enter-amount prompt instead of
        // validation.
        if (input == null || input.equals("") || this.amountHelper.getAmount() == -1.0d) {
            ActivityToast.show(this.mActivity, getString(R.string.join_input_amount_tip, new Object[]{this.buyLabel})).addListener(this).display();
        } else if (checkInputAmount(input)) {
            // The amount is formatted to two decimals and parsed back before it goes into the
            // confirm bean.
            double investAmount = Double.parseDouble(StringUtils.formatTwoDecimals(NumberParser.parseDouble(input)));
            InvestConfirmParamBean confirmBean = new InvestConfirmParamBean();
            confirmBean.amount = investAmount;
            InvestProjectDetail detail = new InvestProjectDetail();
            detail.type = this.project.type;
            detail.id = String.valueOf(this.project.id);
            detail.typeName = this.project.name;
            detail.remainingAmount = this.project.remainingAmount;
            detail.minLimitationAmount = this.project.minBuyAmount;
            detail.maxLimitationAmount = this.project.maxBuyAmount;
            detail.maxAccumulativeLimitAmount = this.project.quotaAmount;
            // The divisor is narrowed to an int, so -1.0 stays -1 and 100.5 becomes 100.
            detail.divisorAmount = (int) this.project.divisorAmount;
            detail.terms = this.project.term;
            detail.tzdbFlag = hasExtensionFlag();
            confirmBean.projectDefailtInfo = detail;
            // Opens the confirmation with the project's agreements under request code 101.
            PayConfirmActivity.startWithAgreements(getActivity(), confirmBean, this.project.agreements, 101);
        }
    }

    /**
     * True when any extension has type 3; a null or empty list gives false.
     */
    private boolean hasExtensionFlag() {
        if (this.project.extensions == null || this.project.extensions.isEmpty()) {
            return false;
        }
        for (int k = 0; k < this.project.extensions.size(); k++) {
            if (this.project.extensions.get(k).type == 3) {
                return true;
            }
        }
        return false;
    }

    // When this is true, buying exactly the remaining amount skips the limit checks
    private boolean isAmountExhausted() {
        // Exhausted when the remainder is at most 200 or at most the project's minBuyAmount
        // value.
        return this.project.remainingAmount <= this.project.minBuyAmount || this.project.remainingAmount <= 200.0d;
    }

    public String buildMonthlyProfitText() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getString(R.string.detail_depositcontinue_each_month_pay_month_profit_1));
        // Example with term 3: piece 1, then piece 2 for month 1 + "+", then piece 2 for month 2 +
        // "+". The last character is then dropped and piece 3 for month 3 is added. With term 1
        // the loop does not run, so the dropped character is the last one of piece 1.
        for (int i = 1; i < this.project.term; i++) {
            stringBuffer.append(getString(R.string.detail_depositcontinue_each_month_pay_month_profit_2, new Object[]{Integer.valueOf(i)})).append("+");
        }
        return stringBuffer.substring(0, stringBuffer.length() - 1) + getString(R.string.detail_depositcontinue_each_month_pay_month_profit_3, new Object[]{Integer.valueOf(this.project.term)});
    }

    /**
     * Records the click under a fixed statistics id. A logged-out user is sent to login with
     * request code 110, and a logged-in user with no user info gets no action.
     */
    void onJoinClick(View joinView) {
        ClickStatistics.recordClick("90003");
        if (AccountManager.getInstance().isLogin()) {
            UserInfo currentUser = AccountManager.getInstance().getUserInfo2();
            if (currentUser != null) {
                // Users who are already assessed, or who have no assessment URL configured, go
                // straight to goInvest.
                if (currentUser.hasRiskAssessment || TextUtils.isEmpty(this.riskAssessUrl)) {
                    goInvest();
                    return;
                } else {
                    // Shows a non-cancelable loading dialog and sends the switch query tagged with
                    // TAG; proccessListResponse handles the answer and dismisses the dialog.
                    this.loadingDialog.showDialog(this.mActivity, false, getString(R.string.xn_loading));
                    HttpTypes.HttpCall switchEvent = new RiskAssessmentSwitchEvent();
                    switchEvent.tag = this.TAG;
                    UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(switchEvent));
                    return;
                }
            }
            return;
        }
        LoginActivity.start(getActivity(), 110);
    }

    /**
     * Before onCreateView has run, the project is queued as a LoadProjectTask and filled when the
     * views are ready.
     */
    public void showProjectDetail(NormProject normProject) {
        if (this.viewCreated) {
            fillProject(normProject);
        } else {
            this.pageLoader.enqueue(new LoadProjectTask(this, normProject));
        }
    }

    /**
     * Each toast here is shown with this fragment as listener, so showing any of them clears the
     * amount input's focus and hides the keyboard.
     */
    @Override
    public void onShow(ActivityToast toast) {
        this.amountHelper.clearFocusAndHide(true);
    }

    /**
     * A logged-in user with missing user info still gets a formatted balance of 0; a logged-out
     * user sees "--". Both cases also pass the amount to the input helper.
     */
    void refreshAvailableAmount() {
        double balance;
        boolean isLogin = AccountManager.getInstance().isLogin();
        UserInfo userVo = getCurrentUser();
        if (userVo == null) {
            balance = 0.0d;
        } else {
            balance = userVo.xnProductBalance;
        }
        if (isLogin) {
            String balanceString = FormatUtils.formatCurrency(true, balance);
            this.availableAmountText.setText(getString(R.string.detail_user_availble_amount2, new Object[]{balanceString}));
            this.amountHelper.setInvestAmount(balance);
            return;
        }
        this.availableAmountText.setText(getString(R.string.detail_user_availble_amount, new Object[]{"--"}));
        this.amountHelper.setInvestAmount(0.0d);
    }

    /**
     * Does nothing until a project is set. BID makes the button enabled and hides the tip in both
     * login branches, with a login-to-invest label for logged-out users. COUNT keeps the button
     * enabled but not clickable and leaves its text to the countdown. Every other status disables
     * it and shows getStatusText.
     */
    public void refreshJoinButton() {
        if (this.project != null) {
            if (this.status == KeyConstants.NormProjectStatus.BID) {
                this.joinLayout.setEnabled(true);
                this.buyText.setText(R.string.detail_immediately_do);
                this.tipText.setVisibility(View.VISIBLE);
                this.buyText.setTextColor(Color.WHITE);
                this.tipText.setTextColor(Color.WHITE);
                if (AccountManager.getInstance().isLogin()) {
                    this.tipText.setVisibility(View.GONE);
                } else {
                    this.buyText.setText(R.string.detail_login_invest);
                    this.tipText.setVisibility(View.GONE);
                }
            } else if (this.status == KeyConstants.NormProjectStatus.COUNT) {
                this.tipText.setVisibility(View.VISIBLE);
                this.joinLayout.setEnabled(true);
                this.joinLayout.setClickable(false);
                this.buyText.setTextColor(Color.WHITE);
                this.tipText.setTextColor(Color.WHITE);
            } else {
                this.joinLayout.setEnabled(false);
                this.buyText.setText(getStatusText());
                this.tipText.setVisibility(View.GONE);
                this.buyText.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Maps four finished or repayment statuses to labels; any other status, including BID and
     * COUNT, yields an empty string.
     */
    public String getStatusText() {
        String statusText = "";
        if (this.status == KeyConstants.NormProjectStatus.FINISHED_INVESTING) {
            return getString(R.string.full_tatus);
        }
        if (this.status == KeyConstants.NormProjectStatus.REPAYMENT) {
            return getString(R.string.revenue_tatus);
        }
        if (this.status == KeyConstants.NormProjectStatus.PAYMENT_SUC) {
            return getString(R.string.end_tatus);
        }
        if (this.status == KeyConstants.NormProjectStatus.TRANSFER) {
            return getString(R.string.transfering);
        }
        return statusText;
    }

    /**
     * Unlike refreshAvailableAmount, this formats with formatMoney and does not check login.
     * Missing user info only resets the input amount to 0 and leaves the label untouched.
     */
    void refreshAvailableBalance() {
        UserInfo userVo = getCurrentUser();
        if (userVo == null) {
            this.amountHelper.setInvestAmount(0.0d);
            return;
        }
        String availableBalanceText = FormatUtils.formatMoney(userVo.xnProductBalance);
        this.availableAmountText.setText(getString(R.string.detail_user_availble_amount2, new Object[]{availableBalanceText}));
        this.amountHelper.setInvestAmount(userVo.xnProductBalance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.loadingDialog = new LoadingHelper();
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        // Query parameters of a URI take precedence over extras; the type key is "type" in the URI
        // but "productType" in the extras.
        if (uri != null) {
            this.productType = uri.getQueryParameter("type");
            this.productId = uri.getQueryParameter("productId");
            this.productName = uri.getQueryParameter("productName");
        } else {
            this.productType = intent.getStringExtra("productType");
            this.productId = intent.getStringExtra("productId");
            this.productName = intent.getStringExtra("productName");
        }
        ViewGroup detailView = (ViewGroup) inflater.inflate(R.layout.activity_invest_project_detail, null);
        bindViews(detailView);
        this.buyLabel = getString(R.string.invest_buy);
        // The input helper and buyLabel are set before runAll, because fillProject reads both of
        // them.
        this.amountHelper = new InvestAmountInput(getActivity());
        this.amountHelper.inflateInput(this.inputLayout);
        this.amountHelper.setListener(this.amountListener);
        // Marks the views ready and then replays the queued loads, so no project fill reaches a
        // view before it is bound.
        this.viewCreated = true;
        this.pageLoader.runAll();
        this.detailLayout.setOnTouchListener(new DetailTouchListener(this));
        // Registered here and unregistered in onDestroy; a second onCreateView without destroy
        // keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return detailView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(RiskAssessmentSwitchEvent responseEvent) {
        // Events carrying another fragment's tag are only logged and ignored.
        if (this.TAG.equals(responseEvent.tag)) {
            this.loadingDialog.dismissDialog();
            String errorMsg = CommonUtils.getFormattedText(this.mActivity, responseEvent.state, responseEvent.result);
            // An empty error text means success; the result is then read as a Response whose data
            // is a RiskAssessmentSwitchBean.
            if (TextUtils.isEmpty(errorMsg)) {
                RiskAssessmentSwitchBean categoryList = (RiskAssessmentSwitchBean) ((Response) responseEvent.result).data;
                Logger.d(this.TAG, "RiskAssessmentSwitchBean:" + categoryList);
                // When assessment is switched on, the assessment web page opens with riskAssessUrl
                // instead of continuing to invest; when it is off, investing goes ahead.
                if (categoryList.open) {
                    AssessWebActivity.start(this.mActivity, null, this.riskAssessUrl);
                    return;
                } else {
                    goInvest();
                    return;
                }
            }
            ActivityToast.show(this.mActivity, errorMsg).addListener(this).display();
            return;
        }
        Logger.d(this.TAG, "消息误入responseEvent.tag:" + responseEvent.tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        // Only configs matched to this fragment's TAG update the assessment URL.
        if (AppTipEvents.isTagMatch(this.TAG, bean)) {
            applyAssessUrl(bean);
        }
    }
}
