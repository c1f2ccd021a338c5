/*
 * Shows a coupon project's rate, term, repayment type, remaining amount or finish date, and the
 * buy button. Details arrive through showDetail, and if the view is not created yet the bind is
 * queued in deferredExecutor and run at the end of onCreateView. bindDetail parses the status and
 * starts a countdown for projects not yet open, and refreshButtons derives the button's state from
 * status, ifInvest, isBuyable and login. A click on the button leads to login, a risk-assessment
 * switch query answered through EventBus, or the invest page. assessQuestionUrl is filled from an
 * XNAppTipConfigBean that matches this fragment's tag.
 */
package com.quatatec.finance.ui.invest.cuppon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.LinearLayout;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券详情
 */
public class CupponProjectDetailInfoFragment extends BaseFragment {

    //倒计时控制
    private CountdownTimer countdownTimer;
    /**
     * This label sits above projectAmount and shows either the remaining-amount tip or the
     * finish-date label, depending on status.
     */
    @BindView(R.id.item_amount)
    TextView mTvResidueTip;

    @BindView(R.id.tv_item_rate)
    protected TextView item_rate;

    @BindView(R.id.tv_repay_type)
    protected TextView repayType;

    @BindView(R.id.tv_finance_term)
    protected TextView projectTerm;

    @BindView(R.id.tv_tip)
    protected TextView tvBuyTip;

    @BindView(R.id.ll_join)
    protected  LinearLayout llJoinProject;

    @BindView(R.id.tv_buy)
    protected TextView tvBuy;

    @BindView(R.id.tv_add_rate)
    TextView mTvAddRate;

    @BindView(R.id.tv_finance_amount)
    protected TextView projectAmount;

    private String productTypeLabel;
    private InvestProjectDetail investDetail;
    /**
     * Public because the hosting activity reads it in onActivityResult when a login returns.
     */
    public KeyConstants.ProjectStatus projectStatus;
    private Handler handler;

    //产品编号
    private String productId;
    //产品名称
    private String productName;
    //产品类型
    private String productType;

    /**
     * Shown in onClickJoin while the risk switch query runs and dismissed in proccessListResponse.
     */
    private LoadingHelper loadingDialog;
    /**
     * 评测问题地址
     */
    String assessQuestionUrl;

    /**
     * Used as the tag for risk-switch events and for config matching, so replies meant for other
     * subscribers are ignored.
     */
    private final String simpleName = getClass().getSimpleName();
    private final int codeLimit = 200;

    /**
     * 视图是否已创建.
     */
    private boolean viewCreated = false;

    /**
     * 暂存队列.
     */
    private RunnableQueue deferredExecutor = new RunnableQueue();

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribers become active once the view is being created, before any detail is bound.
        registerEventBus();
        loadingDialog = new LoadingHelper();
        handler = new Handler();
        // Reads the same extras that CupponProjectDetailActivity.start puts into the intent.
        Intent intent = getActivity().getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        // The layout is inflated without a parent, so the root's XML layout params are not
        // applied.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.activity_invest_cuppon_detail, null);

        ButterKnife.bind(this, contentView);
        productTypeLabel = TextSpanUtils.getInvestBuyText(this.productType);
        // The flag is set before the queue runs. Anything queued by showDetail therefore runs
        // against bound views, and later calls to showDetail bind directly.
        this.viewCreated = true;
        this.deferredExecutor.runAll();
        return contentView;
    }


    /**
     * 绑定项目详情
     */
    private void bindDetail(InvestProjectDetail detail) {
        // Posts a tag update under simpleName. processConfig applies only config beans that match
        // this tag, and that is where assessQuestionUrl comes from.
        this.resetConfig();
        investDetail = detail;
        //处理状态
        try {
            // A null status is passed as -1. A non-numeric status makes parseInt throw, and the
            // catch returns before any view is updated, although investDetail has already been
            // replaced.
            projectStatus = KeyConstants.ProjectStatus.valueOf(detail.status == null ? -1 : Integer.parseInt(detail.status));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //提示倒计时
        if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            // This must run before refreshButtons, because startCountdown switches the status to
            // BID when the start time has already passed.
            startCountdown();
        }
        refreshButtons();
        String progress = "";
        //待投标的才显示剩余的投资金额
        if (projectStatus == KeyConstants.ProjectStatus.BID || projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            mTvResidueTip.setText(R.string.detail_remain_amount_tip);
            // The remaining amount is formatted by formatCurrency with its flag set to true, then
            // the yuan string is appended.
            progress = FormatUtils.formatCurrency(true, investDetail.remainingAmount) + getString(R.string.yuan);
            projectAmount.setText(progress);
        } else {
            mTvResidueTip.setText(R.string.detail_finish_date);
            // The finish time must be in "yyyy-MM-dd HH:mm:ss" form. An unparseable or missing
            // value gives null and leaves the text empty.
            Date finishDate = FormatUtils.parseDate(investDetail.finishedInvestingTime, "yyyy-MM-dd HH:mm:ss");
            if (finishDate != null) {
                progress = FormatUtils.formatDate(finishDate, "yyyy年MM月dd日");
                projectAmount.setText(progress);
            } else {
                projectAmount.setText("");
            }
        }


        //付息方式
        String repayTypeText = detail.paymentTypeText == null ? "" : detail.paymentTypeText + "，"
                + getString(R.string.detail_interest_date_value_t1);
        // A null paymentTypeText leaves the text empty. Otherwise the type text is joined to the
        // detail_interest_date_value_t1 string with a full-width comma.
        repayType.setText(repayTypeText);
        //项目期限
        repayTypeText = detail.terms + TextSpanUtils.getTermUnitText(detail.unitOfTerms)
                + getString(R.string.ppf_item_time_title);
        // Built from terms, then the unit text for unitOfTerms, then the ppf_item_time_title
        // string.
        projectTerm.setText(repayTypeText);
        // The annual rate is formatted with formatTwoDecimals and inserted into an HTML string
        // resource.
        item_rate.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, StringUtils.formatTwoDecimals(detail.annualRate))));
        //电子券
        if (investDetail.rewardRatio > 0) {
            // The tag reads "+", then the formatted rewardRatio, then "%". It is hidden when the
            // ratio is zero or below.
            mTvAddRate.setText("+" + StringUtils.formatTwoDecimals(investDetail.rewardRatio) + "%");
            mTvAddRate.setVisibility(View.VISIBLE);
        } else {
            mTvAddRate.setVisibility(View.GONE);
        }
    }

    private void startCountdown() {
        // A result of zero or less means the start time has passed or is unknown: no timer is
        // started and the project can be bought at once.
        long seconds = CommonUtils.getRemainingSeconds(investDetail.startInvestingTime);
        // The timer and its listener are created once and reused on later binds.
        if (seconds > 0) {
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(getActivity());
                countdownTimer.setListener(new CountdownCallback());
            }
            long start = SystemClock.elapsedRealtime();
            long elapsed = start;

            // Only id 0 is used. It is cancelled first, so binding again restarts the countdown
            // instead of running two.
            int countdownId = 0;
            countdownTimer.cancel(countdownId);
            // Both times are on the elapsedRealtime clock. For example, 90 seconds remaining sets
            // the end 90000 ms after start.
            countdownTimer.start(countdownId, start, elapsed + 1000L * seconds);

        } else {
            // With no time left, the project is treated as open at once and the button accepts
            // clicks.
            projectStatus = KeyConstants.ProjectStatus.BID;
            llJoinProject.setClickable(true);
        }
    }

    /**
     * 根据项目状态、可购买标记来刷新按钮.
     */
    public void refreshButtons() {
        // Nothing is drawn before a detail has been bound.
        if (investDetail == null)
            return;

        // The later blocks override the earlier ones. The status sets a base state, ifInvest and
        // isBuyable can disable and grey the button, and the logged-out check runs last. For
        // example, a BID project that is not buyable, viewed while logged out, ends enabled with
        // the login text.
        if (projectStatus == KeyConstants.ProjectStatus.BID) {
            llJoinProject.setEnabled(true);
            tvBuy.setText(getString(R.string.current_invest_immediately));
            tvBuyTip.setVisibility(View.VISIBLE);
            tvBuyTip.setText(getString(R.string.detail_cuppon_tip));
        } else if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            llJoinProject.setEnabled(true);
            // The button is enabled but not clickable, so it looks active while clicks are ignored
            // until the countdown ends. onTick supplies its text.
            llJoinProject.setClickable(false);
            tvBuy.setTextColor(Color.WHITE);
            tvBuyTip.setTextColor(Color.WHITE);

        } else {
            // Any status other than BID or DEFAULT disables the button and shows the text from
            // buttonText.
            llJoinProject.setEnabled(false);
            tvBuy.setText(buttonText());
            tvBuyTip.setVisibility(View.GONE);
            tvBuy.setTextColor(Color.WHITE);
        }

        if (!investDetail.ifInvest) {
            llJoinProject.setEnabled(false);
            tvBuy.setText(getString(R.string.current_invest_immediately));
            tvBuyTip.setVisibility(View.VISIBLE);
            tvBuyTip.setText(getString(R.string.detail_cuppon_tip));
            tvBuy.setTextColor(getResources().getColor(R.color.common_text_gray2));
            tvBuyTip.setTextColor(getResources().getColor(R.color.common_text_gray2));
        }

        if (!investDetail.isBuyable) {
            llJoinProject.setEnabled(false);
            tvBuy.setText(getString(R.string.current_invest_immediately));
            tvBuyTip.setVisibility(View.VISIBLE);
            tvBuyTip.setText(getString(R.string.detail_cuppon_tip));
            tvBuy.setTextColor(getResources().getColor(R.color.common_text_gray2));
            tvBuyTip.setTextColor(getResources().getColor(R.color.common_text_gray2));
        }

        //未登录且项目可投标时 按钮改为登录投资
        if (projectStatus == KeyConstants.ProjectStatus.BID && !AccountManager.getInstance().isLogin()) {
            llJoinProject.setEnabled(true);
            tvBuy.setText(getString(R.string.detail_login_invest));
            tvBuyTip.setVisibility(View.GONE);
            tvBuy.setTextColor(Color.WHITE);
        }

    }

    /**
     * Statuses without a case give an empty title, which leaves the disabled button blank.
     */
    private String buttonText() {
        String buttonTitle = "";
        if (projectStatus == KeyConstants.ProjectStatus.FINISHED_INVESTING
                || projectStatus == KeyConstants.ProjectStatus.REPAYMENT) {
            buttonTitle = getString(R.string.full_tatus);
        } else if (projectStatus == KeyConstants.ProjectStatus.PAYMENT_SUC) {
            buttonTitle = getString(R.string.end_tatus);
        } else if (projectStatus == KeyConstants.ProjectStatus.PAYMENT_FAIL) {
            buttonTitle = getString(R.string.detail_button_runoff_invest);
        }

        return buttonTitle;
    }

    /**
     * 刷新项目详情
     */
    public void showDetail(InvestProjectDetail investDetail) {
        if (!viewCreated) {
            //onCreateView还没调，先加入缓存里，在onCreateView结束时再刷
            deferredExecutor.enqueue(new ShowDetailTask(this, investDetail));
        } else {
            bindDetail(investDetail);
        }
    }

    /**
     * 倒计时
     */
    class CountdownCallback implements CountdownTimer.CountdownListener {

        @Override
        public void onTick(int countdownId, long days, long hours, long minutes, long seconds) {
            // Ticks can arrive after the screen is gone, so they are skipped when the activity is
            // missing or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Leading zero units are dropped. For example, 0 days, 2 hours, 5 minutes and 9
            // seconds uses tip2 with (2, 5, 9), and hours of 0 with minutes of 3 uses tip3.
            Spanned spanned = days != 0 ?
                    Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, days, hours, minutes, seconds)) : hours != 0 ?
                    Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, hours, minutes, seconds)) : minutes != 0 ?
                    Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, minutes, seconds)) :
                    Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, seconds));

            tvBuy.setText(spanned);
            tvBuyTip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish(int countdownId) {
            //倒计时结束，刷新状态
            projectStatus = KeyConstants.ProjectStatus.BID;
            // The status change and clickable flag must come before refreshButtons, which reads
            // the status to pick the BID state.
            llJoinProject.setClickable(true);
            refreshButtons();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every countdown so no onTick touches views after destroy.
        if (countdownTimer != null) {
            countdownTimer.cancelAll();
        }
    }

    /**
     * 投资
     */
    @OnClick(R.id.ll_join)
    void onClickJoin(View view) {
        //90003	项目详情立即投资点击
        ClickStatistics.recordClick("90003");
        // Login uses request code 110, which the activity's onActivityResult handles by refreshing
        // after a successful login.
        if (!AccountManager.getInstance().isLogin()) {
            /**
             * 需要登录
             */
            LoginActivity.start(getActivity(), 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {//无评测
                    // The switch reply comes back as a RiskAssessSwitchEvent tagged with
                    // simpleName. If assessQuestionUrl is still empty, this branch is skipped and
                    // the invest page opens directly.
                    loadingDialog.showDialog(mActivity, false, getString(R.string.xn_loading));
                    ListRefreshEvents.RiskAssessEventBase event = new MessageEvent.RiskAssessSwitchEvent();
                    event.tag = simpleName;
                    UserApi.queryRiskAssessmentSwitch(new EventCallback(event));

                } else {
                    // Request code 101 makes the activity either close or reload when the invest
                    // page returns.
                    CouponProjectInvestActivity.start(getActivity(), investDetail, 101);
                }
            }
        }
    }

    /**
     * 是否开启评测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent responseEvent) {
        if (!simpleName.equals(responseEvent.tag)) {
            Logger.d(simpleName, "消息误入responseEvent.tag:" + responseEvent.tag);
            return;
        }

        // The dialog is dismissed before the error check, so a failed query does not leave it
        // showing.
        loadingDialog.dismissDialog();

        String errorMessage = ErrorMessageUtils.getErrorMessage(mActivity, responseEvent.state, responseEvent.result);
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
            return;
        }
        // This unchecked cast relies on this event carrying a Response<RiskAssessmentSwitchBean>.
        Response<RiskAssessmentSwitchBean> response = (Response<RiskAssessmentSwitchBean>) responseEvent.result;
        RiskAssessmentSwitchBean riskBean = response.data;
        if (riskBean.open) {//开启评测
            AssessWebActivity.start(mActivity, null, assessQuestionUrl);
        } else {
            // Request code 0 has no case in the activity's onActivityResult.
            CouponProjectInvestActivity.start(getActivity(), investDetail, 0);
        }
    }

    //=====================config
    private void resetConfig() {
        AppTipEvents.postTagUpdate(simpleName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        // Beans tagged for other screens are ignored.
        if (AppTipEvents.isTagMatch(simpleName, configBean)) {
            applyConfig(configBean);
        }
    }

    private void applyConfig(XNAppTipConfigBean configBean) {
        // This URL is what onClickJoin checks before querying the assessment switch.
        assessQuestionUrl = configBean.assessQuestionUrl;
    }
}
