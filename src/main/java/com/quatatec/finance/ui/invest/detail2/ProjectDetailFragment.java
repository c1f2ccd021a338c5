/*
 * Shows one investment project's details and drives the steps to invest in it. Detail data comes
 * in through showDetail: until onCreateView has built the views, it is queued in uiQueue and
 * replayed there, and then renderDetail fills the rate, term, status labels, activities and join
 * button. A join click checks login and the depository dialog, and may query a risk-assessment
 * switch whose answer comes back over the event bus. It then validates the typed amount and asks
 * the quota helper for a loan quota. onAction, this fragment's InvestPageCallback method, opens
 * the confirm page. projectDetail, projectStatus and rewardRatio are shared by rendering, the
 * countdown, profit display and validation.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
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
import com.quatatec.finance.widget.CommonButton;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectDetailFragment extends BaseFragment implements InvestPageCallback, ActivityToast.ToastCallback {
    /**
     * Request code passed to the login screen when a signed-out user taps join.
     */
    private static final int REQ_CODE_DEPOSITORY = 110;
    /**
     * Tags the risk-switch HTTP call and the tip-config update, so that bus events meant for this
     * fragment can be told apart from others.
     */
    private final String tag = this.getClass().getSimpleName();

    protected TextView rateText;
    protected TextView dataText;
    protected TextView amountValueText;
    protected TextView amountLabelText;
    protected TextView repaymentText;
    protected LinearLayout detailLayout;
    /**
     * 用户可投余额
     */
    protected TextView availableAmountText;
    protected LinearLayout joinLayout;
    protected LinearLayout inputLayout;
    protected TextView buyText;
    protected TextView tipText;
    protected TextView transInfoText;
    CommonButton activityFlagButton;
    View activityLayout;
    View activityLine;
    TextView addRateText;
    protected TextView profitText;
    InvestProjectDetail projectDetail;
    /**
     * Copied from projectDetail in renderDetail, and added to the rate adjustment in
     * calculateIncome and to the add-rate badge.
     */
    private double rewardRatio = 0;
    /**
     * Set once in onCreateView after the views and amountInput exist; showDetail queues its work
     * until then.
     */
    private boolean dataLoaded = false;

    private LoadingHelper progressDialog;
    private MyLoanQuotaRequestHelper quotaRequestHelper;

    /**
     * Filled from a string resource in onCreateView and placed into the validation toasts and the
     * countdown button text.
     */
    private String buyActionText;

    private String productId;
    private String productName;
    private String productType;
    public KeyConstants.ProjectStatus projectStatus;
    boolean reserved = false;
    private CountdownTimer countDownTimer;
    private Handler handler;

    private View.OnClickListener joinClickListener = new JoinClickListener(this);

    /**
     * Holds ShowDetailTask entries posted before the view was created; onCreateView runs them all.
     */
    private RunnableQueue uiQueue = new RunnableQueue();

    // 截断到两位小数
    private double calculateProfit(double source) {
        // Truncates toward zero rather than rounding: 12.349 becomes 1234.9, then 1234, then
        // 12.34.
        return ((int) (source * 100)) / 100.0;
    }

    private void applyTipConfig(final XNAppTipConfigBean xnAppTipConfig) {
        // Once assessUrl is non-empty, onJoinClicked queries the risk-assessment switch for users
        // who have no assessment.
        assessUrl = xnAppTipConfig.assessQuestionUrl;
    }

    /**
     * Returns true only if the amount passes every check, applied in this order: a logged-in user,
     * a parseable amount (-1 means it failed to parse), a non-zero amount, no more than the
     * remaining amount, at most two decimals, then the minimum, per-order maximum, accumulative
     * maximum and divisor. The first failed check shows its toast and the method returns false. A
     * missing user opens login instead.
     */
    private boolean validateAmount(String amount) {
        boolean ret = false;

        double inputAmount = NumberParser.parseDouble(amount);
        final UserInfo currentUser = getCurrentUser();
        if (currentUser == null) {
            LoginActivity.start(getActivity());
        } else if (inputAmount == -1) {
            ActivityToast.show(mActivity, R.string.current_withdraw_exception_tip).addListener(this).display();
        } else if (inputAmount == 0) {
            ActivityToast.show(mActivity, getString(R.string.join_amount_null_tip, buyActionText)).addListener(this).display();
        } else if (inputAmount > this.projectDetail.remainingAmount) {
            ActivityToast.show(mActivity, getString(R.string.join_input_amount_too_large_tip, buyActionText)).addListener(this).display();
        } else {
            // Splits on a literal dot; "100.125" gives a fraction part of 3 digits and is
            // rejected.
            String[] amounts = amount.split("\\.");
            if (amounts.length >= 2 && amounts[1].length() > 2) {
                ActivityToast.show(mActivity, getString(R.string.join_input_amount_radix_point_tip)).addListener(this).display();
            } else if (isNearlyFull() && inputAmount == this.projectDetail.remainingAmount) {
                ret = true;
            } else {
                double min = this.projectDetail.minLimitationAmount;
                // A limit of -1 disables this check.
                if (min != -1 && inputAmount < min) {
                    ActivityToast.show(mActivity, getString(R.string.join_input_amount_too_poor_tip, buyActionText, String.valueOf(min))).addListener(this).display();
                } else {
                    double max = this.projectDetail.maxLimitationAmount;
                    if (max != -1 && inputAmount > max) {
                        ActivityToast.show(mActivity, getString(R.string.join_input_amount_max_limit_tip, String.valueOf(max))).addListener(this).display();
                    } else {
                        max = this.projectDetail.maxAccumulativeLimitAmount;
                        // The accumulative limit is skipped when it is -1 or 0.
                        if (max != -1 && max != 0 && inputAmount > max) {
                            ActivityToast.show(
                                    mActivity,
                                    getString(R.string.join_input_amount_max_accumulative_limit_tip, buyActionText,
                                            String.valueOf(max))).addListener(this).display();
                        } else {

                            double step = this.projectDetail.divisorAmount;
                            // The remainder is cast to int, so a remainder below 1 passes: 1000.5
                            // with a step of 100 leaves 0.5, which becomes 0 and is accepted. A
                            // step of 0 gives NaN, which casts to 0 and also passes.
                            if (step != -1 && (int) (inputAmount % step) != 0) {
                                ActivityToast.show(mActivity,
                                        getString(R.string.join_input_amount_divisor_tip, buyActionText, String.valueOf(step)))
                                        .addListener(this).display();

                            } else {
                                ret = true;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    String assessUrl;

    /**
     * Expected income for the current input amount at rewardRatio plus adjust percent, with a
     * 12-month or 360-day year. Payment type 4 uses the equal-instalment formula, total payments
     * minus principal; other types use simple interest. For 10000 at 12% over 12 months, simple
     * interest gives 1200, while type 4 gives a monthly payment of about 888.49, so about 661.85
     * of interest. A null or unknown unit yields 0.
     */
    private double calculateIncome(double adjust) {
        double income = 0;
        double amount = amountInput.getAmount();
        String termUnit = this.projectDetail.unitOfTerms;
        if (termUnit == null)
            return income;
        String unit = termUnit.toUpperCase();
        // Type 4 with a unit other than M or D falls through to the simple branch, which also
        // leaves income at 0.
        if (projectDetail.paymentTypeNum == 4) {
            if ("M".equals(unit)) {
                return ((rewardRatio + adjust) / 100 * amount / 12)
                        * Math.pow(1 + (rewardRatio + adjust) / 100 / 12, this.projectDetail.terms)
                        / (Math.pow(1 + (rewardRatio + adjust) / 100 / 12, this.projectDetail.terms) - 1)
                        * this.projectDetail.terms - amount;
            } else if ("D".equals(unit)) {
                return ((rewardRatio + adjust) / 100 * amount / 360)
                        * Math.pow(1 + (rewardRatio + adjust) / 100 / 360, this.projectDetail.terms)
                        / (Math.pow(1 + (rewardRatio + adjust) / 100 / 360, this.projectDetail.terms) - 1)
                        * this.projectDetail.terms - amount;
            }
        }
        if ("M".equals(unit)) {
            income = amount * (rewardRatio + adjust) / 100 / 12 * this.projectDetail.terms;
        } else if ("D".equals(unit)) {
            income = amount * (rewardRatio + adjust) / 100 / 360 * this.projectDetail.terms;
        }
        return income;
    }

    /**
     * Must run before any click can arrive, because it is also where the join layout gets its
     * click listener.
     */
    private void bindViews(View root) {
        activityLayout = root.findViewById(R.id.ll_activity);
        activityLine = root.findViewById(R.id.activityLine);
        addRateText = (TextView) root.findViewById(R.id.tv_add_rate);
        detailLayout = (LinearLayout) root.findViewById(R.id.linear_project_detail);
        profitText = (TextView) root.findViewById(R.id.tv_profit);
        tipText = (TextView) root.findViewById(R.id.tv_tip);
        buyText = (TextView) root.findViewById(R.id.tv_buy);
        transInfoText = (TextView) root
                .findViewById(R.id.project_trans_info);
        activityFlagButton = (CommonButton) root.findViewById(R.id.act_img_flag);
        joinLayout = (LinearLayout) root.findViewById(R.id.ll_join);
        availableAmountText = (TextView) root.findViewById(R.id.availble_amount_value);
        repaymentText = (TextView) root.findViewById(R.id.item_repayment_value);
        amountLabelText = (TextView) root.findViewById(R.id.item_amount);
        amountValueText = (TextView) root.findViewById(R.id.item_amount_value);
        dataText = (TextView) root.findViewById(R.id.item_data_value);
        rateText = (TextView) root.findViewById(R.id.tv_item_rate);
        inputLayout = (LinearLayout) root.findViewById(R.id.input_view);
        joinLayout.setOnClickListener(joinClickListener);
    }

    @Override
    public void onShow(ActivityToast toast) {
        // Each toast shown with this fragment as listener first clears focus from the amount input
        // and hides its keyboard.
        amountInput.clearFocusAndHide(true);
    }

    /**
     * Stores the detail and fills every view. projectStatus must be set before the label branch
     * and updateButtons, and rewardRatio before showRate and getProfitText read it. If the status
     * cannot be mapped, it returns after storing projectDetail, leaving the views as they were.
     */
    private void renderDetail(InvestProjectDetail projectDetail) {
        trackPage();
        this.projectDetail = projectDetail;
        try {
            this.projectStatus = KeyConstants.ProjectStatus
                    .valueOf(projectDetail.status == null ? -1 : NumberParser.parseInt(projectDetail.status));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.rewardRatio = this.projectDetail.rewardRatio;
        showRate();
        String amount = FormatUtils.formatCurrency(true, projectDetail.remainingAmount);
        String term = projectDetail.terms + TextSpanUtils.getTermUnitText(projectDetail.unitOfTerms);

        // Reads amountInput, which exists only after onCreateView; the showDetail queue ensures
        // that order.
        updateAvailableAmount();

        // For a positive holdMonth, the repayment text combines the payment type and the held
        // months.
        if (this.projectDetail.holdMonth > 0) {
            this.repaymentText.setText(getString(R.string.detail_transfer_tip, this.projectDetail.paymentTypeText,
                    String.valueOf(this.projectDetail.holdMonth)));
        } else {
            this.repaymentText.setText(projectDetail.paymentTypeText);
        }
        // The second label depends on status: finished shows the finish date, repayment shows the
        // interest date, and both payment results leave it blank. Any other status shows the
        // remaining amount.
        if (this.projectStatus == KeyConstants.ProjectStatus.FINISHED_INVESTING) {
            this.amountLabelText.setText(getString(R.string.detail_finish_date));
            Date date = FormatUtils.parseDate(this.projectDetail.finishedInvestingTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null)
                this.amountValueText.setText(FormatUtils.formatDate(date, "yyyy年MM月dd日"));
            else
                this.amountValueText.setText("");
        } else if (this.projectStatus == KeyConstants.ProjectStatus.REPAYMENT) {
            this.amountLabelText.setText(getString(R.string.detail_profit_amount_title));
            Date date = FormatUtils.parseDate(this.projectDetail.interestDate, "yyyy-MM-dd HH:mm:ss");
            if (date != null)
                this.amountValueText.setText(FormatUtils.formatDate(date, "yyyy年MM月dd日"));
            else
                this.amountValueText.setText("");
        } else if (this.projectStatus == KeyConstants.ProjectStatus.PAYMENT_FAIL
                || projectStatus == KeyConstants.ProjectStatus.PAYMENT_SUC) {
            this.amountLabelText.setText("");
            this.amountValueText.setText("");
        } else {
            this.amountLabelText.setText(R.string.detail_remain_amount_tip);
            this.amountValueText.setText(amount + getString(R.string.yuan));
        }

        this.dataText.setText(term + getString(R.string.ppf_item_time_title));
        if (rewardRatio > 0) {
            addRateText.setText("+" + FormatUtils.formatTwoDecimalsFixed(this.rewardRatio) + "%");
            addRateText.setVisibility(View.VISIBLE);
        } else {
            addRateText.setVisibility(View.GONE);
        }

        // Only the DEFAULT status starts the countdown to the investing start time.
        if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {// 如果是预约标，显示倒计时
            startCountdown();
        }

        updateButtons();

        String profit = getProfitText();
        this.profitText.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profit)));
        // The input is bounded by the project's minimum and its remaining amount.
        amountInput.setupInput(this.projectDetail.minLimitationAmount, this.projectDetail.remainingAmount, productType);
        if (projectDetail.activities != null && !projectDetail.activities.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // Each activity ends with ";" and lines are separated by a newline, so ["A","B"]
            // becomes "A;\nB;".
            for (int i = 0; i < projectDetail.activities.size(); i++) {
                builder.append(projectDetail.activities.get(i));
                builder.append(";");
                if (i != projectDetail.activities.size() - 1) {
                    builder.append("\n");
                }
            }

            String bgColor = projectDetail.activityColour;
            if (TextUtils.isEmpty(bgColor)) {
                bgColor = "#FF8C00";
            }

            activityFlagButton.setButtonFillColor(bgColor);
            transInfoText.setText(builder.toString());
            activityLine.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.VISIBLE);
        } else {
            activityLine.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
        }
    }

    private void showRate() {
        // AXN products show a rate range unless the minimum and maximum are equal; other products
        // show annualRate.
        if ("AXN".equals(productType)) {
            if (projectDetail.minAnnualRate == projectDetail.maxAnnualRate) {
                rateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html,
                        StringUtils.formatTwoDecimals(projectDetail.minAnnualRate))));
            } else {
                rateText.setText(Html.fromHtml(getString(R.string.detail_multi_rate_html,
                        StringUtils.formatTwoDecimals(projectDetail.minAnnualRate),
                        StringUtils.formatTwoDecimals(projectDetail.maxAnnualRate))));
            }
        } else {
            rateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html,
                    StringUtils.formatTwoDecimals(projectDetail.annualRate))));
        }
    }

    /**
     * Drives the join button during the countdown before investing opens. Finishing switches the
     * status to BID and restores clickability.
     */
    class CountdownListener implements CountdownTimer.CountdownListener {

        @Override
        public void onFinish(int id) {
            projectStatus = KeyConstants.ProjectStatus.BID;
            // Undoes the setClickable(false) applied in the DEFAULT branch of updateButtons.
            joinLayout.setClickable(true);
            updateButtons();
        }

        @Override
        public void onTick(int id, long hours, long minutes, long seconds, long tenSeconds) {
            // Ticks can still arrive after the activity has gone; getString and view updates are
            // skipped then.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            Spanned text = null;
            // Picks the format for the largest non-zero unit: 0 h, 5 min, 3 s uses the second
            // format with minutes, seconds and tenths.
            if (hours != 0)
                text = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, hours, minutes, seconds,
                        tenSeconds));
            else if (minutes != 0)
                text = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, minutes, seconds,
                        tenSeconds));
            else if (seconds != 0)
                text = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, seconds, tenSeconds));
            else
                text = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, tenSeconds));

            // toString drops the HTML styling of the Spanned, so the button gets plain text.
            buyText.setText(text.toString() + "可" + buyActionText);
            // A non-null tip only replaces the text; its visibility stays as updateButtons left
            // it.
            if (projectDetail.limitInvestTip == null) {
                tipText.setVisibility(View.GONE);
            } else {
                tipText.setText(projectDetail.limitInvestTip);
            }
        }

    }

    /**
     * Does nothing once the start time has passed. The timer is created once and reused, and id 0
     * is cancelled before it restarts, so repeated renders never run two countdowns. Times use
     * elapsedRealtime: with 90 s left and now at 5,000,000 ms, the end is 5,090,000 ms.
     */
    private void startCountdown() {
        long timeReduce = CommonUtils.getRemainingSeconds(projectDetail.startInvestingTime);
        if (timeReduce <= 0)
            return;

        if (null == countDownTimer) {
            countDownTimer = new CountdownTimer(getActivity());
            countDownTimer.setListener(new CountdownListener());
        }

        long now = SystemClock.elapsedRealtime();
        long endTime = now + timeReduce * 1000;

        countDownTimer.cancel(0);

        countDownTimer.start(0, now, endTime);

    }

    /**
     * Applies only to logged-in users. If ifInvest is false the button is disabled and the limit
     * tip is shown when present. If buyLimit is set, the button is enabled only when
     * matchSpecialRequirement holds, and otherwise shows buyLimit in a smaller size. When neither
     * applies, the state set by the caller stays.
     */
    private void updateLoggedInButtons() {
        if (AccountManager.getInstance().isLogin()) {
            if (!projectDetail.ifInvest) {
                joinLayout.setEnabled(false);
                buyText.setText(getString(R.string.detail_immediately_do));
                if (TextUtils.isEmpty(projectDetail.limitInvestTip)) {
                    tipText.setVisibility(View.GONE);
                } else {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(projectDetail.limitInvestTip);
                }
            } else if (!TextUtils.isEmpty(projectDetail.buyLimit)) {
                joinLayout.setEnabled(projectDetail.matchSpecialRequirement);
                if (!projectDetail.matchSpecialRequirement) {
                    buyText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.ui_text_30));
                    buyText.setText(projectDetail.buyLimit);
                } else {
                    buyText.setText(getString(R.string.detail_immediately_do));
                }
                tipText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until projectDetail is set. The text size is reset first because
     * updateLoggedInButtons may have shrunk it on an earlier call.
     */
    public void updateButtons() {
        if (projectDetail != null) {
            buyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.ui_text_36));
            if (this.projectStatus == KeyConstants.ProjectStatus.BID) {
                joinLayout.setEnabled(true);
                buyText.setText(R.string.detail_immediately_do);
                if (!AccountManager.getInstance().isLogin()) {
                    buyText.setText(R.string.detail_login_invest);
                    tipText.setVisibility(View.GONE);
                } else {
                    if(TextUtils.isEmpty(this.projectDetail.limitInvestTip)){
                        tipText.setVisibility(View.GONE);
                    } else{
                        tipText.setText(this.projectDetail.limitInvestTip);
                        tipText.setVisibility(View.VISIBLE);
                    }
                    updateLoggedInButtons();
                }
            } else if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
                tipText.setVisibility(View.VISIBLE);
                joinLayout.setEnabled(true);
                joinLayout.setClickable(false);
                updateLoggedInButtons();
            } else {
                joinLayout.setEnabled(false);
                buyText.setText(getStatusButtonText());
                tipText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Statuses not listed here give an empty label.
     */
    public String getStatusButtonText() {
        String text = "";

        if (this.projectStatus == KeyConstants.ProjectStatus.FINISHED_INVESTING)
            text = getString(R.string.full_tatus);
        else if (this.projectStatus == KeyConstants.ProjectStatus.REPAYMENT)
            text = getString(R.string.revenue_tatus);
        else if (projectStatus == KeyConstants.ProjectStatus.PAYMENT_SUC)
            text = getString(R.string.end_tatus);
        else if (this.projectStatus == KeyConstants.ProjectStatus.PAYMENT_FAIL)
            text = getString(R.string.detail_button_runoff_invest);
        return text;
    }

    /**
     * Login state and the user object are read separately, so a logged-in user with no stored info
     * shows a balance of 0.
     */
    public void updateAvailableAmount() {
        Boolean isLogin = AccountManager.getInstance().isLogin();

        final UserInfo userEntity = getCurrentUser();

        // 设置可投余额
        double available = userEntity == null ? 0 : userEntity.xnProductBalance;
        if (isLogin) {
            String availableFormat = FormatUtils.formatCurrency(true, available);
            availableAmountText.setText(getString(R.string.detail_user_availble_amount2, availableFormat));
            amountInput.setInvestAmount(available);
        } else {
            availableAmountText.setText(getString(R.string.detail_user_availble_amount, "--"));
            amountInput.setInvestAmount(0);
        }
    }

    /**
     * Unlike updateAvailableAmount, a missing user leaves the label text unchanged and only zeroes
     * the input's balance.
     */
    public void refreshAvailableAmount() {
        final UserInfo userEntity = getCurrentUser();


        if (null == userEntity) {
            amountInput.setInvestAmount(0);
            return;
        }

        // 设置可投余额
        String available = FormatUtils.formatMoney(userEntity.xnProductBalance);
        availableAmountText.setText(getString(R.string.detail_user_availble_amount2, available));
        amountInput.setInvestAmount(userEntity.xnProductBalance);
    }

    /**
     * Product type, id and name come from the query of the intent's data URI when there is one,
     * and otherwise from extras. amountInput must exist and dataLoaded must be true before
     * uiQueue.runAll. Otherwise a replayed ShowDetailTask would queue itself again or render
     * without an input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        progressDialog = new LoadingHelper();
        handler = new Handler();
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            productType = uri.getQueryParameter("type");
            productId = uri.getQueryParameter("productId");
            productName = uri.getQueryParameter("productName");
        } else {
            productType = intent.getStringExtra("productType");
            productId = intent.getStringExtra("productId");
            productName = intent.getStringExtra("productName");
        }

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_invest_project_detail, null);
        bindViews(view);

        buyActionText = getString(R.string.invest_buy);

        amountInput = new InvestAmountInput(getActivity());
        amountInput.inflateInput(inputLayout);
        amountInput.setListener(balanceListener);

        dataLoaded = true;

        uiQueue.runAll();

        detailLayout.setOnTouchListener(new InputDismissTouchListener(this));

        // The guard prevents a second registration when the view is created again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != quotaRequestHelper) {
            quotaRequestHelper.release();
        }
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancelAll();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onJoinClicked(View v) {
        ClickStatistics.recordClick("90003");

        // A signed-out user goes to login with the depository request code.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), REQ_CODE_DEPOSITORY);
        } else {
            UserInfo user = AccountManager.getInstance().getUserInfo2();
            if (user == null) {
                return;
            }
            // A true result means a dialog was shown, so the invest flow stops here.
            boolean needCheck = DepositoryDialog.showIfNeeded(mActivity, productType);
            if (needCheck) {
                return;
            }
            // 未做过风险测评时，先查询风险测评开关状态
            if (!user.hasRiskAssessment && !TextUtils.isEmpty(assessUrl)) {
                progressDialog.showDialog(mActivity, false, getString(R.string.xn_loading));
                BankCardEvents.HttpCall httpCall = new BankCardEvents.BankCall131();
                httpCall.tag = tag;
                UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(httpCall));
            } else {
                submitInvest();
            }
        }

    }

    private UserInfo getCurrentUser() {
        return AccountManager.getInstance().getUserInfo2();
    }

    /**
     * Every failure path dismisses the loading dialog, since onJoinClicked may have shown it. On
     * success the dialog is handed to the quota helper.
     */
    private void submitInvest() {
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            progressDialog.dismissDialog();
            ActivityToast.show(mActivity, R.string.err_net_tip).addListener(this).display();
        } else {
            String amount = String.valueOf(amountInput.getAmount());
            if (amount == null || amount.equals("") || amountInput.getAmount() == -1) {
                progressDialog.dismissDialog();
                ActivityToast.show(mActivity, getString(R.string.join_input_amount_tip, buyActionText))
                        .addListener(this).display();
            } else if (!validateAmount(amount)) {// 金额验证不通过，直接返回
                progressDialog.dismissDialog();
            } else {
                // 查询贷款额度
                if (null == quotaRequestHelper) {
                    quotaRequestHelper = new MyLoanQuotaRequestHelper(mActivity, this, tag,
                            progressDialog);
                }
                quotaRequestHelper.requestLoanQuota(productType, amount, null);
            }

        }
    }

    /**
     * True when the remainder is at or below the minimum order or 200; for example, 180 remaining
     * with a 100 minimum counts as nearly full.
     */
    private boolean isNearlyFull() {
        return this.projectDetail.remainingAmount <= this.projectDetail.minLimitationAmount
                || this.projectDetail.remainingAmount <= this.amountThreshold;
    }

    private final int amountThreshold = 200;

    /**
     * The amount passes through formatTwoDecimals and back to a double before it goes to the
     * confirm page, opened with request code 101.
     */
    private void goToConfirmPage() {
        double amount = NumberParser.parseDouble(String.valueOf(amountInput.getAmount()));
        amount = Double.parseDouble(StringUtils.formatTwoDecimals(amount));

        InvestConfirmParamBean bean = new InvestConfirmParamBean();
        bean.amount = amount;
        bean.projectDefailtInfo = projectDetail;

        PayConfirmActivity.start(getActivity(), bean, 101);
    }

    /**
     * AXN uses the midpoint rate, so a range of 8 to 10 gives an adjustment of 9. TRANSFER
     * projects with payment type 4 use a proportional share, and all others use annualRate.
     */
    final String getProfitText() {
        return "AXN".equals(productType)
                ? FormatUtils.formatCurrency(true,
                        calculateProfit(calculateIncome((projectDetail.minAnnualRate + projectDetail.maxAnnualRate) / 2.0)))
                : "TRANSFER".equals(productType) && projectDetail.paymentTypeNum == 4 ? getTransferProfitText()
                        : FormatUtils.formatCurrency(true, calculateProfit(calculateIncome(projectDetail.annualRate)));
    }

    // 等额本息转让项目按投资金额占比计算收益
    private String getTransferProfitText() {
        // Income is the amount's share of the borrowed total times the transfer interest: 5000 of
        // 20000 with 800 interest gives 200.00.
        return FormatUtils.formatCurrency(true, calculateProfit(
                amountInput.getAmount() / projectDetail.borrowAmount * projectDetail.debxTransferInterest));
    }

    /**
     * Posts this fragment's tag so that tip config for it is sent; processConfig keeps only
     * configs that match the tag.
     */
    private void trackPage() {
        AppTipEvents.postTagUpdate(tag);
    }

    @Override
    public void onAction() {
        goToConfirmPage();
    }

    /**
     * Safe to call before the view exists; the detail is queued and rendered once onCreateView
     * runs the queue.
     */
    public void showDetail(InvestProjectDetail detail) {
        if (!this.dataLoaded) {
            uiQueue.enqueue(new ShowDetailTask(this, detail));
            return;
        }
        renderDetail(detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The amount input is made non-editable each time the fragment resumes.
        amountInput.setEditable(false);
    }

    InvestAmountInput amountInput;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankCall131 responseEvent) {
        // Responses tagged for another screen only dismiss the loading dialog.
        if (!tag.equals(responseEvent.tag)) {
            Logger.d(tag, "消息误入responseEvent.tag:" + responseEvent.tag);
            progressDialog.dismissDialog();
            return;
        }

        String errorMsg = CommonUtils.getFormattedText(mActivity, responseEvent.state,
                responseEvent.result);
        if (!TextUtils.isEmpty(errorMsg)) {
            progressDialog.dismissDialog();
            ActivityToast.show(mActivity, errorMsg).addListener(this).display();
        } else {
            // A non-empty error message is handled above, so the result is treated as a Response
            // holding the switch bean.
            RiskAssessmentSwitchBean bean = (RiskAssessmentSwitchBean) ((Response) responseEvent.result).data;
            Logger.d(tag, "RiskAssessmentSwitchBean:" + bean);
            if (bean.open) {// 开关打开
                progressDialog.dismissDialog();
                AssessWebActivity.start(mActivity, null, assessUrl);
            } else {// 开关关闭
                submitInvest();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean tipConfig) {
        // Only configs matching this fragment's tag update assessUrl.
        if (AppTipEvents.isTagMatch(tag, tipConfig)) {
            applyTipConfig(tipConfig);
        }
    }

    /**
     * Created during field initialization and attached to amountInput in onCreateView.
     */
    InvestAmountInput.AmountInputListener balanceListener = new ProfitTextUpdater(this);
}
