/*
 * Shows one investment project's rate, term, repayment type, amount row, reward tag and activity
 * notes, takes an amount through DetailInputUIHelper, and re-estimates the profit each time that
 * amount changes. Detail data comes in through loadProjectDetail, which queues showDetail on
 * taskQueue until onCreateView has bound the views and attached the input helper. A tap on the
 * join row goes through a login check and an optional risk-assessment switch query, then
 * validateAmount, then opens the confirmation screen. EventBus delivers the tip config that
 * supplies assessQuestionUrl and the switch response; both are filtered by the class-name tag. For
 * a project in DEFAULT status, a countdown moves projectStatus to BID when it reaches zero.
 */
package com.quatatec.finance.ui.invest.general;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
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
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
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
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.StringUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目详情页
 */
public class GeneralProjectDetailInfoFragment extends XNBaseFragment implements ActivityToast.ToastCallback {
    /**
     * Log tag
     */
    private final String tag = getClass().getSimpleName();
    /**
     * 快投完时的剩余金额阈值
     */
    private final int limitAmount = 200;

    @BindView(R.id.linear_project_detail)
    protected LinearLayout mLlMain;
    @BindView(R.id.tv_add_rate)
    TextView mTvAddRate;
    @BindView(R.id.tv_item_rate)
    protected TextView mProjectRate;
    @BindView(R.id.item_repayment_value)
    protected TextView mProjectRepayType;
    @BindView(R.id.item_data_value)
    protected TextView mProjectTerm;
    @BindView(R.id.availble_amount_value)
    protected TextView mAvailbleAmountValue;
    @BindView(R.id.item_amount_value)
    protected TextView mProjectAmount;
    @BindView(R.id.item_amount)
    protected TextView mProjectAmountTitle;
    @BindView(R.id.input_view)
    protected LinearLayout mInputView;
    @BindView(R.id.ll_join)
    protected LinearLayout mLlJoinProject;
    @BindView(R.id.tv_buy)
    protected TextView mTvBuy;
    @BindView(R.id.tv_tip)
    protected TextView mTvBuyTip;
    @BindView(R.id.tv_profit)
    protected TextView mTvProfit;
    @BindView(R.id.ll_activity)
    View mActivityLayout;
    @BindView(R.id.project_trans_info)
    protected TextView mTransInfoTip;
    @BindView(R.id.activityLine)
    View mActivityLine;

    /**
     * Extra rate in percent, copied from the detail in showDetail. It is added to the base rate in
     * every profit formula and shown as the "+x%" tag when positive.
     */
    private double rewardRatio = 0.0D;

    /**
     * 服务端给出的风险测评问卷url
     */
    String assessQuestionUrl;
    private Handler handler;
    /**
     * Shown while the risk-assessment switch query runs and dismissed in proccessListResponse.
     */
    private LoadingHelper loadingDialog;
    /**
     * Null until the first showDetail. refreshBuyButton checks for null, but the profit and
     * validation code assumes it is set.
     */
    InvestProjectDetail projectDetail;

    private String productName;

    /**
     * Becomes true in onCreateView once views are bound. Until then, loadProjectDetail queues work
     * instead of touching views.
     */
    private boolean dataLoaded = false;

    boolean joinPending = false;

    /**
     * Holds showDetail calls made before the view exists. onCreateView drains it.
     */
    private RunnableQueue taskQueue = new RunnableQueue();

    /**
     * 输入控件帮助类
     */
    DetailInputUIHelper inputHelper;

    /**
     * Created lazily on the first countdown and reused after that. onDestroy cancels it.
     */
    private CountdownTimer countdownTimer;

    private String productId;
    /**
     * Parsed from detail.status in showDetail. InvestCountdownListener.onFinish overwrites it with
     * BID without reloading.
     */
    public KeyConstants.ProjectStatus projectStatus;
    private String buyButtonText;
    /**
     * "AXN" selects the min/max rate range and midpoint profit. "TRANSFER" with paymentTypeNum 4
     * selects the transfer-interest profit.
     */
    private String productType;

    /**
     * Reads type, productId and productName from the deep-link URI query when the intent has data,
     * otherwise from intent extras. It then binds the views and runs any queued detail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingHelper();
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

        // Inflated without a parent. The fragment framework attaches the returned view.
        ViewGroup contentPanel = (ViewGroup) inflater.inflate(R.layout.activity_invest_project_detail, null);
        ButterKnife.bind(this, contentPanel);
        buyButtonText = getString(R.string.invest_buy);
        inputHelper = new DetailInputUIHelper(getActivity());

        inputHelper.attachTo(mInputView);
        inputHelper.setListener(inputListener);
        // The helper must be attached before runAll, because the queued showDetail calls
        // setInputConfig and setSelectedAmount on it.
        dataLoaded = true;
        taskQueue.runAll();

        // 点击页面时收起键盘
        mLlMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive() && getActivity().getCurrentFocus() != null) {
                    // Returns the hide result, so a touch is consumed only when the keyboard was
                    // actually hidden. Otherwise it passes on.
                    return imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                return false;
            }
        });

        // onCreateView can run again for the same instance while unregistering happens only in
        // onDestroy. Without this guard a second register call would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return contentPanel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Input is disabled again on every resume.
        inputHelper.setInputEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            // Stops the start-time countdown so no tick touches views after destruction.
            countdownTimer.cancelAll();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stores the detail, derives projectStatus and rewardRatio, then fills the rate, balance,
     * repayment, amount row, term, reward tag, buy button, profit, input limits and activities.
     */
    private void showDetail(InvestProjectDetail detail) {
        this.clearEventState();
        this.projectDetail = detail;
        try {
            // A null status is passed as -1. If parsing or the lookup throws, the method returns
            // with projectDetail already replaced but no view updated.
            projectStatus = KeyConstants.ProjectStatus.valueOf(projectDetail.status == null ? -1 : Integer.parseInt(projectDetail.status));
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        // Must be set before updateRate and getProfitText, because calculateProfit reads this
        // field rather than the detail.
        this.rewardRatio = projectDetail.rewardRatio;

        updateRate();
        String availableAmount = FormatUtils.formatCurrency(true, detail.remainingAmount);
        String term = detail.terms + TextSpanUtils.getTermUnitText(detail.unitOfTerms);

        refreshAvailableBalance();

        // A positive holdMonth adds the months held to the repayment text through the
        // detail_transfer_tip format.
        if (detail.holdMonth > 0) {
            mProjectRepayType.setText(getString(R.string.detail_transfer_tip, detail.paymentTypeText, String.valueOf(detail.holdMonth)));
        } else {
            mProjectRepayType.setText(detail.paymentTypeText);
        }

        // The amount row depends on status: finish date when fully invested, interest date while
        // repaying, blank after payment success or failure, and the remaining amount otherwise.
        if (projectStatus == KeyConstants.ProjectStatus.FINISHED_INVESTING) { //已满足
            mProjectAmountTitle.setText(getString(R.string.detail_finish_date));
            // A time string in another format fails to parse and leaves the value blank.
            Date finishedInvestingDate = FormatUtils.parseDate(projectDetail.finishedInvestingTime, "yyyy-MM-dd HH:mm:ss");
            if (finishedInvestingDate != null) {
                mProjectAmount.setText(FormatUtils.formatDate(finishedInvestingDate, "yyyy年MM月dd日"));
            } else {
                mProjectAmount.setText("");
            }
        } else if (projectStatus == KeyConstants.ProjectStatus.REPAYMENT) { //收益中
            mProjectAmountTitle.setText(getString(R.string.detail_profit_amount_title));
            Date interestDate = FormatUtils.parseDate(projectDetail.interestDate, "yyyy-MM-dd HH:mm:ss");
            if (interestDate != null) {
                mProjectAmount.setText(FormatUtils.formatDate(interestDate, "yyyy年MM月dd日"));
            } else {
                mProjectAmount.setText("");
            }
        } else if (projectStatus == KeyConstants.ProjectStatus.PAYMENT_FAIL ||
                projectStatus == KeyConstants.ProjectStatus.PAYMENT_SUC) {
            mProjectAmountTitle.setText("");
            mProjectAmount.setText("");
        } else {
            mProjectAmountTitle.setText(R.string.detail_remain_amount_tip);
            mProjectAmount.setText(availableAmount + getString(R.string.yuan));
        }
        mProjectTerm.setText(term + getString(R.string.ppf_item_time_title));

        /**
         * 如果有加息则需要显示加息标签
         */
        if (rewardRatio > 0) {
            String addRateText = "+" + StringUtils.formatTwoDecimals(rewardRatio) + "%";
            mTvAddRate.setText(addRateText);
            mTvAddRate.setVisibility(View.VISIBLE);
        } else {
            mTvAddRate.setVisibility(View.GONE);
        }

        // Only a project still in DEFAULT status has a start time to count down to.
        if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            startCountdown();
        }
        // Called after projectStatus is set, since every branch of refreshBuyButton is chosen by
        // it.
        refreshBuyButton();
        String profitText = getProfitText();
        mTvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profitText)));
        // Passes the minimum and remaining amounts so the input helper can bound entry for this
        // product type.
        inputHelper.setInputConfig(projectDetail.minLimitationAmount, projectDetail.remainingAmount, productType);
        if (projectDetail.activities != null && !projectDetail.activities.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins activity lines with newlines between them, but not after the last one.
            for (int index = 0; index < projectDetail.activities.size(); index++) {
                stringBuilder.append(projectDetail.activities.get(index));
                if (index != projectDetail.activities.size() - 1) {
                    stringBuilder.append("\n");
                }
            }

            mTransInfoTip.setText(stringBuilder.toString());

            mActivityLine.setVisibility(View.VISIBLE);
            mActivityLayout.setVisibility(View.VISIBLE);
        } else {
            mActivityLine.setVisibility(View.GONE);
            mActivityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For AXN, shows one rate when min equals max and a min–max range otherwise. Other types show
     * annualRate alone.
     */
    private void updateRate() {
        if ("AXN".equals(productType)) {
            if (projectDetail.minAnnualRate == projectDetail.maxAnnualRate) {
                mProjectRate.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, StringUtils.formatTwoDecimals(projectDetail.minAnnualRate))));
            } else {
                mProjectRate.setText(Html.fromHtml(getString(R.string.detail_multi_rate_html, StringUtils.formatTwoDecimals(projectDetail.minAnnualRate),
                        StringUtils.formatTwoDecimals(projectDetail.maxAnnualRate))));
            }
        } else {
            mProjectRate.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, StringUtils.formatTwoDecimals(projectDetail.annualRate))));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean responseEvent) {
        // The bean is applied only when AppTipEvents matches it to this fragment's tag.
        if (AppTipEvents.isTagMatch(tag, responseEvent)) {
            applyTipConfig(responseEvent);
        }
    }

    private void applyTipConfig(XNAppTipConfigBean data) {
        assessQuestionUrl = data.assessQuestionUrl;
    }

    /**
     * Converts the seconds left until startInvestingTime into an elapsed-realtime window. For
     * example, 90 seconds left ends at now + 90000 ms. A non-positive value starts nothing.
     */
    private void startCountdown() {
        long countdown = CommonUtils.getRemainingSeconds(projectDetail.startInvestingTime);
        if (countdown > 0) {
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(getActivity());
                countdownTimer.setListener(new InvestCountdownListener());
            }
            long currentTime = SystemClock.elapsedRealtime();
            // Cancelling id 0 first keeps a repeated showDetail from running two countdowns on the
            // same id.
            countdownTimer.cancel(0);
            countdownTimer.start(0, currentTime, currentTime + countdown * 1000);
        }
    }

    /**
     * BID enables the row with the invest or login text. DEFAULT keeps it enabled but not
     * clickable until the countdown ends. Every other status disables it and shows the status
     * text.
     */
    public void refreshBuyButton() {
        if (projectDetail == null) return;
        if (projectStatus == KeyConstants.ProjectStatus.BID) {
            mLlJoinProject.setEnabled(true);
            mTvBuy.setText(R.string.detail_immediately_do);
            mTvBuyTip.setVisibility(View.VISIBLE);
            mTvBuy.setTextColor(Color.WHITE);
            mTvBuyTip.setTextColor(Color.WHITE);
            // Logged-out users see the login prompt, and the limit tip is hidden.
            if(!AccountManager.getInstance().isLogin()) {
                mTvBuy.setText(R.string.detail_login_invest);
                mTvBuyTip.setVisibility(View.GONE);
            }else if (projectDetail.limitInvestTip == null) {
                mTvBuyTip.setVisibility(View.GONE);
            } else {
                mTvBuyTip.setText(projectDetail.limitInvestTip);
            }
            disableIfInvested();
        } else if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            mTvBuyTip.setVisibility(View.VISIBLE);
            mLlJoinProject.setEnabled(true);
            // Stays unclickable until InvestCountdownListener.onFinish sets it clickable.
            mLlJoinProject.setClickable(false);
            mTvBuy.setTextColor(Color.WHITE);
            mTvBuyTip.setTextColor(Color.WHITE);
            disableIfInvested();
        } else {
            mLlJoinProject.setEnabled(false);
            mTvBuy.setText(getStatusButtonText());
            mTvBuyTip.setVisibility(View.GONE);
            mTvBuy.setTextColor(Color.WHITE);
        }
    }

    /**
     * For a logged-in user whose detail has ifInvest false, disables the join row, resets its text
     * and shows the limit tip when one exists. Logged-out users are left as they are.
     */
    private void disableIfInvested(){
        //已经登录，是否已经投资了此标
        if(AccountManager.getInstance().isLogin()) {
            if (!projectDetail.ifInvest) {
                mLlJoinProject.setEnabled(false);
                mTvBuy.setText(getString(R.string.detail_immediately_do, buyButtonText));
                if (projectDetail.limitInvestTip == null) {
                    mTvBuyTip.setVisibility(View.GONE);
                } else {
                    mTvBuyTip.setText(projectDetail.limitInvestTip);
                }
                mTvBuy.setTextColor(Color.WHITE);
                mTvBuyTip.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Returns an empty string for any status not listed, including BID and DEFAULT.
     */
    public String getStatusButtonText() {
        String status = "";
        if (projectStatus == KeyConstants.ProjectStatus.FINISHED_INVESTING) { //已满足
            status = getString(R.string.full_tatus);
        } else if (projectStatus == KeyConstants.ProjectStatus.REPAYMENT) { //收益中
            status = getString(R.string.revenue_tatus);
        } else if (projectStatus == KeyConstants.ProjectStatus.PAYMENT_SUC) { //已结束
            status = getString(R.string.end_tatus);
        } else if (projectStatus == KeyConstants.ProjectStatus.PAYMENT_FAIL) { //已流标
            status = getString(R.string.detail_button_runoff_invest);
        }
        return status;
    }

    @Override
    public void onShow(ActivityToast toast) {
        inputHelper.resetInputAndFocus(true);
    }

    /**
     * 刷新钱包余额
     */
    public void refreshAvailableBalance() {
        // A missing UserInfo counts as a balance of 0.0. Logged-out users see "--", and the
        // helper's selected amount is 0.0.
        Boolean isLogined = AccountManager.getInstance().isLogin();
        UserInfo info = getUserInfo();

        double availableBalance = info == null ? 0.0 : info.xnProductBalance;

        if (isLogined) {
            String amount = FormatUtils.formatCurrency(true, availableBalance);
            mAvailbleAmountValue.setText(getString(R.string.detail_user_availble_amount2, amount));
            inputHelper.setSelectedAmount(availableBalance);
        } else {
            mAvailbleAmountValue.setText(getString(R.string.detail_user_availble_amount, "--"));
            inputHelper.setSelectedAmount(0.0);
        }
    }

    /**
     * 只更新钱包余额
     */
    public void updateAvailableBalance() {
        // Unlike refreshAvailableBalance, this ignores login state, formats with formatMoney, and
        // leaves the label unchanged when UserInfo is null.
        UserInfo info = getUserInfo();
        if (info == null) {
            inputHelper.setSelectedAmount(0.0);
        } else {
            String balanceData = FormatUtils.formatMoney(info.xnProductBalance);
            mAvailbleAmountValue.setText(getString(R.string.detail_user_availble_amount2, balanceData));
            inputHelper.setSelectedAmount(info.xnProductBalance);
        }
    }

    /**
     * Entry point for detail data. It renders at once if views are bound, otherwise it queues the
     * render for onCreateView.
     */
    public void loadProjectDetail(InvestProjectDetail detail) {
        if (!dataLoaded) {
            taskQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    showDetail(detail);
                }
            });
        } else {
            showDetail(detail);
        }
    }

    /**
     * Runs network, empty-amount and validateAmount checks in that order, each stopping at the
     * first failure with a toast. It then opens InvestConfirmActivity with request code 101.
     */
    private void submitInvestment() {
        boolean isConnect = NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext());
        if (!isConnect) {
            ActivityToast.show(mActivity, R.string.err_net_tip).addListener(this).display();
            return;
        }
        String amount = String.valueOf(inputHelper.getAmount());

        boolean canBuy = true;

        // getAmount returning -1 is what marks missing input. The string from String.valueOf is
        // never null.
        if (amount == null || amount.equals("") || inputHelper.getAmount() == -1) {
            canBuy = false;
            ActivityToast.show(mActivity, getString(R.string.join_input_amount_tip, buyButtonText)).addListener(this).display();
        }

        if (canBuy && !validateAmount(amount)) {
            canBuy = false;
        }
        if (canBuy) {
            // Reformats the amount to two decimals before parsing it back, so the confirm screen
            // gets that value.
            amount = StringUtils.formatTwoDecimals(NumberParser.parseDouble(amount));
            double drawAmount = Double.parseDouble(amount);

            InvestConfirmParamBean paramBean = new InvestConfirmParamBean();
            paramBean.amount = drawAmount;

            paramBean.projectDefailtInfo = projectDetail;
            InvestConfirmActivity.start(getActivity(), paramBean, 101);
        }
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The order is:
     * user info, unparseable (-1), zero, above remaining, more than two decimals, then the min,
     * max, accumulative and divisor limits.
     */
    private boolean validateAmount(String amountString) {
        double selectAmount = NumberParser.parseDouble(amountString);
        boolean canBuy = true;
        // Without user info, it goes to login and shows no toast.
        if (getUserInfo() == null) {
            canBuy = false;
            LoginActivity.start(getActivity()); // 跳转到登录界面
        } else if (selectAmount == -1) {
            canBuy = false;
            ActivityToast.show(mActivity, R.string.current_withdraw_exception_tip).addListener(this).display();
        } else if (selectAmount == 0) {
            canBuy = false;
            ActivityToast.show(mActivity, getString(R.string.join_amount_null_tip, buyButtonText)).addListener(this).display();
        } else if (selectAmount > projectDetail.remainingAmount) {
            canBuy = false;
            ActivityToast.show(mActivity, getString(R.string.join_input_amount_too_large_tip, buyButtonText)).addListener(this).display();
        } else if (amountString.split("\\.").length >= 2 &&
                amountString.split("\\.")[1].length() > 2) {
            canBuy = false;
            ActivityToast.show(mActivity, getString(R.string.join_input_amount_radix_point_tip)).addListener(this).display();
        } else if (!isAlmostSoldOut() || selectAmount != projectDetail.remainingAmount) {
            // 如果是快投完了，剩余金额可以全部买完
            if (projectDetail.minLimitationAmount != -1 && selectAmount < projectDetail.minLimitationAmount) {
                canBuy = false;
                ActivityToast.show(mActivity, getString(R.string.join_input_amount_too_poor_tip, buyButtonText, String.valueOf(projectDetail.minLimitationAmount))).addListener(this).display();
            } else if (projectDetail.maxLimitationAmount != -1 && selectAmount > projectDetail.maxLimitationAmount) {
                canBuy = false;
                ActivityToast.show(mActivity, getString(R.string.join_input_amount_max_limit_tip, String.valueOf(projectDetail.maxLimitationAmount))).addListener(this).display();
            } else if (projectDetail.maxAccumulativeLimitAmount != -1 && projectDetail.maxAccumulativeLimitAmount != 0 && selectAmount > projectDetail.maxAccumulativeLimitAmount) {
                canBuy = false;
                ActivityToast.show(mActivity, getString(R.string.join_input_amount_max_accumulative_limit_tip, buyButtonText, String.valueOf(projectDetail.maxAccumulativeLimitAmount))).addListener(this).display();
            } else if (projectDetail.divisorAmount != -1 && ((int) (selectAmount % projectDetail.divisorAmount)) != 0) {
                canBuy = false;
                ActivityToast.show(mActivity, getString(R.string.join_input_amount_divisor_tip, buyButtonText, String.valueOf(projectDetail.divisorAmount))).addListener(this).display();
            }
        }
        return canBuy;
    }

    /**
     * True when the remainder is no more than the minimum purchase or no more than limitAmount
     * (200).
     */
    private boolean isAlmostSoldOut() {
        return projectDetail.remainingAmount <= projectDetail.minLimitationAmount || projectDetail.remainingAmount <= limitAmount;
    }

    /**
     * AXN uses the midpoint of the rate range, so 8 and 10 give 9. TRANSFER with paymentTypeNum 4
     * uses the transfer-interest share. Everything else uses annualRate.
     */
    final String getProfitText() {
        if ("AXN".equals(productType)) {
            return FormatUtils.formatCurrency(true, truncateToCents(calculateProfit((projectDetail.minAnnualRate + projectDetail.maxAnnualRate) / 2)));
        } else if ("TRANSFER".equals(productType) && projectDetail.paymentTypeNum == 4) {
            return getTransferProfitText();
        } else {
            return FormatUtils.formatCurrency(true, truncateToCents(calculateProfit(projectDetail.annualRate)));
        }
    }

    private String getTransferProfitText() {
        // Gives the user a share of debxTransferInterest in proportion to amount over
        // borrowAmount. For example, 1000 / 10000 × 500 = 50.
        return FormatUtils.formatCurrency(true, truncateToCents(inputHelper.getAmount() / projectDetail.borrowAmount * projectDetail.debxTransferInterest));
    }

    /**
     * The int cast truncates toward zero, so 12.349 becomes 1234.9, then 1234, then 12.34.
     */
    private double truncateToCents(double amount) {
        // 保证不会四舍五入
        return ((int) (amount * 100)) / 100.0;
    }

    /**
     * 根据输入金额，利率，获取收益
     *
     * @param rate 利率
     */
    private double calculateProfit(double rate) {
        double amount = inputHelper.getAmount();
        double term = projectDetail.terms;
        double profit;
        // Upper-casing accepts "m" and "d". A null unit yields zero profit in every branch.
        String unit = projectDetail.unitOfTerms == null ? null : projectDetail.unitOfTerms.toUpperCase();

        // Total interest for equal installments: the payment P·r·(1+r)^n/((1+r)^n−1), times n,
        // minus P. With P=1200, 12% a year and 12 months, r=0.01, the payment is about 106.62 and
        // the profit about 79.42.
        if (projectDetail.paymentTypeNum == 4) { // 等额本息
            if ("M".equals(unit)) {
                profit = ((amount * ((rate + rewardRatio) / 100) / 12)
                        * Math.pow(1 + ((rate + rewardRatio) / 100) / 12, term)  // (1 + r)^n
                        / (Math.pow(1 + ((rate + rewardRatio) / 100) / 12, term) - 1)  // (1 + r)^n - 1
                        * term) - amount;
            } else if ("D".equals(unit)) {
                // Day terms use a 360-day year for the periodic rate.
                profit = ((amount * ((rate + rewardRatio) / 100) / 360)
                        * Math.pow(1 + ((rate + rewardRatio) / 100) / 360, term)  // (1 + r)^n
                        / (Math.pow(1 + ((rate + rewardRatio) / 100) / 360, term) - 1)  // (1 + r)^n - 1
                        * term) - amount;
            } else {
                profit = 0;
            }
        } else {
            if (unit == null) {
                profit = 0;
            } else if ("M".equals(unit)) {
                // Simple interest. For example, 10000 at 6% for 3 months gives 10000 × 6 / 100 /
                // 12 × 3 = 150.
                profit = amount * (rate + rewardRatio) / 100 / 12 * term;
            } else if ("D".equals(unit)) {
                profit = amount * (rate + rewardRatio) / 100 / 360 * term;
            } else {
                profit = 0;
            }
        }
        return profit;
    }

    /**
     * Drives the buy button text from the start-time countdown and opens bidding when it ends.
     */
    class InvestCountdownListener implements CountdownTimer.CountdownListener {
        @Override
        public void onFinish(int what) {
            // The status flips locally, and refreshBuyButton then takes the BID branch.
            projectStatus = KeyConstants.ProjectStatus.BID;
            mLlJoinProject.setClickable(true);
            refreshBuyButton();
        }

        @Override
        public void onTick(int what, long day, long hour, long minute, long second) {
            // Ticks can arrive after the activity starts finishing. Returning here avoids touching
            // its resources.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            Spanned str = null;
            // Picks the format that drops leading zero units. For example, 0 days and 2 hours uses
            // the hour-minute-second string.
            if (day != 0) {
                str = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip,
                        day, hour, minute, second));
            } else if (hour != 0) {
                str = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2,
                        hour, minute, second));
            } else if (minute != 0) {
                str = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3,
                        minute, second));
            } else {
                str = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4,
                        second));
            }
            // The HTML styling is lost through toString. Only the plain text plus the fixed suffix
            // and buyButtonText is shown.
            mTvBuy.setText(str.toString() + "可" + buyButtonText);
            if (projectDetail.limitInvestTip == null) {
                mTvBuyTip.setVisibility(View.GONE);
            } else {
                mTvBuyTip.setText(projectDetail.limitInvestTip);
            }
        }
    }

    /**
     * Callbacks from the input helper. Each one clears the tip state, and amount changes also
     * recompute the rate and profit.
     */
    DetailInputUIHelper.InputListener inputListener = new DetailInputUIHelper.InputListener() {
        @Override
        public void onInputCleared() {
        }

        @Override
        public void onAmountChanged(double amount) {
            // Profit depends on the current amount, so it is rebuilt on every change.
            updateRate();
            String profitText = getProfitText();
            mTvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profitText)));

            clearEventState();
        }

        public void onRequestFocus() {
            clearEventState();
            ClickStatistics.recordClick("90001");
        }

        public void onLookRiskBook() {
            clearEventState();
            ClickStatistics.recordClick("90003");
        }

    };

    /**
     * Logged out, it opens login with request code 110. Logged in without an assessment and with a
     * known questionnaire URL, it queries the switch first. Otherwise it submits at once. A null
     * UserInfo does nothing.
     */
    @OnClick(R.id.ll_join)
    void onClickJoin(View view) {
        ClickStatistics.recordClick("90003");
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
                    loadingDialog.showDialog(mActivity, false, getString(R.string.xn_loading));
                    ListRefreshEvents.RiskAssessEventBase riskAssessEventBase = new MessageEvent.RiskAssessSwitchEvent();
                    // The tag lets proccessListResponse ignore switch responses requested by other
                    // subscribers.
                    riskAssessEventBase.tag = tag;
                    UserApi.queryRiskAssessmentSwitch(new EventCallback(riskAssessEventBase));
                } else {
                    submitInvestment();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent responseEvent) {
        if (!tag.equals(responseEvent.tag)) {
            Logger.d(tag, "消息误入responseEvent.tag:" + responseEvent.tag);
            return;
        }
        loadingDialog.dismissDialog();
        String errorMessage = ErrorMessageUtils.getErrorMessage(mActivity, responseEvent.state, responseEvent.result);
        if (!TextUtils.isEmpty(errorMessage)) {
            ActivityToast.show(mActivity, errorMessage).addListener(this).display();
        } else {
            // Assumes a successful result is a Response carrying a RiskAssessmentSwitchBean.
            Response response = (Response) responseEvent.result;
            RiskAssessmentSwitchBean bean = (RiskAssessmentSwitchBean) response.data;

            Logger.d(tag, "RiskAssessmentSwitchBean:" + bean);

            if (bean.open) {
                AssessWebActivity.start(mActivity, null, assessQuestionUrl);
            } else {
                submitInvestment();
            }
        }
    }

    /**
     * Posts a tip update for this fragment's tag through AppTipEvents.
     */
    private void clearEventState() {
        AppTipEvents.postTagUpdate(tag);
    }
}
