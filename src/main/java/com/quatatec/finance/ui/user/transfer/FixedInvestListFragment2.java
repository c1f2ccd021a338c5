/*
 * Lists redeemed fixed-term plans page by page, under a header showing the refunded total and
 * historic earnings. onInit builds the header and adapter, then lets the base class initialize.
 * Each doRequest calls InvestApi.requestDurationPlanList for the DURATION type with 20 items per
 * page. The answer comes back as a BankResponse100 event on the main thread and is passed to the
 * base class's onResponse. onResponseSuccess replaces or appends the rows and refreshes the header
 * totals. The empty view keeps its own copy of the totals, which getListData fills.
 */
package com.quatatec.finance.ui.user.transfer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse100;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.invest.adapter.RansomDurationPlanAdapter;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已赎回的定期计划列表
 */
public class FixedInvestListFragment2 extends BaseListFragment {
    private static final int PAGE_SIZE = 20;
    private RansomDurationPlanAdapter adapter;
    TextView titleLeftView;
    TextView titleRightView;
    TextView holdMoneyView;
    TextView dueInEarnView;
    View linearView;
    View dividerView;

    /**
     * These are the totals inside the empty view. They are assigned only by createEmptyView, so
     * getListData relies on that view having been built first.
     */
    private TextView holdMoneyTextView;
    private TextView dueInEarnTextView;

    /**
     * Sent as the plan type on every list request.
     */
    private String durationType = "DURATION";

    /**
     * container is not used, and the layout is inflated without a parent. The local title views
     * hide the fields of the same name, so those fields keep what addFooterView set.
     */
    private View createEmptyView(boolean hasData, ViewGroup container) {
        View root = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_fixed_invest_empty, null);
        View headerView = root.findViewById(R.id.ll_header);
        TextView titleLeftView = (TextView) headerView.findViewById(R.id.tv_title_left);
        TextView titleRightView = (TextView) headerView.findViewById(R.id.tv_title_right);
        titleLeftView.setText(getString(R.string.refund_money_title_util));
        titleRightView.setText(getString(R.string.hostory_earn_title_util));
        holdMoneyTextView = (TextView) headerView.findViewById(R.id.tv_hold_money);
        dueInEarnTextView = (TextView) headerView.findViewById(R.id.tv_due_in_earn);
        View backedProductsView = headerView.findViewById(R.id.view_backed_products);
        backedProductsView.setVisibility(View.GONE);
        View linearView = headerView.findViewById(R.id.ll_linear);
        View dividerView = headerView.findViewById(R.id.view_divider);
        ColorUtils.matchHeightOnPreDraw(linearView, dividerView);
        View errorLayout = root.findViewById(R.id.layout_error);
        // hasData false hides the totals header, but the public override always passes true.
        if (!hasData) {
            headerView.setVisibility(View.GONE);
        }
        ((ImageView) errorLayout.findViewById(R.id.img_loading_err))
                .setImageResource(R.drawable.no);
        ((TextView) errorLayout.findViewById(R.id.tv_error_tip)).setText(R.string.err_nodata);
        // Tapping the error area asks this fragment, as an IBaseViewCallback, to reload through
        // onRefreshData(0).
        errorLayout.setOnClickListener(new FixedInvestEmptyClickListener(this));
        return root;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return createEmptyView(true, container);
    }

    private void bindSummary(RansomDurationPlanBean bean) {
        holdMoneyView.setText(StringUtils.formatTwoDecimals(bean.refundedTotalAmount));
        dueInEarnView.setText(StringUtils.formatTwoDecimals(bean.totalEarning));
    }

    /**
     * Builds the list header and adapter and styles the list. It always returns true, so onInit
     * always continues to super.onInit.
     */
    private boolean addFooterView() {
        adapter = new RansomDurationPlanAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        // Colour 0 has zero alpha, so the divider is invisible and only its height spaces the
        // rows.
        listView.setDivider(new ColorDrawable(0));//分割线，必须一个透明色的
        // For example, at a display density of 2.0, 12dip becomes 24 pixels. The int cast drops
        // fractions, so a density of 1.33 gives 15.96 and then 15.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources()
                .getDisplayMetrics());//将12dip转换成int型的pixel值
        listView.setDividerHeight(pixels);
        View headerView = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
        titleLeftView = (TextView) headerView.findViewById(R.id.tv_title_left);
        titleRightView = (TextView) headerView.findViewById(R.id.tv_title_right);
        holdMoneyView = (TextView) headerView.findViewById(R.id.tv_hold_money);
        dueInEarnView = (TextView) headerView.findViewById(R.id.tv_due_in_earn);
        linearView = headerView.findViewById(R.id.ll_linear);
        dividerView = headerView.findViewById(R.id.view_divider);
        headerView.findViewById(R.id.view_backed_products).setVisibility(View.GONE);
        // The header is added before setAdapter, as older Android releases require for ListView
        // headers.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        // Later updates go to the inner RansomDurationPlanAdapter and its notifyDataSetChanged,
        // not to the RippleAdapter wrapper.
        setAdapter(new RippleAdapter(adapter));
        titleLeftView.setText(getString(R.string.refund_money_title_util));
        titleRightView.setText(getString(R.string.hostory_earn_title_util));
        ColorUtils.matchHeightOnPreDraw(linearView,dividerView);
        return true;
    }

    @Override
    protected ListResponeData getListData(Response response) {
        RansomDurationPlanBean bean = null;
        if (response != null && response.data != null && (response.data instanceof ListResponeData)) {
            bean = (RansomDurationPlanBean) response.data;
            dueInEarnTextView.setText(StringUtils.formatTwoDecimals(bean.totalEarning));
            holdMoneyTextView.setText(StringUtils.formatTwoDecimals(bean.refundedTotalAmount));
        }
        return bean;
    }

    /**
     * Each request gets a fresh BankResponse100 event through its own dispatcher; the answer
     * arrives in proccessListResponse.
     */
    protected void updatePageIndex(int pageIndex) {
        BankResponse100 response = new BankResponse100();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<BankResponse100>
                (response);
        InvestApi.requestDurationPlanList(durationType, pageIndex, PAGE_SIZE, dispatcher);
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);
        updatePageIndex(pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse100 response) {
        super.onResponse(response);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int bizCode,
                                        Object response, int httpCode, Request request, Map<String,
            String> headers) {
        Response responseData = (Response) response;
        RansomDurationPlanBean dataEntiy = (RansomDurationPlanBean) responseData.data;
        ArrayList<RansomDurationPlanBean.RansomDurationPlanBeanItem> list = dataEntiy.list;
        // A null list leaves the rows and totals untouched, yet the method still returns true.
        if (list != null) {
            bindSummary(dataEntiy);
            // 2 = load more
            if (requestType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            if (requestType != 2) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType outerViewType, LayoutInflater inflater, ViewGroup
                                           container, Bundle savedInstanceState) {
        // Only the bottom slot gets the footer tip; every other slot gets null. Inflating with
        // container as root attaches the layout and returns container, which is then searched for
        // the tip view.
        if (outerViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            View resultView = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
            TextView textView = (TextView) resultView.findViewById(R.id.myrecord_tip);
            textView.setText(R.string.user_monthly_product_list_footer_tip);
            return resultView;
        }
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub takes the title slot, so this fragment draws no title of its own.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View rootView) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (addFooterView()) {
            super.onInit(rootView);
        }
    }
}
