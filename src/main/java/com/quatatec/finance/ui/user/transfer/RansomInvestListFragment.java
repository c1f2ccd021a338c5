/*
 * Shows a paged list of returned fixed investments for one type, with a summary header above the
 * list and an empty view that repeats that header. The type argument picks both the adapter and
 * the API call in updatePageIndex. Replies arrive as BankResponse102 events through
 * proccessListResponse and super.onResponse. getListData fills the empty-view totals, and
 * onResponseSuccess fills the header totals and the adapter. onInit stops before base
 * initialisation when the arguments are missing.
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
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse102;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.RansomFixedInvestAdapter;
import com.quatatec.finance.ui.user.invest.adapter.RansomFixedInvestAdapter2;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RansomInvestListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * Only one of these two adapters is created, chosen by type. Every later use repeats the same
     * "AXN"/"YXN" check.
     */
    private RansomFixedInvestAdapter ransomAdapter;
    private RansomFixedInvestAdapter2 normalAdapter;
    private String type;
    /**
     * Header total views, bound in addFooterView and written by updateSummary.
     */
    private TextView holdMoneyView;
    private TextView dueInEarnView;
    private View dividerLayout, divider;
    private TextView titleLeftView, titleRightView;
    /**
     * Empty-view copies of the header views. createEmptyView assigns them, and addFooterView and
     * getListData fill them.
     */
    private TextView emptyTitleLeftView, emptyTitleRightView;
    private TextView emptyHoldMoneyView, emptyDueInEarnView;

    /**
     * Builds the empty-state layout: a copy of the summary header, hidden when showHeader is
     * false, and an error area with a no-data image and text. Tapping the error area reloads the
     * list through RansomRetryClickListener.
     */
    private View createEmptyView(
            boolean showHeader, ViewGroup parent) {

        View emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_fixed_invest_empty, null);
        View emptyTitleLayout= emptyView.findViewById(R.id.ll_header);
        emptyTitleLeftView = (TextView) emptyTitleLayout.findViewById(
                R.id.tv_title_left);
        emptyTitleRightView = (TextView) emptyTitleLayout.findViewById(
                R.id.tv_title_right);
        emptyHoldMoneyView= (TextView) emptyTitleLayout.findViewById(
                R.id.tv_hold_money);
        emptyDueInEarnView = (TextView) emptyTitleLayout.findViewById(
                R.id.tv_due_in_earn);
        emptyTitleLayout.findViewById(R.id.view_backed_products)
                .setVisibility(View.GONE);
        View dividerLayout = emptyTitleLayout.findViewById(R.id.ll_linear);
        View divider = emptyTitleLayout.findViewById(R.id.view_divider);
        ColorUtils.matchHeightOnPreDraw(dividerLayout, divider);
        View errorLayout = emptyView.findViewById(R.id.layout_error);
        if (!showHeader)
            emptyTitleLayout.setVisibility(View.GONE);
        ImageView img_err= (ImageView) errorLayout.findViewById(R.id.img_loading_err);
        img_err.setImageResource(R.drawable.no);
        TextView tv_error= (TextView) errorLayout.findViewById(R.id.tv_error_tip);
        tv_error.setText(R.string.err_nodata);
        errorLayout.setOnClickListener(new RansomRetryClickListener(this));

        return emptyView;
    }

    /**
     * The header shows the refunded total amount and the total earning, each formatted by
     * formatCurrency.
     */
    private void updateSummary(RansomFixedInvestBean data) {
        holdMoneyView.setText(FormatUtils.formatCurrency(true, data.refundedTotalAmount));
        dueInEarnView.setText(FormatUtils.formatCurrency(true, data.totalEarning));
    }

    /**
     * Reads the type argument, creates the matching adapter, adds the summary header and sets the
     * adapter. With no arguments it finishes the activity and returns false, so onInit stops.
     */
    private boolean addFooterView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return false;
        }
        type = bundle.getString("type");

        // AXN and YXN share RansomFixedInvestAdapter. Every other type, including a null type,
        // uses RansomFixedInvestAdapter2.
        if ("AXN".equals(type) || "YXN".equals(type)) {
            ransomAdapter = new RansomFixedInvestAdapter(mActivity);
        } else {
            normalAdapter = new RansomFixedInvestAdapter2(mActivity);
        }
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        int divierHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources()
                .getDisplayMetrics());
        listView.setDividerHeight(divierHeight);

        View absViewContainer = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
        holdMoneyView= (TextView) absViewContainer.findViewById(R.id.tv_hold_money);
        dueInEarnView = (TextView) absViewContainer.findViewById(R.id.tv_due_in_earn);
        dividerLayout = absViewContainer.findViewById(R.id.ll_linear);
        divider = absViewContainer.findViewById(R.id.view_divider);
        absViewContainer.findViewById(R.id.view_backed_products).setVisibility(View.GONE);
        titleLeftView = (TextView) absViewContainer.findViewById(R.id.tv_title_left);
        titleRightView = (TextView) absViewContainer.findViewById(R.id.tv_title_right);
        listView.addHeaderView(absViewContainer);
        // No divider is drawn after the header, so the 12dp divider only separates list rows.
        listView.setHeaderDividersEnabled(false);

        // The AXN/YXN adapter is set directly, while the other adapter is wrapped in a
        // RippleAdapter.
        if("AXN".equals(type) || "YXN".equals(type)){
            setAdapter(ransomAdapter);
        }else{
            setAdapter(new RippleAdapter(normalAdapter));
        }
        if ("AXN".equals(type) || "YXN".equals(type)) {
            titleLeftView.setText(getString(R.string.refund_money_title_util));
            titleRightView.setText(getString(R.string.hostory_earn_title_util));

            // The empty-view titles are also written here, so createEmptyView must already have
            // assigned those fields before this runs.
            emptyTitleLeftView.setText(getString(R.string.refund_money_title_util));
            emptyTitleRightView.setText(getString(R.string.hostory_earn_title_util));
        } else {
            titleLeftView.setText(getString(R.string.refund_money_title));
            titleRightView.setText(getString(R.string.hostory_earn_title));

            emptyTitleLeftView.setText(getString(R.string.refund_money_title));
            emptyTitleRightView.setText(getString(R.string.hostory_earn_title));
        }
        ColorUtils.matchHeightOnPreDraw(dividerLayout, divider);
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        return createEmptyView(true, parent);
    }

    @Override
    protected ListResponeData getListData(Response response) {
        RansomFixedInvestBean data = null;
        // Only a ListResponeData payload is taken, as a RansomFixedInvestBean. Its totals also go
        // to the empty view, so they are visible when the list has no rows. Any other payload
        // returns null.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            data = (RansomFixedInvestBean) response.data;
            emptyDueInEarnView.setText(FormatUtils.formatCurrency(true, data.totalEarning));
            emptyHoldMoneyView.setText(FormatUtils.formatCurrency(true, data.refundedTotalAmount));
        }

        return data;
    }

    /**
     * Chooses the query by type. "COMMON" uses the Ext query, "AXN" and "YXN" use the page query,
     * and any other type, null included, uses the plain query. Each one posts a BankResponse102.
     */
    protected void updatePageIndex(int page) {
        BankResponse102 event = new BankResponse102();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(event);
        if ("COMMON".equals(type)) {
            UserApi.queryRansomFixedInvestsExt(page, PAGE_SIZE, type, dispatcher);
        } else if ("AXN".equals(type) || "YXN".equals(type)) {
            UserApi.queryRansomFixedInvestPage(page, PAGE_SIZE, type, dispatcher);
        } else {
            UserApi.queryRansomFixedInvests(page, PAGE_SIZE, type, dispatcher);
        }
    }
    @Override
    protected void doRequest(int state, int page) {
        // The base class handles the request state first, then the same page number goes to the
        // type-specific query.
        super.doRequest(state, page);
        updatePageIndex(page);
    }

    @Override
    protected boolean onResponseSuccess(
            int taskCode, String tag, int requestId,
            Object data, int state, Request request,
            Map<String, String> responseHeaders) {
        RansomFixedInvestBean bean = (RansomFixedInvestBean) ((Response) data).data;
        ArrayList<RansomFixedInvestBean.RansomFixedInvestItem> list = bean.list;
        // The summary and adapter are updated only when the list is present. A null list still
        // returns true.
        if (list != null) {
            updateSummary(bean);
            // 2: 加载更多
            if (taskCode == 2) {
                if ("AXN".equals(type) || "YXN".equals(type)) {
                    ransomAdapter.addMore(list);
                } else {
                    normalAdapter.addMore(list);
                }
            } else {
                if ("AXN".equals(type) || "YXN".equals(type)) {
                    ransomAdapter.setDataList(list);
                } else {
                    normalAdapter.setDataList(list);
                }
            }

            if (taskCode != 2)
                listView.setSelection(0);
            if ("AXN".equals(type) || "YXN".equals(type)) {
                ransomAdapter.notifyDataSetChanged();
            } else {
                normalAdapter.notifyDataSetChanged();
            }

        }
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub fills the title slot.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        // Hides the base title bar before the list is set up.
        getBaseViewContainer().setTitleBarFlag(false);
        if (!addFooterView()) {
            return;
        }
        super.onInit(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse102 response) {
        // Hands every BankResponse102 on the bus to the base handler. No tag is checked here.
        super.onResponse(response);
    }

}
