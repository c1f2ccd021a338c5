/*
 * Shows one investment product's detail: its remaining amount, its annual rate or rate range, its
 * remark text, a line chart of its rates, and an invest button whose state follows project status,
 * login and purchase limits. Detail arrives through updateDetail, and if the view is not inflated
 * yet the binding is queued and replayed in onCreateView. Clicking invest either opens login, or
 * queries a risk-assessment switch over the event bus and then opens the assessment page or the
 * invest screen, or opens the invest screen directly. Before investing opens, a countdown timer
 * drives the button text, then switches the status and redraws the button.
 */
package com.quatatec.finance.ui.invest.wealth;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WealthProjectDetailInfoFragment extends XNBaseFragment {
    @BindView(R.id.lineChart)
    WealthLineChart mLineChart;

    @BindView(R.id.tv_item_rate)
    TextView mTvAnnunalRate;

    @BindView(R.id.tv_chart_ytitle)
    TextView mTvChartDesc;

    @BindView(R.id.tv_chart_tip)
    TextView mTvChartTip;

    @BindView(R.id.tv_rate_tip)
    TextView mTvRateTip;

    @BindView(R.id.project_remain_amout)
    TextView mTvRemainingBalance;

    @BindView(R.id.project_detail_info)
    TextView mTvProductExplain;

    @BindView(R.id.btn_invest)
    Button mBtnSubmit;


    private static final int AXIS_LABEL_COUNT = 6;

    /**
     * Running totals built from rates, one per rate, rebuilt on every bindDetail and read back
     * through getCumulativeReturn.
     */
    private List<Double> cumulativeReturns;
    private CountdownTimer countdownTimer;

    /**
     * After bindDetail this is never null, because a null list from the detail is replaced with an
     * empty one.
     */
    List<Double> rates;
    InvestProjectDetail projectDetail;
    /**
     * Filled only by a matching tip-config event; while it is empty, an invest click skips the
     * switch query.
     */
    private String assessUrl;

    /**
     * Set from detail.status in bindDetail and set to BID when the countdown finishes.
     */
    public KeyConstants.ProjectStatus projectStatus;

    private LoadingHelper progressDialog;

    /**
     * Becomes true in onCreateView before the queue is drained, so later updateDetail calls bind
     * straight away.
     */
    private boolean viewReady = false;
    // Tasks queued until the view has been created
    private RunnableQueue deferredTasks = new RunnableQueue();

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            // Tag 0 is the same tag that startCountdown starts the timer with.
            countdownTimer.cancel(0);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created here because the invest click and the switch response both use it.
        progressDialog = new LoadingHelper();
        registerEventBus();
        View root = inflater.inflate(R.layout.fragment_wealth_detail_info, null);
        // Views must be bound before viewReady is set and queued tasks run, since a queued
        // BindDetailTask writes to these views.
        ButterKnife.bind(this, root);
        viewReady = true;
        deferredTasks.runAll();
        requestTipConfig();
        return root;
    }

    public void updateDetail(final InvestProjectDetail detail) {
        // Before onCreateView the bound views are null, so the detail is held in deferredTasks
        // until the view exists.
        if (!viewReady) {
            deferredTasks.enqueue(new BindDetailTask(this, detail));
        } else {
            bindDetail(detail);
        }
    }

    private void showAnnualRate(InvestProjectDetail detail) {
        // The same bound shows one rate through the single-rate template; otherwise both bounds
        // fill the range template.
        if (detail.minAnnualRate == detail.maxAnnualRate) {
            mTvAnnunalRate.setText(Html.fromHtml(getString(
                    R.string.detail_single_rate_html,
                    StringUtils.formatTwoDecimals(detail.minAnnualRate))));
        } else {
            mTvAnnunalRate.setText(Html.fromHtml(getString(
                    R.string.detail_multi_rate_html,
                    StringUtils.formatTwoDecimals(detail.minAnnualRate),
                    StringUtils.formatTwoDecimals(detail.maxAnnualRate))));
        }
    }

    void bindDetail(InvestProjectDetail detail) {
        mTvRemainingBalance.setText(String.format(getString(R.string.detail_remain_amount),
                FormatUtils.formatCurrency(true, detail.remainingAmount)));

        showAnnualRate(detail);

        mTvProductExplain.setText(detail.remark);

        mTvChartDesc.setText(getString(R.string.wealth_chart_tip, detail.unitOfTermsText));
        // Stored before the status and chart steps, because updateSubmitButton, startCountdown and
        // computeCumulativeReturns read projectDetail.
        this.projectDetail = detail;

        try {
            // A null status is mapped to -1 before valueOf. If parsing or valueOf throws, the
            // button is only disabled and keeps its current text.
            projectStatus = KeyConstants.ProjectStatus.valueOf(detail.status == null ? -1 : Integer.parseInt(detail.status));
            updateSubmitButton(detail);
        } catch (Exception e) {
            mBtnSubmit.setEnabled(false);
        }


        rates = detail.rates;
        if (rates == null) {
            rates = new ArrayList<Double>();
        }
        computeCumulativeReturns();
        setupLineChart();

    }

    /**
     * Branches are checked in order: not yet open (countdown), sold out, a logged-in user with no
     * buyable amount left, then login state and ifInvest. ableBuyAmount is cut to int first, so
     * 0.5 counts as nothing left.
     */
    private void updateSubmitButton(InvestProjectDetail detail) {
        if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            // 倒计时
            mBtnSubmit.setEnabled(true);
            mBtnSubmit.setClickable(false);
            mBtnSubmit.setTextColor(Color.WHITE);
            startCountdown();
        } else if (detail.remainingAmount <= 0) {
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setText(R.string.full_tatus);
        } else if (AccountManager.getInstance().isLogin() && (int) detail.ableBuyAmount <= 0) {
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setText(R.string.current_project_user_full_amount_tip);
        } else {
            if (AccountManager.getInstance().isLogin()) {
                if (detail.ifInvest) {

                    // A non-empty limitInvestTip becomes a second line under the invest label
                    // through the two-line HTML template.
                    if (TextUtils.isEmpty(detail.limitInvestTip)) {
                        mBtnSubmit.setText(R.string.current_invest_immediately);
                    } else {
                        mBtnSubmit.setText(
                                Html.fromHtml(
                                        getString(R.string.current_invest_btn_two_line,
                                                getString(R.string.current_invest_immediately),
                                                detail.limitInvestTip)));
                    }
                    mBtnSubmit.setClickable(true);
                    mBtnSubmit.setEnabled(true);

                } else {
                    // The user may not invest, so the button is disabled but still shows the label
                    // and the limit tip.
                    mBtnSubmit.setEnabled(false);
                    mBtnSubmit.setText(
                            Html.fromHtml(getString(R.string.current_invest_btn_two_line,
                                    getString(R.string.current_invest_immediately),
                                    detail.limitInvestTip)));
                }
            } else {
                // Stays clickable while logged out, because onClickInvest sends these clicks to
                // the login screen.
                mBtnSubmit.setText(R.string.detail_login_invest);
                mBtnSubmit.setClickable(true);
                mBtnSubmit.setEnabled(true);
            }
        }
    }

    /**
     * Each rate is read as a percent, scaled by numerator/denominator and by 10000, then added to
     * the running total. With rates [3.65, 3.65], numerator 1 and denominator 365, each step is
     * 3.65/100 × (1/365) × 10000 = 1.0, giving [1.0, 2.0].
     */
    private void computeCumulativeReturns() {

        double cumulative = 0.0;
        double numerator = projectDetail.numerator;
        double denominator = projectDetail.denominator;
        cumulativeReturns = new ArrayList<Double>();
        for (int i = 0; i < rates.size(); i++) {
            cumulative += rates.get(i) / 100 * (numerator / denominator) * 10000;
            cumulativeReturns.add(cumulative);
        }
    }

    /**
     * dayAfter is a zero-based index into the totals; an index past the end, or a call before any
     * totals exist, returns 0.0.
     */
    double getCumulativeReturn(int dayAfter) {
        if (cumulativeReturns != null && dayAfter < cumulativeReturns.size()) {
            return cumulativeReturns.get(dayAfter);
        }
        return 0.0;
    }

    /**
     * When termUnit contains the MONTH marker, MORE is put in front of it; any other unit comes
     * back unchanged.
     */
    String formatTermUnit(String termUnit) {
        final String MONTH = "月";
        final String MORE = "个";
        if (termUnit.indexOf(MONTH) != -1) {
            // 月，改为个月
            termUnit = MORE + termUnit;
        }
        return termUnit;
    }

    /**
     * These formatters are built once with this fragment and reused by every setupLineChart call.
     */
    private IAxisValueFormatter xAxisFormatter = new XAxisLabelFormatter(this);
    private IAxisValueFormatter yAxisFormatter = new YAxisLabelFormatter(this);
    private IValueFormatter valueFormatter = new ChartValueLabelFormatter(this);

    private void setupLineChart() {

        int color = getResources().getColor(R.color.disable_color);
        mLineChart.setDescription("");

        mLineChart.setScaleEnabled(false);

        mLineChart.getLegend().setEnabled(false);

        mLineChart.setOnChartValueSelectedListener(new ChartSelectListener(this));

        //x轴配置
        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // A single rate gets 3 evenly forced labels; otherwise there is one label per rate.
        int xLabelCount = rates.size() == 1 ? 3 : rates.size();
        mLineChart.getXAxis().setLabelCount(xLabelCount, true);
        mLineChart.getXAxis().setValueFormatter(xAxisFormatter);
        mLineChart.getXAxis().setTextSize(12F);
        mLineChart.getXAxis().setTextColor(color);
        mLineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.financial_planner_line_color));

        //y轴配置
        YAxis yLeft = mLineChart.getAxisLeft();
        // The y range is padded by a fifth of the data span on each side: rates from 4.0 to 5.0
        // give interval 0.2 and an axis from 3.8 to 5.2. A single rate instead gets 0 to value+1,
        // so 4.2 gives 0 to 5.2.
        if (rates != null && rates.size() > 1) {
            double max = findMax(rates);
            double min = findMin(rates);
            double interval = (max - min) / 5.0;
            float minValue = toFloat(min - interval);
            float maxValue = toFloat(max + interval);
            yLeft.setAxisMinValue(minValue);
            yLeft.setAxisMaxValue(maxValue);
        } else if (rates != null && !rates.isEmpty()) {
            double value = rates.get(0);
            yLeft.setAxisMinValue((float) 0);
            yLeft.setAxisMaxValue(toFloat(value + 1));
        } else {
            // With no rates the method stops here, so no data is set, nothing is highlighted and
            // the chart tip stays as it was.
            return;
        }

        // The true flag forces exactly AXIS_LABEL_COUNT evenly spaced labels between the bounds
        // set above.
        yLeft.setLabelCount(AXIS_LABEL_COUNT, true);
        yLeft.setGridColor(getResources().getColor(R.color.financial_planner_line_color));
        yLeft.setDrawAxisLine(false);
        yLeft.setValueFormatter(yAxisFormatter);
        yLeft.setTextSize(12F);
        yLeft.setTextColor(color);

        YAxis yRight = mLineChart.getAxisRight();
        yRight.setDrawAxisLine(false);
        yRight.setDrawLabels(false);
        yRight.setDrawGridLines(false);

        // Data is set only after both axes are configured, and it must be in place before
        // highlightMiddle picks an entry.
        mLineChart.setData(createLineData());

        highlightMiddle();
    }

    /**
     * Entry x values start at 1 (see createLineData), so with 5 rates the middle is 5/2+1 = 3 and
     * with 4 rates it is 4/2 = 2. Data set index 0 is the only set.
     */
    private void highlightMiddle() {
        int middle;
        if (rates.size() % 2 == 0) {
            middle = rates.size() / 2;
        } else {
            middle = rates.size() / 2 + 1;
        }
        mLineChart.highlightValue(middle, 0);
        mTvChartTip.setVisibility(View.VISIBLE);
    }

    private float toFloat(double value) {
        // The double is converted exactly to a BigDecimal, then narrowed to float.
        return new BigDecimal(value).floatValue();
    }

    private double findMin(List<Double> argList) {
        // The list must not be empty; setupLineChart calls this only when it has more than one
        // rate.
        double min = argList.get(0);
        for (int i = 1; i < argList.size(); i++) {
            if (min > argList.get(i)) {
                min = argList.get(i);
            }
        }
        return min;
    }

    private double findMax(List<Double> argList) {
        double max = argList.get(0);
        for (int i = 1; i < argList.size(); i++) {
            if (max < argList.get(i)) {
                max = argList.get(i);
            }
        }
        return max;
    }

    private LineData createLineData() {
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < rates.size(); i++) {
            float val = new BigDecimal(rates.get(i)).floatValue();
            // x is the index plus 1, the scale that highlightMiddle and the x-axis formatter work
            // on.
            values.add(new Entry(i + 1, val));
        }
        LineDataSet set1 = new LineDataSet(values, null);

        set1.setLineWidth(1f);

        // Circles and value labels are turned off; their color, size and formatter settings only
        // matter if they are turned back on.
        set1.setDrawCircles(false);
        set1.setCircleColor(getResources().getColor(R.color.line_chart_color));
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);

        set1.setDrawValues(false);
        set1.setValueTextColor(getResources().getColor(R.color.line_chart_color));
        set1.setValueTextSize(10f);
        set1.setValueFormatter(valueFormatter);

        set1.setColor(getResources().getColor(R.color.line_chart_color));
        set1.setFillColor(getResources().getColor(R.color.line_chart_fill_color));
        set1.setDrawFilled(true);
        set1.setDrawHorizontalHighlightIndicator(false);

        // selection
        set1.setHighLightColor(getResources().getColor(R.color.line_chart_color));
        set1.setHighlightLineWidth(1F);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);

        return new LineData(dataSets);
    }

    private void requestTipConfig() {
        // Posts a request tagged with mSimpleName; the answer comes back as an event handled by
        // processConfig.
        AppTipEvents.postTagUpdate(mSimpleName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {

        // Config events go to every subscriber, so only the one whose tag matches this fragment's
        // name is used.
        if (AppTipEvents.isTagMatch(mSimpleName, config)) {
            applyAssessConfig(config);
        }
    }

    private void applyAssessConfig(XNAppTipConfigBean config) {
        this.assessUrl = config.assessQuestionUrl;
    }

    @OnClick(R.id.btn_invest)
    void onClickInvest(View view) {
        // The event code is passed as it stands to ClickStatistics.
        ClickStatistics.recordClick("90003");
        if (!AccountManager.getInstance().isLogin()) { // 跳转到登陆界面
            // 110 is the request code for the login screen.
            LoginActivity.start(getActivity(), 110);
            return;
        }
        final UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        Logger.d(mSimpleName, "userInfo: " + userInfo);
        // With no user info, the click does nothing.
        if (userInfo != null) {
            // The switch query runs only for users without a risk assessment and a loaded assess URL;
            // otherwise investing proceeds directly.
            if (!userInfo.hasRiskAssessment
                    && !TextUtils.isEmpty(assessUrl)) {
                // A non-cancelable loading dialog stays up until proccessListResponse dismisses
                // it.
                progressDialog.showDialog(mActivity, false,
                        getString(R.string.xn_loading));
                ListRefreshEvents.RiskAssessEventBase responseEvent = new MessageEvent.RiskAssessSwitchEvent();
                // The tag lets proccessListResponse drop switch responses that were requested by
                // other screens.
                responseEvent.tag = mSimpleName;
                UserApi.queryRiskAssessmentSwitch(
                        new EventCallback(responseEvent));
            } else {
                goToInvest();
            }
        }
    }

    /**
     * 查询风险测评开关结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RiskAssessSwitchEvent responseEvent) {
        // Replies to other tags return before the dialog is touched, so only this fragment's own
        // request closes its dialog.
        if (!mSimpleName.equals(responseEvent.tag)) {
            Logger.d(mSimpleName, "消息误入" + "responseEvent.tag:"
                    + responseEvent.tag);
            return;
        }
        progressDialog.dismissDialog();
        // A non-empty message means the query failed and is only shown as a toast. Otherwise the
        // result is read as a Response carrying a RiskAssessmentSwitchBean.
        final String msg = ErrorMessageUtils.getErrorMessage(mActivity, responseEvent.state, responseEvent.result);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            RiskAssessmentSwitchBean bean = (RiskAssessmentSwitchBean) (((Response) responseEvent.result).data);
            // If the switch is open the user must take the assessment at assessUrl first; if it is
            // closed, investing goes ahead.
            if (bean.open) {
                AssessWebActivity.start(mActivity, null, assessUrl);
            } else {
                goToInvest();
            }
        }
    }

    /**
     * 去投资页面
     */
    private void goToInvest(){
        MonthlyProjectDetailInfo monthlyProjectDetailInfo = new MonthlyProjectDetailInfo();
        // Copies the project fields that the invest screen needs; minLimitationAmount is cut to
        // int. The screen opens with "FLEX" and request code 101.
        monthlyProjectDetailInfo.minInvestAmount = (int) projectDetail.minLimitationAmount;
        monthlyProjectDetailInfo.earningsShowDate = projectDetail.interestDate;
        monthlyProjectDetailInfo.ableBuyAmount = projectDetail.ableBuyAmount;
        monthlyProjectDetailInfo.productId = projectDetail.id;
        monthlyProjectDetailInfo.productName = projectDetail.name;
        monthlyProjectDetailInfo.lockTerms = projectDetail.lockTerms;
        monthlyProjectDetailInfo.raise = projectDetail.divisorAmount;
        monthlyProjectDetailInfo.type = projectDetail.type;
        monthlyProjectDetailInfo.specialArea = projectDetail.specialArea;
        monthlyProjectDetailInfo.typeName = projectDetail.typeName;
        monthlyProjectDetailInfo.remainingAmount = projectDetail.remainingAmount;
        MonthlyProjectInvestActivity.start(getActivity(), true, "FLEX", monthlyProjectDetailInfo, 101);
    }

    private void startCountdown() {
        long startRemain = CommonUtils.getRemainingSeconds(projectDetail.startInvestingTime);
        // A countdown starts only when the start time is still in the future.
        if (startRemain > 0) {
            // 开始倒计时
            if (countdownTimer == null) {
                countdownTimer = new CountdownTimer(getActivity());
                countdownTimer.setListener(new CountdownCallback());
            }
            final long current = SystemClock.elapsedRealtime();
            countdownTimer.cancel(Integer.valueOf(0));
            // The end time is on the elapsedRealtime clock: 90 seconds left gives current + 90000
            // ms.
            countdownTimer.start(Integer.valueOf(0), current, current
                    + startRemain * 1000);
        }
    }

    /**
     * Receives the countdown events for tag 0: it refreshes the button text on every tick and
     * reopens the button at the end.
     */
    class CountdownCallback implements CountdownTimer.CountdownListener {

        @Override
        public void onFinish(int tag) {
            // Setting BID makes updateSubmitButton skip the countdown branch and pick the normal
            // purchase state.
            projectStatus = KeyConstants.ProjectStatus.BID;
            updateSubmitButton(projectDetail);
        }

        @Override
        public void onTick(int tag, long day, long hour, long minute,
                           long second) {
            // Ticks that arrive after the activity is gone or finishing are dropped, since
            // getString needs a live host.
            if ((getActivity() == null) || (getActivity().isFinishing())) {
                return;
            }

            Spanned info = null;

            // The template is chosen by the largest non-zero unit: 0 days and 2 hours uses the
            // hour-minute-second template, and only seconds left uses the seconds-only one.
            if (day != 0) {
                // 显示天，时，分，秒
                info = Html
                        .fromHtml(getString(
                                R.string.detail_project_countdown_color_tip, day,
                                hour, minute, second));
            } else if (hour != 0) {
                // 显示时，分，秒
                info = Html
                        .fromHtml(getString(
                                R.string.detail_project_countdown_color_tip2, hour,
                                minute, second));
            } else if (minute != 0) {
                // 显示分，秒
                info = Html.fromHtml(
                        getString(R.string.detail_project_countdown_color_tip3, minute,
                                second));
            } else {
                // 显示秒
                info = Html.fromHtml(getString(
                        R.string.detail_project_countdown_color_tip4, second));
            }

            // toString keeps only the plain text of the formatted template, and the fixed suffix
            // is added after it.
            mBtnSubmit.setText(info.toString() + "可购买");
        }

    }
}
