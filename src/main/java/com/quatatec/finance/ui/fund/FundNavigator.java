package com.quatatec.finance.ui.fund;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.api.FundQueryApi;
import com.quatatec.finance.core.api.model.ChartListDate;
import com.quatatec.finance.core.api.model.FundHistroyNetWorthResponse;
import com.quatatec.finance.core.api.model.FundProduceMainResponse;
import com.quatatec.finance.core.api.model.FundTaxModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.bank.FundTaxActivity;
import com.quatatec.finance.ui.bank.FundTaxSubmitHelper;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.EasyIndicator;
import com.quatatec.finance.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fund product detail: the fund's chart pages (net values and accumulated net values, each over a
 * chosen range), the chart mode, and the declaration of tax residency needed to trade funds.
 */
public class FundNavigator extends BaseActivity {

    /** 基金代码 */
    public static final String EXTRA_FUND_CODE = "fundcode";
    /** Broadcast (local) that makes an open detail page reload. */
    public static final String ACTION_REFRESH = "com.quatatec.finance.fund.detail.refresh";

    /** Mode showing the unit net values with the range bar; the other modes show the growths. */
    static final int MODE_NET = 2;
    /** Value types of buildNetData. */
    static final int VALUE_UNIT = 1;
    static final int VALUE_SUM = 2;
    static final int VALUE_GROWTH = 3;
    /** Days shown for the tabs of the range and period bars: one month, three, six, one year. */
    static final int[] RANGE_DAYS = {31, 92, 183, 367};

    private static final int REQUEST_TAX_SELECT = 1;
    private static final int REQUEST_TAX_FORM = 2;

    EasyIndicator tabs;
    ViewPager chartPager;
    TabBar modeBar;
    TabBar periodBar;
    TabBar rangeBar;
    FundLineChartFragment[] chartFragments;
    /** The tax popup while it shows, else null. */
    Dialog dialog;

    private String fundCode;
    private int mode = MODE_NET;
    private boolean isRefresh;
    private FundProduceMainResponse product;
    private FundTaxSubmitHelper taxSubmitHelper;
    private RefreshReceiver refreshReceiver;

    public static void start(Context context, String fundCode) {
        Intent intent = new Intent(context, FundNavigator.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FUND_CODE, fundCode);
        context.startActivity(intent);
    }

    /** Response of the product request. */
    public static class ProductEvent extends HttpTypes.SimpleResponse {
    }

    private IBaseViewCallback viewCallback = new AbstractViewCallback() {
        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            getBaseViewContainer().setPullRefreshEnabled(true);
            return inflater.inflate(R.layout.fund_activity_navigator, null);
        }

        @Override
        public void onInit(View rootView) {
            initViews(rootView);
            isRefresh = true;
            updateMode(mode);
        }

        @Override
        public void onRefreshData(int position) {
            super.onRefreshData(position);
            isRefresh = position == 0;
            updateMode(mode);
        }
    };

    void initViews(View root) {
        getBaseViewContainer().setCenterTitle(getString(R.string.fund_navigator_title));
        tabs = (EasyIndicator) root.findViewById(R.id.fund_navigator_tabs);
        chartPager = (ViewPager) root.findViewById(R.id.fund_navigator_pager);
        modeBar = (TabBar) root.findViewById(R.id.fund_navigator_mode);
        periodBar = (TabBar) root.findViewById(R.id.fund_navigator_period);
        rangeBar = (TabBar) root.findViewById(R.id.fund_navigator_range);

        chartFragments = new FundLineChartFragment[] {new FundLineChartFragment(), new FundLineChartFragment()};
        // Both charts start on one year.
        int lastRange = RANGE_DAYS.length - 1;
        for (FundLineChartFragment fragment : chartFragments) {
            fragment.setNetDataForRange(null, RANGE_DAYS[lastRange]);
        }
        chartPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        tabs.setTabTitles(getResources().getStringArray(R.array.fund_navigator_tabs));
        tabs.setOnTabClickListener(new TabClickListener(this));
        tabs.setViewPage(chartPager);

        modeBar.setTabTitles(getResources().getStringArray(R.array.fund_mode_titles));
        modeBar.select(mode);
        modeBar.addTabChangeListener(new ModeTrackListener(this));
        modeBar.addTabChangeListener(new TabBar.TabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                isRefresh = false;
                updateMode(index);
            }
        });

        String[] ranges = getResources().getStringArray(R.array.fund_range_titles);
        rangeBar.setTabTitles(ranges);
        rangeBar.select(lastRange);
        rangeBar.addTabChangeListener(new RangeTrackListener(this));
        rangeBar.addTabChangeListener(new TabBar.TabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                if (product != null) {
                    chartFragments[0].setNetDataForRange(
                            buildNetData(product.list_nav, mode == MODE_NET ? VALUE_UNIT : VALUE_GROWTH),
                            RANGE_DAYS[index]);
                }
            }
        });

        periodBar.setTabTitles(ranges);
        periodBar.select(lastRange);
        periodBar.addTabChangeListener(new PeriodTrackListener(this));
        periodBar.addTabChangeListener(new TabBar.TabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                if (product != null) {
                    chartFragments[1].setNetDataForRange(buildNetData(product.list_nav, VALUE_SUM),
                            RANGE_DAYS[index]);
                }
            }
        });

        root.findViewById(R.id.fund_navigator_tax).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTaxPopup();
            }
        });
    }

    /** Selects the chart mode and reloads the fund's data for it. */
    void updateMode(int mode) {
        if (isFinishing()) {
            return;
        }
        this.mode = mode;
        if (modeBar != null) {
            modeBar.select(mode);
        }
        if (isRefresh) {
            getBaseViewContainer().showLoading();
        }
        FundQueryApi.getProductMain(fundCode, new ResponseEventDispatcher<ProductEvent>(new ProductEvent()));
    }

    /**
     * One chart point per net value row, in order, holding the unit net value (VALUE_UNIT), the
     * accumulated net value (VALUE_SUM) or the daily growth in percent (VALUE_GROWTH); null gives
     * null.
     */
    ChartListDate[] buildNetData(ArrayList<FundHistroyNetWorthResponse.FundHistroyNetWorth> list, int valueType) {
        if (list == null) {
            return null;
        }
        ChartListDate[] dates = new ChartListDate[list.size()];
        for (int i = 0; i < dates.length; i++) {
            FundHistroyNetWorthResponse.FundHistroyNetWorth value = list.get(i);
            dates[i] = new ChartListDate();
            dates[i].net_date = value.net_date;
            if (valueType == VALUE_UNIT) {
                dates[i].net_day_growth = value.net_unit;
            } else if (valueType == VALUE_SUM) {
                dates[i].net_day_growth = value.net_sum;
            } else {
                dates[i].net_day_growth = value.net_day_growth;
            }
        }
        return dates;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductResponse(ProductEvent event) {
        String msg = ErrorMessageUtils.getErrorMessage(this, event.state, event.result);
        if (!TextUtils.isEmpty(msg)) {
            if (isRefresh) {
                getBaseViewContainer().showError(msg);
            } else {
                getBaseViewContainer().refresh();
                ToastUtils.showToast(msg, this);
            }
            return;
        }
        getBaseViewContainer().showContent();
        Response rsp = (Response) event.result;
        product = (FundProduceMainResponse) rsp.data;
        ChartDataUpdater updater = new ChartDataUpdater(this, mode, new Date(rsp.serverTime), product);
        // The chart takes data once its view exists.
        if (chartFragments[0].getView() != null) {
            updater.onViewCreated(chartFragments[0]);
        } else {
            chartFragments[0].setOnFragmentLifeCycleListener(updater);
        }
        chartFragments[1].setBaseDate(new Date(rsp.serverTime));
        chartFragments[1].setOffsets(3, -0.02f, 0.01f);
        chartFragments[1].setNetData(buildNetData(product.list_nav, VALUE_SUM));
    }

    /** Asks the user to declare tax residency before trading funds. */
    void showTaxPopup() {
        if (dialog != null) {
            return;
        }
        dialog = DialogHelper.showDialog(this, new DialogHelper.Builder()
                .setMsg(getString(R.string.fund_navigator_tax_tip))
                .setBtn1(getString(R.string.common_cancel))
                .setBtn2(getString(R.string.common_sure))
                .setBtnId2(DialogHelper.BUTTON_RIGHT_ID)
                .setAutoDismiss(true)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogHelper.BUTTON_RIGHT_ID) {
                            TaxSelectActivity.start(FundNavigator.this, REQUEST_TAX_SELECT);
                        }
                    }
                })
                .setOnDismissListener(new DismissListener(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAX_SELECT) {
            // Only Chinese tax residents (1) are declared at once; others fill in the full form.
            int taxIndex = data.getIntExtra(TaxSelectActivity.EXTRA_TAX_INDEX, 1);
            if (taxIndex == 1) {
                taxSubmitHelper = new FundTaxSubmitHelper(this);
                taxSubmitHelper.setCallback(new CommitResultListener(this));
                taxSubmitHelper.submit(new FundTaxModel(String.valueOf(taxIndex)), TAG);
            } else {
                FundTaxActivity.start(this, REQUEST_TAX_FORM);
            }
        } else if (requestCode == REQUEST_TAX_FORM) {
            updateMode(MODE_NET);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaxSubmitResponse(ApiFormTypes.TaxSubmitEvent event) {
        if (TAG.equals(event.tag) && taxSubmitHelper != null) {
            taxSubmitHelper.onSubmitResponse(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new RefreshReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        fundCode = bundle.getString(EXTRA_FUND_CODE);
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }
}
