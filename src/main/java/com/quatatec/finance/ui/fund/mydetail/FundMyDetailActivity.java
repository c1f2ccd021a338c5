/*
 * Shows the holding of one fund, identified by the code in the launching intent, and lets the user
 * open its income, type detail, redemption and purchase screens. The view callback finds the
 * views, assigns them to this activity's package-private fields and calls initTabs and loadData.
 * The query result returns as an event on the main thread, and bindData fills the views, builds
 * the chart pager on first use and enables or disables the two buttons. fundDetail holds the last
 * bound response and feeds the click handlers. Lifecycle and click methods also report to a
 * tracing agent.
 */
package com.quatatec.finance.ui.fund.mydetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.FundQueryApi;
import com.quatatec.finance.core.api.model.ChartListDate;
import com.quatatec.finance.core.api.model.MyFundDetailMainResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.fund.FundDetailResultEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fundrecord.FundRecordListFragment2;
import com.quatatec.finance.ui.fund.FundLineChartFragment;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.home.FundPurchaseActivity;
import com.quatatec.finance.ui.home.FundRedemptionActivity;
import com.quatatec.finance.ui.home.adapter.vo.FundPurcharseItem;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.EasyIndicator;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FundMyDetailActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    /** 基金代码 */
    public static final String EXTRA_FUND_CODE = "fundcode";

    /**
     * Assigned by FundDetailViewCallback.onInit and null until then; bindData and the click
     * handling rely on that having run.
     */
    TextView yesterdayIncomeView;
    DualIconTxtView detailTypeView;
    ViewPager chartPager;
    EasyIndicator chartSwitch;
    Button redeemButton;
    TextView marketValueView;
    TextView copiesView;
    TextView totalIncomeView;
    Button addButton;

    /**
     * Read from the intent extra in verifyIntentData and replaced in onNewIntent.
     */
    private String fundCode;
    /**
     * The last bound response. It stays null until the first successful load and is read by the
     * click handlers.
     */
    MyFundDetailMainResponse fundDetail;

    /**
     * Mode of the request in flight; the result handler uses it to choose whether an error
     * replaces the content or shows as a toast.
     */
    private boolean isRefresh;

    /**
     * Both fragments are created together on the first bind, while the pager has no children, and
     * are reused on later binds.
     */
    FundLineChartFragment incomeFragment;
    FundRecordListFragment2 holdingsFragment;

    public NBSTraceUnit _nbs_trace;

    /**
     * CLEAR_TOP with NEW_TASK reuses an existing instance, which then receives onNewIntent and
     * reloads the new fund code without the loading view.
     */
    public static void start(Context context, String fundCode) {
        Intent intent = new Intent(context, FundMyDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_FUND_CODE, fundCode);
        context.startActivity(intent);
    }

    void initTabs(View root) {
        // Two titles, matching the two pages the adapter receives in bindData.
        String titles[] = {getString(R.string.fund_detail_chart_title_1), getString(R.string.fund_detail_chart_title_2)};
        chartSwitch.setTabTitles(titles);
        chartSwitch.setOnTabClickListener(new ChartSwitchListener(this));
    }

    /**
     * Requests the detail for fundCode unless the activity is finishing, and the result arrives as
     * a FundDetailResultEvent. isRefresh is stored first so the handler knows which error path to
     * take.
     */
    void loadData(boolean isRefresh) {
        if (!this.isFinishing()) {
            this.isRefresh = isRefresh;
            if (isRefresh) {
                // Only a full refresh shows the loading view; a quiet reload leaves the current
                // content visible.
                getBaseViewContainer().showLoading();
            }
            FundQueryApi.getMyFundDetail(fundCode,
                    new ResponseEventDispatcher<>(new FundDetailResultEvent()));
        }
    }

    /**
     * Converts income rows to chart points in list order. It returns null for a null list and one
     * element per row otherwise. An eight-character incomedate in yyyyMMdd form is rewritten in
     * place to yyyy-MM-dd, so the source row changes too and a second call leaves it as it is;
     * other lengths pass through unchanged.
     */
    ChartListDate[] toChartDates(ArrayList<MyFundDetailMainResponse.ListIncome> list){
        if (list == null) {
            return null;
        }
        ChartListDate[] dates = new ChartListDate[list.size()];
        for (int i=0; i<dates.length; i++){
            dates[i] = new ChartListDate();
            MyFundDetailMainResponse.ListIncome value = list.get(i);
            // A row with an empty date still gets a ChartListDate, left with its default fields.
            if (!TextUtils.isEmpty(value.incomedate)) {
                if (value.incomedate.length() == 8){
                    value.incomedate = value.incomedate.substring(0, 4)+"-"+value.incomedate.substring(4, 6)+
                            "-"+value.incomedate.substring(6, 8);
                }
                dates[i].net_date = value.incomedate;
                dates[i].net_day_growth = value.income;
            }
        }
        return dates;
    }

    void showYesterdayEarnings() {
        ClickStatistics.recordClick("30046");
        FundIncomeActivity.start(this, fundCode, fundDetail.ifFundYesterdayEarningsFinish,
                fundDetail.yestincome, fundDetail.addincome);
    }

    /**
     * Does nothing for null data. Each amount takes its text and color from its sign: positive and
     * zero share the first color, zero shows a fixed string, and negative uses the second color.
     * For example, a yestincome of 1.5 gives a plus sign before the formatted value.
     */
    public void bindData(Date date, MyFundDetailMainResponse data) {
        if (data != null) {
            fundDetail = data;
            String amountOwn;
            int amountOwnColor;
            if (data.fundmarketvalue_mode1 > 0) { //红色
                amountOwn = FormatUtils.formatNumberString(data.fundmarketvalue_mode1+"");
                amountOwnColor = Color.parseColor("#FF4400");
            } else if (data.fundmarketvalue_mode1 == 0){
                amountOwn = "0.00";
                amountOwnColor = Color.parseColor("#FF4400");
            } else { //绿色
                amountOwn = FormatUtils.formatNumberString(data.fundmarketvalue_mode1+"");
                amountOwnColor = Color.parseColor("#37B30B");
            }
            marketValueView.setTextColor(amountOwnColor);
            marketValueView.setText(amountOwn);

            String yesterdyIncome;
            int yesterdyIncomeColor;
            if (data.yestincome > 0) { //红色
                yesterdyIncome = "+" + FormatUtils.formatNumberString(data.yestincome+"");
                yesterdyIncomeColor = Color.parseColor("#FF4400");
            } else if (data.yestincome == 0){
                yesterdyIncome = "+0.00";
                yesterdyIncomeColor = Color.parseColor("#FF4400");
            } else { //绿色
                yesterdyIncome = FormatUtils.formatNumberString(data.yestincome+"");
                yesterdyIncomeColor = Color.parseColor("#37B30B");
            }
            yesterdayIncomeView.setTextColor(yesterdyIncomeColor);

            // When yesterday's earnings are not final, a waiting text and a neutral color replace
            // the text and color set above.
            if (data.ifFundYesterdayEarningsFinish) {
                yesterdayIncomeView.setText(yesterdyIncome);

            } else {
                yesterdayIncomeView.setText(getString(R.string.fund_deal_waiting));
                yesterdayIncomeView.setTextColor(ContextCompat.getColor(this,R.color.fund_calc_normal));
            }

            copiesView.setText(getString(R.string.fund_copies_own,FormatUtils.formatNumberString(""+data.fundvolbalance)));
            totalIncomeView.setText(getString(R.string.fund_income_total, FormatUtils.formatNumberString(""+data.addincome)));
            detailTypeView.getTitleView().setText(data.fundname);

            // An empty pager marks the first bind. The fragments and adapter are created once, and
            // the chart is set up through ChartReadyCallback when its view exists; later binds
            // push the income list straight to the existing chart.
            if (!(chartPager.getChildCount() > 0)) {
                Fragment fragments[] = new Fragment[2];
                incomeFragment =  new FundLineChartFragment();
                fragments[0] = incomeFragment;
                holdingsFragment = new FundRecordListFragment2();
                fragments[1] = holdingsFragment;
                ChartPagerAdapter adapter = new ChartPagerAdapter(this, getSupportFragmentManager(), fragments);
                chartPager.setAdapter(adapter);
                chartSwitch.setViewPage(chartPager);
                // The listener carries this bind's server date and response for the first chart
                // setup.
                incomeFragment.setOnFragmentLifeCycleListener(new ChartReadyCallback(this,date,data));
            } else {
                incomeFragment.setNetDataForRange(toChartDates(data.list_income), 367);
            }
            String status = data.status;
            // Redeem needs status "0" or "5" and a positive available volume, and add needs status
            // "0" or "6". Each button is set both ways, so a later bind can disable it again.
            if(("0".equals(status) || "5".equals(status))
                    && data.availablevol > 0) {
                redeemButton.setEnabled(true);
            } else {
                redeemButton.setEnabled(false);
            }
            if("0".equals(status) || "6".equals(status)) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
    }

    void openFundTypeDetail(){
        ClickStatistics.recordClick("30047");
        FundNavigator.start(this, fundCode);
    }

    /**
     * 跳转到赎回
     */
    void openRedeem(){
        // Reads fundDetail, so it expects a response to have been bound.
        FundRedemptionActivity.start(this, 1, fundCode, fundDetail.fundname, fundDetail.tano, fundDetail.sharetype,
                fundDetail.availablevol, 2);
        ClickStatistics.recordClick("30050");
    }

    /**
     * 跳转到追加购买
     */
    void openPurchase(){
        FundPurcharseItem item = new FundPurcharseItem();
        item.fundcode = fundCode;
        item.fundname = fundDetail.fundname;
        item.tano = fundDetail.tano;
        item.shareclasses = fundDetail.sharetype;
        // Started for a result with REQUEST_CODE; onActivityResult closes this screen when that
        // purchase returns RESULT_OK.
        FundPurchaseActivity.start(this, item, 1, REQUEST_CODE);
    }

    private static final int REQUEST_CODE = 2;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        // Returns the callback created with the instance, so it exists before any lifecycle step
        // asks for it.
        return viewCallback;
    }

    void onReleaseResources() {
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // The value is accepted without a check, so a missing extra leaves fundCode null.
        fundCode = bundle.getString(EXTRA_FUND_CODE);
        return true;
    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    private IBaseViewCallback viewCallback = new FundDetailViewCallback(this);

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processLoanProduceDetailRequest(FundDetailResultEvent info) {
        int mMessageCode = info.state;
        Object data = info.result;
        String msg = ErrorMessageUtils.getErrorMessage(this, mMessageCode, data);
        if (!TextUtils.isEmpty(msg)) {
            if (!isRefresh) {
                getBaseViewContainer().refresh();
                ToastUtils.showToast(msg, this);
            } else {
                getBaseViewContainer().showError(msg);
            }
        } else {
            getBaseViewContainer().showContent();
            Response rsp = (Response) data;
            // The payload is cast to MyFundDetailMainResponse, and the Date constructor reads
            // serverTime as epoch milliseconds to give the chart's base date.
            bindData(new Date(rsp.serverTime), (MyFundDetailMainResponse)rsp.data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent may name another fund; the holdings list reads it from getIntent().
        setIntent(intent);
        fundCode = intent.getStringExtra(EXTRA_FUND_CODE);
        // The holdings list is refreshed only once that fragment and its list view exist;
        // otherwise only the main detail reloads.
        if (holdingsFragment != null && holdingsFragment.listView != null) {
            holdingsFragment.readFundCode();
            holdingsFragment.onRefreshData(1);
        }
        // Reloads quietly, so the current content stays visible while the new fund loads.
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the dispatch so the tracing agent records the whole
        // click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The ids match the four views given this listener in the view callback's onInit.
        if (v.getId() == R.id.fund_income_yesterday_name){
            showYesterdayEarnings();
        } else if (v.getId() == R.id.fund_detail_type){
            openFundTypeDetail();
        } else if (v.getId() == R.id.fund_my_detail_redeem){
            openRedeem();
        } else if (v.getId() == R.id.fund_my_detail_add){
            openPurchase();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onStart() {
        // Each lifecycle override reports to the tracing agent before it calls super.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
}
