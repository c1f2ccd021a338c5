/*
 * Shows one monthly product's details: the remaining amount, the rate or rate range, a
 * withdrawal-date tip, the invest button state, a bar chart of monthly rates and an optional
 * newcomer tip. Data arrives through showProjectInfo. Until onCreateView has bound the views, it
 * waits in a RunnableQueue that onCreateView runs after binding. A tap on the invest button leads
 * to login, to a risk-assessment switch query or straight to the invest screen. Replies come back
 * over the event bus. The assessment URL comes from an app-tip config event that is requested when
 * the view is created.
 */
package com.quatatec.finance.ui.invest.monthly;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.BarChartView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月月车产品首页详情
 */
public class MonthlyProductHomeInfoFragment extends BaseFragment {
    @BindView(R.id.btn_invest)
    Button mBtnSubmit;//投资按钮
    @BindView(R.id.project_remain_amout)
    TextView mTvRemainingBalance; //剩余价值

    @BindView(R.id.project_detail_info)
    TextView mTvProjectDesTip; // 描述提示
    @BindView(R.id.tv_item_rate)
    TextView mTvAnnunalRate;
    @BindView(R.id.tv_chart_info1)
    TextView mTvChartinfo1;
    @BindView(R.id.tv_project_top_tip)
    TextView mTvTopTip;
    @BindView(R.id.barChart)
    BarChartView mChartView;
    /**
     * Set only by setAssessUrl when the matching config event arrives; while it is empty,
     * onClickInvest skips the risk-assessment check and opens the invest screen directly.
     */
    String assessUrl;
    private LoadingHelper loadingHelper;
    /**
     * 产品id
     */
    private String productId;
    /**
     * 产品名字
     */
    @SuppressWarnings("unused")
    private String productName;
    /**
     * Fixed in onCreateView and passed unchanged to MonthlyProjectInvestActivity.
     */
    private String productType;

    /**
     * 产品信息
     */
    private MonthlyProjectDetailInfo projectInfo;

    /**
     * 绑定状态, 当前已经绑定
     */
    private boolean viewBound = false;
    /**
     * Used only to post the delayed chart refresh after bindDetailInfo has filled the chart.
     */
    private Handler handler = new Handler();
    /**
     * Holds ShowInfoTask entries enqueued by showProjectInfo while views are unbound; onCreateView
     * runs them once binding is done.
     */
    private RunnableQueue frameHelper = new RunnableQueue();

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingHelper();
        registerEventBus();
        // Product id and name come from the host activity's Intent extras, not from fragment
        // arguments.
        Intent intent = getActivity().getIntent();
        productType = "MMN";
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.activity_monthly_project_home, null);
        ButterKnife.bind(this, mainView);
        // The flag and runAll come after ButterKnife.bind, because queued tasks call
        // bindDetailInfo, which writes to the bound views.
        viewBound = true;
        frameHelper.runAll();
        // Asks for the config that supplies assessUrl; the answer arrives later in processConfig.
        requestConfig();
        return mainView;
    }

    /**
     * Callers may pass data before or after the view exists; either way bindDetailInfo runs once
     * the views are bound.
     */
    public void showProjectInfo(MonthlyProjectDetailInfo mProjectInfo) {
        if (!viewBound) {
            // 视图尚未绑定时先排队，待onCreateView中执行
            frameHelper.enqueue(new ShowInfoTask(this, mProjectInfo));
        } else {
            bindDetailInfo(mProjectInfo);
        }
    }

    private void showAnnualRate() {
        // Equal minimum and maximum use the single-rate template; otherwise both values fill the
        // range template, each formatted by StringUtils.formatTwoDecimals.
        if (projectInfo.minAnnualRate == projectInfo.maxAnnualRate) {
            mTvAnnunalRate.setText(Html.fromHtml(
                    getString(R.string.detail_single_rate_html,
                            StringUtils.formatTwoDecimals(projectInfo.minAnnualRate))));
        } else {
            mTvAnnunalRate.setText(Html.fromHtml(
                    getString(R.string.detail_multi_rate_html,
                            StringUtils.formatTwoDecimals(projectInfo.minAnnualRate),
                            StringUtils.formatTwoDecimals(projectInfo.maxAnnualRate))));
        }
    }

    /**
     * 绑定项目详情的数据
     */
    private void bindDetailInfo(Object dataObj) {
        // The local variable shadows the field; typeName is overwritten before the object is
        // stored, so the invest screen receives this title.
        MonthlyProjectDetailInfo projectInfo = (MonthlyProjectDetailInfo) dataObj;
        projectInfo.typeName = getString(R.string.monthly_title);
        this.projectInfo = projectInfo;

        mTvRemainingBalance.setText(String.format(getString(R.string.detail_remain_amount),
                FormatUtils.formatCurrency(true, projectInfo.remainingAmount)));

        showAnnualRate();
        mTvProjectDesTip.setText(Html.fromHtml(getString(R.string.monthly_detail_tip2, projectInfo.ableWithdrawDate)));

        // The amounts are truncated to int before the test, so a maxInvestAmount of 0.5 counts as
        // sold out. A logged-in user with ableBuyAmount 0 sees the user-limit text, while a
        // logged-out user is never blocked by ableBuyAmount.
        if ((int) projectInfo.maxInvestAmount <= 0 || (AccountManager.getInstance().isLogin() && (int) projectInfo.ableBuyAmount <= 0)) {
            mBtnSubmit.setEnabled(false);

            if ((int) projectInfo.maxInvestAmount <= 0) {
                mBtnSubmit.setText(R.string.full_tatus);
            } else {
                mBtnSubmit.setText(R.string.current_project_user_full_amount_tip);
            }

        } else {

            // Reached only when buying is possible. Logged-out users get an enabled
            // login-to-invest button; logged-in users depend on ifInvest.
            if (AccountManager.getInstance().isLogin()) {
                if (projectInfo.ifInvest) {
                    // An empty remark gives a one-line label; otherwise the two-line template
                    // shows the label and the remark.
                    if (TextUtils.isEmpty(projectInfo.investButtonRemark)) {
                        mBtnSubmit.setText(R.string.current_invest_immediately);
                    } else {
                        mBtnSubmit.setText(Html.fromHtml(getString(R.string.current_invest_btn_two_line, getString(R.string.current_invest_immediately), projectInfo.investButtonRemark)));
                    }
                    mBtnSubmit.setEnabled(true);
                } else {
                    // When ifInvest is false, the button is disabled but still shows the two-line
                    // label with the remark.
                    mBtnSubmit.setEnabled(false);
                    mBtnSubmit.setText(Html.fromHtml(getString(R.string.current_invest_btn_two_line, getString(R.string.current_invest_immediately), projectInfo.investButtonRemark)));
                }

            } else {
                mBtnSubmit.setText(R.string.detail_login_invest);
                mBtnSubmit.setEnabled(true);
            }
        }

        // With no rateList, the chart caption is hidden. An empty list still shows the caption and
        // starts the chart at -1, because minMonthlyRate returns 0.
        if (projectInfo.rateList != null) {
            int size = projectInfo.rateList.size();
            List<String> titles = new ArrayList<>(size);
            List<BarChartView.BarChartEntry> items = new ArrayList<>(size);
            List<Double> rookieRate = projectInfo.rookieRate;

            for (int i = 0; i < size; i++) {
                titles.add(projectInfo.rateList.get(i).month);
                // A bar gets a second value only when rookieRate has a non-null value at the same
                // index. Other bars carry only the monthly rate, so rookieRate may be shorter than
                // rateList.
                if (rookieRate != null && rookieRate.size() > i && rookieRate.get(i) != null) {
                    items.add(new BarChartView.BarChartEntry(new double[]{projectInfo.rateList.get(i).mmnRates, rookieRate.get(i)}));
                } else {
                    items.add(new BarChartView.BarChartEntry(projectInfo.rateList.get(i).mmnRates));
                }
            }

            // The chart starts one unit below the lowest monthly rate: rates 5.2, 4.8 and 6.0 give
            // a minimum of 4.8 and a start of 3.8. Newcomer rates are not considered.
            double minValue = minMonthlyRate(projectInfo.rateList);
            minValue -= 1;
            mChartView.setStartChart(minValue);
            mChartView.setXData(titles);
            // The chart refresh posted next runs 300 ms after the data is set, through the field
            // handler.
            mChartView.setBarData(items);

            //延迟刷新
            handler.postDelayed(new ChartRefreshTask(this), 300L);

            mTvChartinfo1.setVisibility(View.VISIBLE);
        } else {
            mTvChartinfo1.setVisibility(View.GONE);
        }

        // 新手项目显示提示
        if (projectInfo.specialArea == 2 && !TextUtils.isEmpty(projectInfo.rookieRemark)) {
            mTvTopTip.setText(projectInfo.rookieRemark);
            mTvTopTip.setVisibility(View.VISIBLE);
        } else {
            mTvTopTip.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan for the smallest mmnRates; returns 0.0 for a null or empty list.
     */
    private double minMonthlyRate(List<MonthlyProjectDetailInfo.RateInfo> lines) {
        double minValue = 0.0d;
        if (lines != null && !lines.isEmpty()) {
            minValue = lines.get(0).mmnRates;
            for (int i = 1; i < lines.size(); i++) {
                if (minValue > lines.get(i).mmnRates) {
                    minValue = lines.get(i).mmnRates;
                }
            }
        }
        return minValue;
    }

    @OnClick(R.id.btn_invest)
    void onClickInvest(View v) {
        // Every tap is recorded under a fixed id before the login check.
        ClickStatistics.recordClick("90003");
        // Request code 110 is the same code WealthDetailInfoActivity.onActivityResult checks to
        // re-fetch after a successful login.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            Logger.d(mSimpleName, "userInfo: " + userInfo);

            // With a null user, nothing happens beyond the log line.
            if (userInfo != null) {
                if (!userInfo.hasRiskAssessment && !TextUtils.isEmpty(assessUrl)) {
                    // The dialog stays up until proccessListResponse receives an event carrying
                    // this fragment's tag.
                    loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
                    MessageEvent.RiskAssessSwitchEvent event = new MessageEvent.RiskAssessSwitchEvent();
                    // The tag lets proccessListResponse drop switch events sent for other screens.
                    event.tag = mSimpleName;
                    UserApi.queryRiskAssessmentSwitch(new EventCallback(event));
                } else {
                    MonthlyProjectInvestActivity.start(getActivity(), true, productType, projectInfo, 101);
                }
            }
        }
    }

    /**
     * 查询是否开通风测处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent responseEvent) {
        // Events with another tag return before the dialog is dismissed, so only this fragment's
        // own reply closes it.
        if (!mSimpleName.equals(responseEvent.tag)) {
            Logger.d(mSimpleName, "消息误入responseEvent.tag:" + responseEvent.tag);
            return;
        }

        // Dismiss loading dialog
        loadingHelper.dismissDialog();

        // 展示错误信息，并return处理
        String msg = ErrorMessageUtils.getErrorMessage(mActivity, responseEvent.state, responseEvent.result);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            // Reached only when ErrorMessageUtils reports no message; the result is then read as a
            // Response carrying the switch bean.
            RiskAssessmentSwitchBean bean = ((Response<RiskAssessmentSwitchBean>) responseEvent.result).data;
            // With the switch open, the assessment page opens instead of the invest screen; with
            // it closed, investing continues as if no assessment were needed.
            if (bean.open) {
                AssessWebActivity.start(mActivity, null, assessUrl);
            } else {
                MonthlyProjectInvestActivity.start(getActivity(), true, productType, projectInfo, 101);
            }
        }
    }

    /**
     * 请求服务器配置信息
     */
    private void requestConfig() {
        // Posts a tag update under mSimpleName; processConfig accepts only replies that
        // AppTipEvents matches to this tag.
        AppTipEvents.postTagUpdate(mSimpleName);
    }

    /**
     * 更新配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean responseEvent) {
        if (AppTipEvents.isTagMatch(mSimpleName, responseEvent)) {
            setAssessUrl(responseEvent);
        }
    }

    private void setAssessUrl(XNAppTipConfigBean responseEvent) {
        assessUrl = responseEvent.assessQuestionUrl;
    }
}
