/*
 * Shows one wealth product: its rates, remaining amount, description, an invest button driven by
 * project status and login, and a line chart of per-period rates. Data enters through showDetail;
 * calls made before the view is inflated are queued and replayed from onCreateView. bindDetail
 * then fills the views, computes cumulative earnings and builds the chart. The formatters and
 * selection listener read the shared rates, detail and cumulativeEarnings fields while drawing.
 * Tapping invest opens login, starts a risk-assessment switch query whose reply returns through
 * the event bus, or opens the investment screen.
 */
package com.quatatec.finance.ui.invest.detail4;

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

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.HttpCall;
import com.quatatec.finance.core.http.BankCardEvents.BankCall131;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class WealthDetailFragment extends BaseFragment {
    /**
     * Forced label count for the left axis, and the base of the padding step in setupChart.
     */
    private static final int Y_AXIS_LABEL_COUNT = 6;

    Button investButton;

    ProfitChartView lineChart;
    TextView chartYTitleText;
    TextView rateTipText;
    TextView chartTipText;
    TextView detailInfoText;
    TextView rateText;
    TextView remainAmountText;
    InvestProjectDetail detail;

    /**
     * Set in onCreateView; showDetail checks it to choose between binding now and queueing.
     */
    private boolean viewCreated = false;
    /**
     * Parsed from detail.status in bindDetail. DEFAULT starts the countdown, and
     * ButtonCountdownListener switches it to BID when the countdown ends.
     */
    public KeyConstants.ProjectStatus projectStatus;
    private CountdownTimer countdownTimer;
    private LoadingHelper loader;

    /*
     * 存储每期的利率
     */
    List<Double> rates;

    /*
     * 存储累计金额
     */
    private List<Double> cumulativeEarnings;

    /**
     * Holds ShowDetailTask instances posted before the view exists; it is drained in onCreateView.
     */
    private RunnableQueue delayedRunner = new RunnableQueue();

    /**
     * 风险评估问卷地址
     */
    private String assessUrl;

    /**
     * The formatters get the fragment itself, so they read rates and detail at draw time rather
     * than copies.
     */
    private com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter = new XAxisLabelFormatter(this);

    private com.github.mikephil.charting.formatter.IAxisValueFormatter yAxisFormatter = new ChartDecimalFormatter(this);

    private com.github.mikephil.charting.formatter.IValueFormatter valueFormatter = new ChartPercentFormatter(this);

    /**
     * Returns 0 when the list is missing or pos is past its end, so the tip still shows a value.
     */
    double getEarningAt(int pos) {
        return cumulativeEarnings != null && pos < cumulativeEarnings.size() ?
                cumulativeEarnings.get(pos) : 0;
    }

    /*
     * 获取rates的最小值
     */
    private double findMinRate(List<Double> rates) {
        // Expects a non-empty list; setupChart calls it only when there are at least two rates.
        double minRate = rates.get(0);
        for (int i = 1; i < rates.size(); i++) {
            if (minRate > rates.get(i)) {
                minRate = rates.get(i);
            }
        }
        return minRate;
    }

    /**
     * Converts through a BigDecimal of the exact double, then narrows to the float the chart API
     * takes.
     */
    private float toFloat(double value) {
        return new BigDecimal(value).floatValue();
    }

    // 单位含“月”时前面补“个”
    String formatUnit(String unit) {
        int index = unit.indexOf("月");
        if (index != -1) {
            return "个" + unit;
        }
        return unit;
    }

    /**
     * Each period adds rate/100 × numerator/denominator × 10000 to a running total. For example,
     * rates [6, 6] with numerator 1 and denominator 12 give 50 per period, so the list is [50,
     * 100]. Reads this.detail, so bindDetail must assign it first.
     */
    private void computeCumulativeEarnings() {
        double total = 0;
        double numerator = detail.numerator;
        double period = detail.denominator;
        cumulativeEarnings = new ArrayList<>();
        for (int i = 0; i < rates.size(); i++) {
            double one = rates.get(i) / 100.0 * (numerator / period) * 10000;
            total += one;
            cumulativeEarnings.add(total);
        }
    }

    /**
     * Delivered by the event bus on the main thread; configs for other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(TAG, config)) {
            updateAssessUrl(config);
        }
    }

    /**
     * 从配置中读取风险评估问卷地址
     */
    private void updateAssessUrl(XNAppTipConfigBean config) {
        // A non-empty value makes onInvestClick query the risk-assessment switch for users without
        // an assessment.
        assessUrl = config.assessQuestionUrl;
    }

    /*
     * 获取rates的最大值
     */
    private double findMaxRate(List<Double> rates) {
        double maxRate = rates.get(0);
        for (int i = 1; i < rates.size(); i++) {
            if (maxRate < rates.get(i)) {
                maxRate = rates.get(i);
            }
        }
        return maxRate;
    }

    private void setupChart() {
        // The disable_color resource colours the text of both axes.
        int yellowColor = getResources().getColor(R.color.disable_color);
        lineChart.setDescription("");
        lineChart.setScaleEnabled(false);
        lineChart.getLegend().setEnabled(false);

        lineChart.setOnChartValueSelectedListener(new ChartSelectionListener(this));

        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //调整条目个数在单个产品时，只展示第一期的时间
        int count = rates.size() == 1 ? 3 : rates.size();
        lineChart.getXAxis().setLabelCount(count, true);
        lineChart.getXAxis().setValueFormatter(xAxisFormatter);
        lineChart.getXAxis().setTextSize(12);
        lineChart.getXAxis().setTextColor(yellowColor);
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.financial_planner_line_color));

        YAxis yAxis = lineChart.getAxisLeft();
        // Pads the range by one label step on each side. For example, max 6 and min 4 give a step
        // of (6-4)/5 = 0.4, so the axis runs from 3.6 to 6.4 with six forced labels.
        if (rates != null && rates.size() > 1) {
            double maxRate = findMaxRate(rates);
            double minRate = findMinRate(rates);
            double interval = (maxRate - minRate) / ((double) (Y_AXIS_LABEL_COUNT - 1));
            yAxis.setAxisMinValue(toFloat(minRate - interval));
            yAxis.setAxisMaxValue(toFloat(maxRate + interval));
        } else if (rates != null && !rates.isEmpty()) {
            yAxis.setAxisMinValue(0);
            yAxis.setAxisMaxValue(toFloat(rates.get(0) + 1));
        } else { // nullpoint check
            // With no rates the chart gets no data and no highlight.
            return;
        }
        yAxis.setLabelCount(Y_AXIS_LABEL_COUNT, true);
        yAxis.setGridColor(getResources().getColor(R.color.financial_planner_line_color));
        yAxis.setDrawAxisLine(false);
        yAxis.setValueFormatter(yAxisFormatter);
        yAxis.setTextSize(12);
        yAxis.setTextColor(yellowColor);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        com.github.mikephil.charting.data.LineData data = buildLineData();

        lineChart.setData(data);

        // Must follow setData, because highlighting looks up an entry by its x value.
        highlightCenterPoint();
    }

    /**
     * Must run before any bind, since bindDetail and updateInvestButton write to these views.
     */
    private void bindViews(View view) {
        chartYTitleText = view.findViewById(R.id.tv_chart_ytitle);
        rateTipText = (TextView) view.findViewById(R.id.tv_rate_tip);
        chartTipText = (TextView) view.findViewById(R.id.tv_chart_tip);
        lineChart = view.findViewById(R.id.lineChart);
        investButton = (Button) view.findViewById(R.id.btn_invest);
        detailInfoText = view.findViewById(R.id.project_detail_info);
        rateText = view.findViewById(R.id.tv_item_rate);
        remainAmountText = view.findViewById(R.id.project_remain_amout);
        investButton.setOnClickListener(new InvestClickListener(this));
    }

    /**
     * Equal min and max show one rate; otherwise a range is shown. Both use two decimals.
     */
    private void showRates(final InvestProjectDetail detail) {
        if (detail.minAnnualRate == detail.maxAnnualRate) {
            rateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html,
                    StringUtils.formatTwoDecimals(detail.minAnnualRate))));
        } else {
            rateText.setText(Html.fromHtml(getString(R.string.detail_multi_rate_html,
                    StringUtils.formatTwoDecimals(detail.minAnnualRate),
                    StringUtils.formatTwoDecimals(detail.maxAnnualRate))));
        }
    }

    /**
     * 居中选中
     */
    private void highlightCenterPoint() {
        // Entries use x from 1 to n, so this picks the middle. For example, 5 rates give x=3 and 4
        // rates give x=2.
        int pos;
        if (rates.size() % 2 == 0) {
            pos = rates.size() / 2;
        } else {
            pos = rates.size() / 2 + 1;
        }
        lineChart.highlightValue(pos, 0);
        // Set after highlighting, since a selection through ChartSelectionListener hides this
        // hint.
        chartTipText.setVisibility(View.VISIBLE);
    }

    private void bindDetail(final InvestProjectDetail detail) {
        remainAmountText.setText(String.format(getString(R.string.detail_remain_amount),
                FormatUtils.formatCurrency(true, detail.remainingAmount)));
        showRates(detail);

        detailInfoText.setText(detail.remark);

        chartYTitleText.setText(getString(R.string.wealth_chart_tip, detail.unitOfTermsText));

        // Stored before updateInvestButton, the earnings step and the chart, which all read
        // this.detail.
        this.detail = detail;

        try {
            // A null status is passed as -1. Any exception from parsing, lookup or the button
            // update leaves the button disabled.
            projectStatus = KeyConstants.ProjectStatus.valueOf(detail.status == null ? -1 : NumberParser.parseInt(detail.status));
            updateInvestButton(detail);
        } catch (Exception e) {
            investButton.setEnabled(false);
        }

        // Shared with the formatters and the listener. A missing list becomes empty, so the
        // size-based code below does not hit null.
        rates = detail.rates;

        // just in case
        if (rates == null) {
            rates = new ArrayList<>();
        }
        computeCumulativeEarnings();
        setupChart();
    }

    /**
     * Builds one filled line with no circles or value labels. x is i+1, so periods start at 1,
     * which matches the axis labels and the selection math.
     */
    private com.github.mikephil.charting.data.LineData buildLineData() {
        ArrayList<com.github.mikephil.charting.data.Entry> yVals = new ArrayList<com.github.mikephil.charting.data.Entry>();
        for (int i = 0; i < rates.size(); i++) {
            float rate = new BigDecimal(rates.get(i)).floatValue();
            com.github.mikephil.charting.data.Entry entry = new com.github.mikephil.charting.data.Entry(i + 1, rate);
            yVals.add(entry);
        }

        LineDataSet set = new LineDataSet(yVals, null);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setCircleColor(getResources().getColor(R.color.line_chart_color));
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setValueTextColor(getResources().getColor(R.color.line_chart_color));
        set.setValueTextSize(10f);
        set.setValueFormatter(valueFormatter);
        set.setColor(getResources().getColor(R.color.line_chart_color));
        set.setFillColor(getResources().getColor(R.color.line_chart_fill_color));
        set.setDrawFilled(true);
        // Only the vertical highlight line is drawn at the selected point.
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighLightColor(getResources().getColor(R.color.line_chart_color));
        set.setHighlightLineWidth(1f);

        List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>();
        dataSets.add(set);

        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(dataSets);

        return data;
    }

    /**
     * Checks run in order: not yet on sale, sold out, logged-in user with nothing purchasable,
     * then login and eligibility. ableBuyAmount is cast to int first, so 0.9 counts as none.
     */
    private void updateInvestButton(InvestProjectDetail detail) {
        if (projectStatus == KeyConstants.ProjectStatus.DEFAULT) {
            investButton.setEnabled(true);
            // Enabled for its normal look but not clickable, while countdown text replaces the
            // label.
            investButton.setClickable(false);
            investButton.setTextColor(Color.WHITE);
            startCountdown();
        } else if (detail.remainingAmount <= 0) {
            investButton.setEnabled(false);
            investButton.setText(R.string.full_tatus);
        } else if (AccountManager.getInstance().isLogin() && (int) detail.ableBuyAmount <= 0) {
            investButton.setEnabled(false);
            investButton.setText(R.string.current_project_user_full_amount_tip);
        } else {
            if (AccountManager.getInstance().isLogin()) {
                // Eligible users get a one- or two-line label depending on limitInvestTip;
                // ineligible users see the tip on a disabled button.
                if (detail.ifInvest) {
                    if (TextUtils.isEmpty(detail.limitInvestTip)) {
                        investButton.setText(R.string.current_invest_immediately);
                    } else {
                        investButton.setText(Html.fromHtml(getString(R.string.current_invest_btn_two_line, getString(R.string.current_invest_immediately), detail.limitInvestTip)));
                    }

                    investButton.setClickable(true);
                    investButton.setEnabled(true);
                } else {
                    investButton.setEnabled(false);
                    investButton.setText(Html.fromHtml(getString(R.string.current_invest_btn_two_line, getString(R.string.current_invest_immediately), detail.limitInvestTip)));
                }
            } else {
                // Guests keep a clickable button; onInvestClick sends them to login.
                investButton.setText(R.string.detail_login_invest);
                investButton.setClickable(true);
                investButton.setEnabled(true);
            }
        }

    }

    private void trackPageView() {
        // Posts this fragment's tag; processConfig accepts only configs that match it.
        AppTipEvents.postTagUpdate(TAG);
    }

    private void startInvestFlow() {
        // Copies purchase fields from the bound detail into the investment screen's model;
        // minLimitationAmount is truncated to int. Needs a detail to have been bound.
        MonthlyProjectDetailInfo info = new MonthlyProjectDetailInfo();
        info.minInvestAmount = (int) detail.minLimitationAmount;
        info.earningsShowDate = detail.interestDate;
        info.ableBuyAmount = detail.ableBuyAmount;
        info.productId = detail.id;
        info.productName = detail.name;
        info.lockTerms = detail.lockTerms;
        info.raise = detail.divisorAmount;
        info.type = detail.type;
        info.specialArea = detail.specialArea;
        info.typeName = detail.typeName;
        info.remainingAmount = detail.remainingAmount;
        // Opened for a result with request code 101.
        MonthlyProjectInvestActivity.start(getActivity(), true, "FLEX", info, 101);
    }

    /**
     * 距开售时间大于0时启动倒计时
     */
    private void startCountdown() {
        // The value is in seconds; it is multiplied by 1000 to build an
        // elapsed-realtime deadline. Any running countdown with id 0 is cancelled first, so
        // repeated binds never stack timers.
        long remainingSeconds = CommonUtils.getRemainingSeconds(detail.startInvestingTime);
        // Zero or negative remaining time starts nothing and leaves the DEFAULT button state as it
        // is.
        if (remainingSeconds > 0) {
            if (countdownTimer == null) {
                // Created once and reused; its listener flips the status to BID when the countdown
                // finishes.
                countdownTimer = new CountdownTimer(getActivity());
                countdownTimer.setListener(new ButtonCountdownListener());
            }
            long now = SystemClock.elapsedRealtime();
            countdownTimer.cancel(0);
            countdownTimer.start(0, now, now + remainingSeconds * 1000);
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops countdown 0 so no tick or finish callback reaches the fragment after destroy.
        if (countdownTimer != null) {
            countdownTimer.cancel(0);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before the view, because onInvestClick and the response handler show and dismiss
        // its dialog.
        loader = new LoadingHelper();
        registerEventBus();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_wealth_detail_info, null);
        bindViews(root);
        // Set before runAll. Each queued ShowDetailTask calls showDetail again, which would queue
        // itself once more if this were still false.
        viewCreated = true;
        // 运行还没有运行的任务
        delayedRunner.runAll();
        trackPageView();
        return root;
    }

    /**
     * Guests go to login with request code 110. A logged-in user without a risk assessment, when
     * an assessment URL is known, triggers a switch query whose reply arrives in
     * proccessListResponse. Other users go straight to the investment screen, and a null user info
     * does nothing.
     */
    void onInvestClick(View v) {
        // 数据上报
        ClickStatistics.recordClick("90003");

        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), 110);
        } else {
            final UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            Logger.d(TAG, "userInfo: " + userInfo);
            if (userInfo != null) {
                if (!userInfo.hasRiskAssessment &&
                        !TextUtils.isEmpty(assessUrl)) {
                    // The dialog is dismissed when the tagged reply arrives.
                    loader.showDialog(mActivity, false, getString(R.string.xn_loading));
                    HttpCall request = new BankCall131();
                    // The tag lets proccessListResponse drop replies meant for other screens.
                    request.tag = TAG;
                    UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(request));
                } else {
                    startInvestFlow();
                }
            }
        }
    }

    /**
     * Safe to call before onCreateView, because early calls are queued rather than touching views
     * that do not exist yet.
     */
    public void showDetail(InvestProjectDetail detail) {
        if (!viewCreated) {
            ShowDetailTask task = new ShowDetailTask(this, detail);
            delayedRunner.enqueue(task);
        } else {
            bindDetail(detail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(final BankCall131 responseEvent) {
        // Replies with other tags are logged and ignored, and the dialog stays open.
        if (!TAG.equals(responseEvent.tag)) {
            Logger.d(TAG, "消息误入responseEvent.tag:" + responseEvent.tag);
            return;
        }
        loader.dismissDialog();
        // An error text built from state and result is shown as a toast. Otherwise the open flag
        // decides between the assessment page and the investment screen.
        String error = CommonUtils.getFormattedText(mActivity, responseEvent.state, responseEvent.result);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        } else if (((RiskAssessmentSwitchBean) ((Response) responseEvent.result).data).open == true) {
            AssessWebActivity.start(mActivity, null, assessUrl);
        } else {
            startInvestFlow();
        }
    }

    /**
     * Drives the invest button text during the pre-sale countdown.
     */
    class ButtonCountdownListener implements CountdownTimer.CountdownListener {

        @Override
        public void onFinish(int id) {
            // Marks the project as biddable and rebuilds the button from the stored detail.
            projectStatus = KeyConstants.ProjectStatus.BID;
            updateInvestButton(detail);
        }

        @Override
        public void onTick(int id, long day, long hour, long minute, long sec) {
            // Skips ticks once the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            Spanned htmlSpanned;
            // Chooses the template by the largest non-zero unit; for example, 0 days and 2 hours
            // uses the hour-minute-second form.
            if (day != 0) {
                htmlSpanned = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip,
                        day, hour, minute, sec));
            } else if (hour != 0) {
                htmlSpanned = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2,
                        hour, minute, sec));
            } else if (minute != 0) {
                htmlSpanned = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3,
                        minute, sec));
            } else {
                htmlSpanned = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4,
                        sec));
            }

            // Only the plain text is kept, so HTML styling is dropped before a fixed suffix is
            // appended.
            investButton.setText(htmlSpanned.toString() + "可购买");
        }
    }
}
