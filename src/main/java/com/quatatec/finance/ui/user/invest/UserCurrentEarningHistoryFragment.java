/*
 * Shows a paged list of earnings whose endpoint, header, loading view, empty view and footer all
 * depend on the integer type passed in by the host activity. doRequest sends the query chosen by
 * type, and each query posts the same response event.
 * processUserCurrentEarningHistoryResponseEvent hands that event to the base list machinery, which
 * calls extractListData and handleListResponse to fill the adapter and the header. For
 * TYPE_INVEST, a footer tip is filled from an XNAppTipConfigBean event matched by the fragment's
 * tag. A breakdown header is also shown, both above the list and inside the empty view.
 * productType, productId and type are saved and restored across recreation.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.core.api.UserApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarningsListInfo;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.invest.adapter.CurrentInvestEarningsAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.RoundProgressBar;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCurrentEarningHistoryFragment extends XNListFragment {

    /**
     * These values match the int the activity passes under EXTRA_TYPE, and requestByType maps each
     * one to a different UserApi query.
     */
    public static final int TYPE_EARNINGS = 0;
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_INVEST = 2;
    public static final int TYPE_RECORD = 3;
    /**
     * Number of rows requested per page in every query.
     */
    private static final int PAGE_SIZE = 20;

    private String productType;
    private String productId;
    private int type;

    private CurrentInvestEarningsAdapter adapter;

    private View headerView;
    private TextView awardIncomeView;
    private TextView investEarningsText;
    private TextView redBagEarningsText;
    private TextView plannerEarningsText;
    private TextView activityEarningsText;
    private TextView awardIncomeText;
    private LinearLayout headerTopLayout;

    private TextView tipText;

    private View emptyHeaderView;
    private View emptyWaitingView;
    private TextView emptyInvestEarningsText;
    private TextView emptyRedBagEarningsText;
    private TextView emptyPlannerEarningsText;
    private TextView emptyActivityEarningsText;
    private TextView emptyAwardIncomeText;
    private LinearLayout emptyHeaderTopLayout;

    /**
     * A no-argument constructor is kept so the system can recreate the fragment; the fields are
     * then restored in onCreate from the saved state.
     */
    public UserCurrentEarningHistoryFragment() {
    }

    public UserCurrentEarningHistoryFragment(String productType, String productId, int type) {
        this();
        this.productType = productType;
        this.productId = productId;
        this.type = type;
    }

    private static final String STATE_PRODUCT_TYPE = "state_product_type";
    private static final String STATE_PRODUCT_ID = "state_product_id";
    private static final String STATE_TYPE = "state_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            productType = savedInstanceState.getString(STATE_PRODUCT_TYPE);
            productId = savedInstanceState.getString(STATE_PRODUCT_ID);
            // If the saved bundle lacks the key, the value from the constructor is kept.
            type = savedInstanceState.getInt(STATE_TYPE, type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PRODUCT_TYPE, productType);
        outState.putString(STATE_PRODUCT_ID, productId);
        outState.putInt(STATE_TYPE, type);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Product lists get no centre title; every other type shows the friend-income-detail
        // title.
        if (type != TYPE_PRODUCT) {
            getViewDelegate().setCenterTitle(getResources().getString(R.string.invite_friend_income_detail));
        }
        getViewDelegate().setTitleBarFlag(true);
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public View createLoadingView() {
        // Product lists get an empty ViewStub in place of the base loading view, so no loading
        // indicator appears.
        return (type == TYPE_PRODUCT) ? new ViewStub(getActivity()) : super.createLoadingView();
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the invest type replaces the outside views, and then it supplies just the bottom
        // view; the other positions get null.
        if (TYPE_INVEST != this.type) {
            return super.onCreateOutsideContentView(type, inflater, container, savedInstanceState);
        }
        if (type != IBaseViewCallback.ContentViewType.contentBottomView) {
            return null;
        }
        View view = inflater.inflate(R.layout.layout_earnings_footer, container);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        // This posts a tag update under simpleName; processConfig later accepts only configs whose
        // tag matches the same name.
        cancelPendingRequest();
        return view;
    }

    private void cancelPendingRequest() {
        // The name suggests cancelling, but the body only posts a tag update through AppTipEvents.
        AppTipEvents.postTagUpdate(simpleName);
    }

    @Override
    public void onInit(View view) {
        // The header must be added to the list before setAdapter is called below.
        setupHeader();
        listView.setDivider(null);
        adapter = new CurrentInvestEarningsAdapter(type);
        setAdapter(new RippleAdapter(adapter));
        // Product lists show their content at once and skip the base init; the other types go
        // through the base init.
        if (type == TYPE_PRODUCT) {
            getViewDelegate().showContent();
        } else {
            super.onInit(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Configs tagged for other screens are ignored.
        if (AppTipEvents.isTagMatch(simpleName, config)) {
            showEarningsTip(config);
        }
    }

    private void showEarningsTip(XNAppTipConfigBean config) {
        String earningsTip = config.earningsTip;
        // An empty tip leaves the current footer text as it is; tipText exists only once the
        // invest footer has been inflated.
        if (!TextUtils.isEmpty(earningsTip)) {
            tipText.setText(TextUtils.isEmpty(earningsTip) ? "" : earningsTip);
        }
    }

    private void setupHeader() {
        // Product lists get a blank spacer header of ui_20 height; the invest type gets a
        // breakdown header whose fields are filled later in handleListResponse; the remaining
        // types show the total income read from the fragment arguments.
        if (type == TYPE_PRODUCT) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.addView(new TextView(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ui_20)));
            listView.addHeaderView(layout);
        } else if (TYPE_INVEST == type) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_info_current_earnings_header, null);
            RoundProgressBar bar = (RoundProgressBar) headerView.findViewById(R.id.roundProgress);
            bar.setTextAndColors("", getResources().getColor(R.color.progressbar_textcolor_highlight), getResources().getColor(R.color.amount_zero));
            investEarningsText = (TextView) headerView.findViewById(R.id.investEarningsAmount);
            redBagEarningsText = (TextView) headerView.findViewById(R.id.redBagEarningsAmount);
            plannerEarningsText = (TextView) headerView.findViewById(R.id.plannerEarningsAmount);
            activityEarningsText = (TextView) headerView.findViewById(R.id.activityEarningsAmount);
            awardIncomeText = (TextView) headerView.findViewById(R.id.award_income);
            headerTopLayout = (LinearLayout) headerView.findViewById(R.id.header_top);
            listView.addHeaderView(headerView);
        } else {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_current_earnings_header, null);
            awardIncomeView = (TextView) headerView.findViewById(R.id.award_income);
            // Falls back to 0 when the fragment has no arguments.
            double currentIncome = getArguments() != null ? getArguments().getDouble(UserCurrentEarningHistoryActivity.EXTRA_INCOME) : 0;
            awardIncomeView.setText(FormatUtils.formatCurrency(true, currentIncome));

            listView.addHeaderView(headerView);
        }
    }

    /**
     * The query is chosen by the type field, and reqType is not used. A type outside 0 to 3 sends
     * no request, so no response event ever arrives.
     */
    private void requestByType(int reqType, int pageIndex) {
        Logger.debug(simpleName, "requestBymType type:" + type);
        switch (type) {
            case TYPE_EARNINGS:
                // The earnings type filters by product type and id, which are null when the
                // activity was started with start(), and passes the literal record kind
                // "earnings".
                UserApi.queryEarningsList(productType, productId, "earnings", pageIndex, PAGE_SIZE,
                        new EventCallback(new MessageEvent.UserCurrentEarningHistoryResponseEvent()));
                break;
            case TYPE_PRODUCT:
                UserApi.queryMonthlyEarnings(productId, pageIndex, PAGE_SIZE,
                        new EventCallback(new MessageEvent.UserCurrentEarningHistoryResponseEvent()));
                break;
            case TYPE_INVEST:
                UserApi.queryEarningsByUser(pageIndex, PAGE_SIZE,
                        new EventCallback(new MessageEvent.UserCurrentEarningHistoryResponseEvent()));
                break;
            case TYPE_RECORD:
                UserApi.queryDailyEarnings(pageIndex, PAGE_SIZE,
                        new EventCallback(new MessageEvent.UserCurrentEarningHistoryResponseEvent()));
                break;
        }
    }

    @Override
    protected void doRequest(int reqType, int pageIndex) {
        // The base request bookkeeping runs first, and then the actual query is sent.
        super.doRequest(reqType, pageIndex);
        requestByType(reqType, pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentEarningHistoryResponseEvent(MessageEvent.UserCurrentEarningHistoryResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int reqType, String furl, int id, Object extra, int statusCode, Request request, Map<String, String> responseHeaders) {
        // The method returns true even when extra is null, the response failed or the list is
        // empty; in those cases the adapter is left untouched.
        if (extra != null) {
            Response response = (Response) extra;
            if (response.isSuccess() && response.data != null) {
                List list = ((EarningsListInfo) response.data).list;
                if (list != null && !list.isEmpty()) {
                    if (type == TYPE_INVEST) {
                        EarningsListInfo data = (EarningsListInfo) response.data;
                        // A zero amount for yesterday hides the top part of the invest header.
                        // Otherwise each amount is formatted as currency, and yesterday's total
                        // gets a leading "+", for example 12.5 is shown as "+" followed by its
                        // formatted value.
                        if (data.yesterdayEarningsAmount == 0) {
                            headerTopLayout.setVisibility(View.GONE);
                        } else {
                            headerTopLayout.setVisibility(View.VISIBLE);
                            investEarningsText.setText(FormatUtils.formatCurrency(true, data.investEarningsAmount));
                            redBagEarningsText.setText(FormatUtils.formatCurrency(true, data.redBagEarningsAmount));
                            plannerEarningsText.setText(FormatUtils.formatCurrency(true, data.plannerEarningsAmount));
                            activityEarningsText.setText(FormatUtils.formatCurrency(true, data.activityEarningsAmount));
                            awardIncomeText.setText("+" + FormatUtils.formatCurrency(true, data.yesterdayEarningsAmount));
                        }
                    }
                    // 2: loading the next page
                    if (reqType == 2) {
                        adapter.appendEarnings(list);
                    } else {
                        adapter.setEarnings(list);
                    }
                }
            }
        }
        return true;
    }


    @Override
    protected ListResponeData extractListData(Response response) {
        ListResponeData listData = super.extractListData(response);
        // For the invest type this sets the three states of the empty view: waiting while
        // yesterday's earnings are unfinished, nothing when they total zero, and otherwise the
        // amount breakdown. It relies on createEmptyHeaderView having already set the empty-view
        // fields.
        if (type == TYPE_INVEST) {
            if (response != null && response.data != null) {
                EarningsListInfo data = (EarningsListInfo) response.data;
                if (!data.ifYesterdayEarningsFinish) {
                    emptyHeaderView.setVisibility(View.GONE);
                    emptyWaitingView.setVisibility(View.VISIBLE);
                } else if (data.yesterdayEarningsAmount == 0) {
                    emptyHeaderView.setVisibility(View.GONE);
                    emptyWaitingView.setVisibility(View.GONE);
                } else {
                    emptyHeaderView.setVisibility(View.VISIBLE);
                    emptyWaitingView.setVisibility(View.GONE);
                    emptyInvestEarningsText.setText(FormatUtils.formatCurrency(true, data.investEarningsAmount));
                    emptyRedBagEarningsText.setText(FormatUtils.formatCurrency(true, data.redBagEarningsAmount));
                    emptyPlannerEarningsText.setText(FormatUtils.formatCurrency(true, data.plannerEarningsAmount));
                    emptyActivityEarningsText.setText(FormatUtils.formatCurrency(true, data.activityEarningsAmount));
                    emptyAwardIncomeText.setText("+" + FormatUtils.formatCurrency(true, data.yesterdayEarningsAmount));
                }
            }
        }
        return listData;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        // Only the invest type uses the custom empty layout with the earnings breakdown; the
        // others use the base empty view.
        return (type == TYPE_INVEST) ? createEmptyHeaderView(container)
                : super.createEmptyView(container);
    }

    private View createEmptyHeaderView(ViewGroup container) {
        View rootMyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_earning_empty, null);

        View headerView = rootMyView.findViewById(R.id.header_layout);
        // These references are cached so that extractListData can update the empty layout when a
        // response arrives.
        emptyHeaderView = headerView;
        emptyWaitingView = rootMyView.findViewById(R.id.ll_empty_header_waiting);
        emptyInvestEarningsText = (TextView) headerView.findViewById(R.id.investEarningsAmount);
        emptyRedBagEarningsText = (TextView) headerView.findViewById(R.id.redBagEarningsAmount);
        emptyPlannerEarningsText = (TextView) headerView.findViewById(R.id.plannerEarningsAmount);
        emptyActivityEarningsText = (TextView) headerView.findViewById(R.id.activityEarningsAmount);
        emptyAwardIncomeText = (TextView) headerView.findViewById(R.id.award_income);
        emptyHeaderTopLayout = (LinearLayout) headerView.findViewById(R.id.header_top);


        View layoutError = rootMyView.findViewById(R.id.layout_error);
        ImageView view = (ImageView) layoutError.findViewById(R.id.img_loading_err);
        // The error section inside the empty layout is reused as the no-data message.
        view.setImageResource(R.drawable.no);

        TextView textView = (TextView) layoutError.findViewById(R.id.tv_error_tip);
        textView.setText(R.string.err_nodata);

        return rootMyView;
    }

    @Override
    public FragmentPresenter createFrame() {
        // Supplies this screen's frame presenter to the base list fragment.
        return new EarningHistoryFrameCallback(this);
    }
}
