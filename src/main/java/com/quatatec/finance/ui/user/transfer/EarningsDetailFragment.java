/*
 * Shows a paged list of earnings records in one of four modes, chosen by the "type" argument. Each
 * mode builds its own list header and sends its own UserApi query. Every query reports back as a
 * BankResponse75 on the event bus, and processUserCurrentEarningHistoryResponseEvent passes it to
 * the base list handling. That handling calls onResponseSuccess and getListData, which fill the
 * adapter and, in current mode, switch the header between chart, waiting and empty states. In
 * current mode the latest response also stores a popup title and text, which TipClickListener
 * shows, and the footer tip is filled from AppTipEvents configuration.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.EarningsListInfo;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse75;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.invest.adapter.EarningsRecordAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收益详情
 */
public class EarningsDetailFragment extends BaseListFragment {
    public static final int TYPE_PRODUCT = 0;  // 单品详情页--收益
    public static final int TYPE_FUND = 1;       // 月投资收益
    public static final int TYPE_CURRENT = 2;  // 活期详情
    public static final int TYPE_TOTAL = 3;    // 综合详情    昨日收益   总收益
    /**
     * Page size sent with every earnings query; the page index comes from the base list fragment.
     */
    private static final int PAGE_SIZE = 10; // 每页条数     网络请求参数
    private static final String ARG_PRODUCT_TYPE = EarningsDetailActivity.ARG_PRODUCT_TYPE;
    private static final String ARG_PRODUCT_ID = EarningsDetailActivity.ARG_PRODUCT_ID;
    private static final String ARG_KEY_TYPE = EarningsDetailActivity.ARG_KEY_TYPE;
    /**
     * Same string as EarningsDetailActivity.EXTRA_INCOME, which is the key the activity uses to
     * put the income into the arguments.
     */
    private static final String ARG_INCOME = "income";
    private String productType;
    private String productId;
    private int type;
    private double income;
    private View headerView;
    private View chartLayout;
    private TextView totalAmountText;
    private View propertyDescView;
    private View emptyLayout;
    private View emptyChartLayout;
    private View waitingLayout;
    private AutofitTextView emptyAmountText;
    private View emptyPropertyDescView;

    /**
     * Footer tip view; it is set only in current mode, in onCreateOutsideContentView.
     */
    private TextView tipText;

    private EarningsRecordAdapter adapter;//适配器

    private TextView awardIncomeText; //奖励金到账

    private Dialog secondDialog; //弹窗
    private Dialog thirdDialog; //弹窗
    /**
     * These three fields are package-private so TipClickListener can read them; the title and
     * content are filled from responses in current mode only.
     */
    Dialog popupDialog; //弹窗
    String popupTitle; //弹窗标题
    String popupContent; //弹窗内容

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null; the activity always sets a bundle, and missing keys
        // give null, 0 (TYPE_PRODUCT) or 0.0.
        productType = getArguments().getString(ARG_PRODUCT_TYPE);
        productId = getArguments().getString(ARG_PRODUCT_ID);
        type = getArguments().getInt(ARG_KEY_TYPE);
        income = getArguments().getDouble(ARG_INCOME); //昨日/总收益

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every mode except the fund mode gets the yesterday/total earnings title.
        if (type != TYPE_FUND) {
            getBaseViewContainer().setCenterTitle(getResources().getString(R.string.wealth_amount_yesterday_total));
        }
        getBaseViewContainer().setTitleBarFlag(true);
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new EarningsPageCallback(this);
    }

    /**
     * The parameter type is the content slot, while this.type is the page mode. Modes other than
     * current use the base views. Current mode builds only the bottom slot, as the footer, and
     * returns null for every other slot.
     */
    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (TYPE_CURRENT != this.type) {
            view = super.onCreateOutsideContentView(type, inflater, container, savedInstanceState);
        } else if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            // 底部文案在此处显示
            view = inflater.inflate(R.layout.layout_earnings_footer, container);
            // Inflating with a non-null root attaches the footer to container and returns
            // container, so this lookup searches the container.
            tipText = (TextView) view.findViewById(R.id.tv_tip);
            // tipText must be assigned before this call, because the configuration reply lands in
            // processConfig, which writes to it.
            addFooterView();
        }

        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // In fund mode an empty ViewStub replaces the title view.
        if (type == TYPE_FUND)
            return new ViewStub(getActivity());
        return super.onCreateTitle(container);
    }

    @Override
    public void onInit(View v) {
        // The header is added before setAdapter below, which older ListView versions require.
        addListHeader();
        listView.setDivider(null); // 去掉分隔线
        listView.setDividerHeight(0);
        adapter = new EarningsRecordAdapter(mActivity, type);
        // The RippleAdapter only wraps the records adapter; data updates go to adapter directly.
        setAdapter(new RippleAdapter(adapter));
        // Fund mode hides the title bar and skips the base initialization.
        if (type == TYPE_FUND) {
            getBaseViewContainer().setTitleBarFlag(false);
        } else {
            super.onInit(v);
        }
    }

    private void addFooterView() {
        //允许文案后台配置
        AppTipEvents.postTagUpdate(logTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean event) {
        // Ignores configuration events meant for other screens, which carry a different tag.
        if (AppTipEvents.isTagMatch(logTag, event)) {
            showEarningsTip(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentEarningHistoryResponseEvent(BankResponse75 event) {
        // All four modes wrap their query result in a BankResponse75, so this one handler receives
        // the replies for every mode.
        super.onResponse(event);
    }

    private void showEarningsTip(XNAppTipConfigBean event) {
        String tip = event.earningsTip; //收益详情底部文案
        // An empty tip leaves the footer's current text in place.
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(TextUtils.isEmpty(tip) ? "" : tip);
        }

    }

    /**
     * Returns without showing anything while either text is empty, for example before the first
     * current-mode response has arrived.
     */
    final void showPopup(String title, String content, Dialog dialog) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_one_line_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.dialog_message);
        tv.setText(content);
        // Auto-dismiss is off, so the dialog closes through DismissDialogListener when the button
        // is pressed.
        new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_kown))
                .setBtnId1(R.string.common_kown)
                .setAutoDismiss(false)
                .setCancelable(true)
                .setContentView(view)
                .setTitle(title)
                .setOnClickListener(new DismissDialogListener(this))
                .show(getActivity());


    }

    /**
     * Fund mode gets a blank row whose height is the ui_20 dimension. Current mode gets the chart
     * header, and the references to its views are kept for onResponseSuccess. Product and total
     * modes get a header that shows the income passed in by the activity.
     */
    private void addListHeader() {
        // 按类型添加列表头部
        if (type == TYPE_FUND) {
            LinearLayout txt = new LinearLayout(getActivity());
            TextView add_txt = new TextView(getActivity());
            txt.addView(add_txt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.ui_20)));
            listView.addHeaderView(txt);
        } else if (TYPE_CURRENT == type) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_user_earnings_header_layout, null);
            chartLayout = headerView.findViewById(R.id.earning_char_layout);
            totalAmountText = (TextView) headerView.findViewById(R.id.account_total_amount_textview);
            propertyDescView = headerView.findViewById(R.id.tv_property_description);
            propertyDescView.setOnClickListener(tipClickListener);
            emptyLayout = headerView.findViewById(R.id.activity_user_empty_layout);
            listView.addHeaderView(headerView);
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_current_earnings_header, null);
            awardIncomeText = (TextView) view.findViewById(R.id.award_income);
            awardIncomeText.setText(FormatUtils.formatCurrency(true, income));

            listView.addHeaderView(view);
        }
    }

    /**
     * Each call builds a fresh BankResponse75 and dispatcher, whose result comes back through the
     * event bus. A type outside 0 to 3 matches no case, and no request is sent.
     */
    private void requestByType(int action, int pageIndex) {
        Logger.debug(logTag, "requestBymType type:" + type);
        switch (type) {
            case TYPE_PRODUCT:
                // 单笔资产收益详情
                BankResponse75 event = new BankResponse75();
                ResponseEventDispatcher onEvent = new ResponseEventDispatcher<>(event);
                UserApi.queryEarningsList(productType, productId, "earnings", pageIndex, PAGE_SIZE, onEvent);
                break;
            case TYPE_FUND:
                //基金月投资详情
                BankResponse75 monthlyEarningsEvent = new BankResponse75();
                ResponseEventDispatcher monthlyOnEvent = new ResponseEventDispatcher<>(monthlyEarningsEvent);
                UserApi.queryMonthlyEarnings(productId, pageIndex, PAGE_SIZE, monthlyOnEvent);
                break;
            case TYPE_CURRENT:
                //活期详情
                BankResponse75 currentEvent = new BankResponse75();
                ResponseEventDispatcher currentOnEvent = new ResponseEventDispatcher<>(currentEvent);
                UserApi.queryEarningsByUser(pageIndex, PAGE_SIZE, currentOnEvent);
                break;
            case TYPE_TOTAL:
                // 综合详情
                BankResponse75 dailyEarningsEvent = new BankResponse75();
                ResponseEventDispatcher dayilyOnEvent = new ResponseEventDispatcher<>(dailyEarningsEvent);
                UserApi.queryDailyEarnings(pageIndex, PAGE_SIZE, dayilyOnEvent);
                break;
        }
    }

    @Override
    protected void doRequest(int action, int pageIndex) {
        // The base class runs first, then the mode-specific query is issued.
        super.doRequest(action, pageIndex);
        requestByType(action, pageIndex);
    }

    @Override
    protected boolean onResponseSuccess(int action, String result, int total, Object rspData, int responseCode, Request request,
                                        Map<String, String> headers) {
        // A null payload is reported as handled and leaves the list unchanged.
        if (rspData == null) {
            return true;
        }
        Response response = (Response) rspData;
        if (response.isSuccess() && response.data != null) {
            ArrayList earnings = ((EarningsListInfo) response.data).list;
            if (earnings == null) {
                // A missing list becomes empty, so a refresh then clears the adapter instead of
                // keeping stale rows.
                earnings = new ArrayList<>();
            }
            if (type == TYPE_CURRENT) {
                EarningsListInfo info = (EarningsListInfo) response.data;
                popupTitle = info.earningsPopupTitle;
                popupContent = info.earningsPopupContent;
                // The chart shows once yesterday's earnings are final; otherwise the empty layout
                // takes its place. The amount text is set in both cases.
                if (info.ifYesterdayEarningsFinish) {
                    chartLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    chartLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                totalAmountText.setText(FormatUtils.formatSignedCurrency(true, info.yesterdayEarningsAmount, true, true));
            }
            // 2: 加载更多
            if (action == 2) {
                // Example: a refresh loads page 1 with an action other than 2 and replaces the
                // rows, while scrolling loads page 2 with action 2 and appends its 10 rows.
                adapter.appendData(earnings);
            } else //刷新或初始
            {
                adapter.setData(earnings);
            }
        }


        return true;
    }

    /**
     * 创建活期的空布局
     */
    private View createEmptyHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_earning_empty, null);
        emptyChartLayout = header.findViewById(R.id.earning_char_layout);
        waitingLayout = header.findViewById(R.id.ll_empty_header_waiting);
        emptyAmountText = (AutofitTextView) emptyChartLayout.findViewById(R.id.account_total_amount_textview);
        emptyPropertyDescView = header.findViewById(R.id.tv_property_description);
        emptyPropertyDescView.setOnClickListener(tipClickListener);

        //设置错误提示
        View errorView = header.findViewById(R.id.layout_error);
        ImageView errorIcon = (ImageView) errorView.findViewById(R.id.img_loading_err);
        errorIcon.setImageResource(R.drawable.no);
        TextView errorTipText = (TextView) errorView.findViewById(R.id.tv_error_tip);
        errorTipText.setText(R.string.err_nodata);
        // Tapping the error area refreshes the data.
        errorView.setOnClickListener(new RetryClickListener(this));
        return header;
    }

    /**
     * 点击问号标记，弹出框
     */
    View.OnClickListener tipClickListener = new TipClickListener(this);


    @Override
    public View createEmptyView(ViewGroup parent) {
        if (type == TYPE_CURRENT) {
            return createEmptyHeader();
        } else {
            return super.createEmptyView(parent);
        }
    }

    @Override
    protected ListResponeData getListData(Response response) {
        ListResponeData data = super.getListData(response);
        if (type == TYPE_CURRENT) {
            if (response != null && response.data != null) {
                EarningsListInfo info = (EarningsListInfo) response.data;
                popupTitle = info.earningsPopupTitle;
                popupContent = info.earningsPopupContent;
                if (!info.ifYesterdayEarningsFinish) {
                    // 昨日收益计算中
                    emptyChartLayout.setVisibility(View.GONE);
                    waitingLayout.setVisibility(View.VISIBLE);
                } else if (info.yesterdayEarningsAmount == 0 && !info.hasFundEarning) {
                    // 无收益
                    emptyChartLayout.setVisibility(View.GONE);
                    waitingLayout.setVisibility(View.GONE);
                } else {
                    // 显示昨日收益
                    emptyChartLayout.setVisibility(View.VISIBLE);
                    waitingLayout.setVisibility(View.GONE);
                    // The last formatting flag is false here, while onResponseSuccess passes true
                    // for the header amount.
                    String emptyText = FormatUtils.formatSignedCurrency(true, info.yesterdayEarningsAmount, true, false);
                    emptyAmountText.setText(emptyText);
                }
            }
        }
        return data;
    }

}
