/*
 * Lists the user's fixed-term investments for one type, taken from the "type" argument, under a
 * header that shows the held amount and pending earnings. onInit checks the arguments first.
 * Without them the activity is finished and base initialisation is skipped; otherwise
 * addFooterView builds the adapter, list styling and header before super.onInit runs. Requests go
 * to UserApi when type is "COMMON" and to InvestApi otherwise, and replies arrive as
 * BankResponse108 events. Two sets of summary labels exist: the list header's, filled by
 * onResponseSuccess, and the empty view's, filled in getListData.
 */
package com.quatatec.finance.ui.user.transfer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse108;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.FixedInvestAdapter;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定期理财详情
 *
 */
public class FixedInvestListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * Argument key read in addFooterView; its value picks the endpoint and is passed to the
     * adapter and to BackedProductsActivity.
     */
    private static final String TYPE_KEY = "type";

    /**
     * Created in addFooterView, so it stays null until onInit has run with arguments.
     */
    private FixedInvestAdapter adapter;

    /**
     * Package-visible so FixedInvestClickListener can pass it on; it is null when the argument key
     * is absent.
     */
    String type;

    /**
     * Summary labels inside the empty view's header, filled by getListData and replaced each time
     * createEmptyView runs.
     */
    private TextView emptyHoldMoneyLabel;
    private TextView emptyDueInEarnLabel;
    /**
     * Summary labels inside the list header, filled by updateSummary.
     */
    TextView holdMoneyLabel;
    TextView dueInEarnLabel;
    View linearView;
    View dividerView;
    /**
     * One listener serves the error view and both backed-products views, in the list header and in
     * the empty view.
     */
    private View.OnClickListener clickListener = new FixedInvestClickListener(this);

    @Override
    public View createEmptyView(ViewGroup parent) {
        // Always builds the empty view with its summary header visible.
        return createEmptyView(true, parent);
    }

    /**
     * Inflates the empty layout, stores its summary labels in the empty* fields and wires the
     * clicks; the header is hidden when hasHeard is false.
     */
    private View createEmptyView(boolean hasHeard, ViewGroup parent) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fixed_invest_empty, null);
        View header = view.findViewById(R.id.ll_header);
        emptyHoldMoneyLabel = (TextView) header.findViewById(R.id.tv_hold_money);
        emptyDueInEarnLabel = (TextView) header.findViewById(R.id.tv_due_in_earn);
        // 点击事件
        header.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
        // These locals shadow the fields of the same names, so the fields keep the list header's
        // views.
        View linearView = header.findViewById(R.id.ll_linear);
        View dividerView = header.findViewById(R.id.view_divider);
        ColorUtils.matchHeightOnPreDraw(linearView, dividerView);
        View errorView = view.findViewById(R.id.layout_error);
        if (!hasHeard) {
            header.setVisibility(View.GONE);
        }
        ((ImageView) errorView.findViewById(R.id.img_loading_err)).setImageResource(R.drawable.no);
        ((TextView) errorView.findViewById(R.id.tv_error_tip)).setText(R.string.err_nodata);
        errorView.setOnClickListener(clickListener);
        return view;
    }

    @Override
    protected ListResponeData getListData(Response responeData) {
        FixedInvestBean bean = null;
        // Returns null when the response or its data is missing or is not a ListResponeData;
        // otherwise the data is used as a FixedInvestBean and the empty view's totals are filled
        // before it is returned.
        if (responeData != null && responeData.data != null
                && (responeData.data instanceof ListResponeData)) {
            bean = (FixedInvestBean) responeData.data;
            // 头部概览
            String dueInEarn = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(bean.collectTotalEarning));
            String holdMoney = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(bean.holdingTotalMoney));
            emptyDueInEarnLabel.setText(Html.fromHtml(dueInEarn));
            emptyHoldMoneyLabel.setText(Html.fromHtml(holdMoney));
        }
        return bean;
    }

    @Override
    protected void doRequest(int requestType, int startIndex) {
        super.doRequest(requestType, startIndex);
        updatePageIndex(startIndex);
    }

    protected void updatePageIndex(int startIndex) {
        BankResponse108 event = new BankResponse108();
        ResponseEventDispatcher<BankResponse108> dispatcher = new ResponseEventDispatcher<>(event);
        // "COMMON" goes to UserApi.queryFixedOrMRNInvests; any other type, null included, goes to
        // InvestApi.requestFixedInvestList. Both deliver a BankResponse108 through the dispatcher.
        if ("COMMON".equals(type)) {
            UserApi.queryFixedOrMRNInvests(startIndex, PAGE_SIZE, type, dispatcher);
        } else{
            InvestApi.requestFixedInvestList(startIndex, PAGE_SIZE, type, dispatcher);
        }

    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int requestCode, Object obj, int statusCode, Request request, Map<String, String> header) {
        Response response = (Response) obj;
        FixedInvestBean data = (FixedInvestBean) response.data;
        ArrayList<FixedInvestBean.FixedInvestItem> list = data.list;
        // A missing list returns early without touching the totals or rows; an empty list still
        // replaces the rows on a fresh load.
        if (list == null) {
            return true;
        }
        // The header totals are refreshed on every page, load-more included.
        updateSummary(data);
        // 2：加载更多
        if (requestType == 2) {
            adapter.addItems(list);
        } else {
            adapter.setItems(list);
        }
        // Only a fresh load scrolls back to the top.
        if (requestType != 2) {
            listView.setSelection(0);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 统计信息
     *
     * @param bean
     */
    private void updateSummary(FixedInvestBean bean) {
        // Uses the same formatting as getListData, but writes to the list header labels.
        String holdMoney = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(bean.holdingTotalMoney));
        String dueInEarn = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(bean.collectTotalEarning));
        holdMoneyLabel.setText(Html.fromHtml(holdMoney));
        dueInEarnLabel.setText(Html.fromHtml(dueInEarn));
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub takes the place of a title bar.
        return new ViewStub(mActivity);
    }

    /**
     * 设置fragment的数据内容
     */
    @Override
    public void onInit(View rootView) {
        // Pull-to-refresh is enabled even when the arguments are missing and the activity is about
        // to finish.
        getBaseViewContainer().setPullRefreshEnabled(true);
        // Argument为空时不再执行后续初始化
        if (addFooterView()) {
            super.onInit(rootView);
        }
    }

    /**
     * 根据Argument初始化列表，Argument为空时关闭页面并返回false
     */
    private boolean addFooterView() {
        // 获取Argument
        Bundle argument = getArguments();
        // The activity is finished, and returning false keeps super.onInit from running without an
        // adapter or type.
        if (argument == null) {
            getActivity().finish();
            return false;
        }
        type = argument.getString(TYPE_KEY);
        adapter = new FixedInvestAdapter(mActivity, type);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Converts 12dp to pixels for the current screen density; at a density of 3.0 this gives
        // 36px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mActivity.getResources().getDisplayMetrics());
        listView.setDividerHeight(px);
        View rootView = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
        holdMoneyLabel = (TextView) rootView.findViewById(R.id.tv_hold_money);
        dueInEarnLabel = (TextView) rootView.findViewById(R.id.tv_due_in_earn);
        linearView = rootView.findViewById(R.id.ll_linear);
        dividerView = rootView.findViewById(R.id.view_divider);
        // 点击事件
        rootView.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
        // The header is added before setAdapter, because ListView on older Android releases
        // accepts header views only before an adapter is set.
        listView.addHeaderView(rootView);
        listView.setHeaderDividersEnabled(false);
        setAdapter(new RippleAdapter(adapter));
        ColorUtils.matchHeightOnPreDraw(linearView, dividerView);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse108 event) {
        // Every BankResponse108 on the bus reaches this fragment; unlike the exchange list, no tag
        // filters it.
        super.onResponse(event);
    }

}
