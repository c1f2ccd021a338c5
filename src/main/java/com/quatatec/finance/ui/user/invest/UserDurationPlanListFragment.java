/*
 * Shows the user's held duration plans as a paged list under a summary header, with a footer tip
 * and an empty view that repeats the summary. onInit builds the list, header and bindings, then
 * hands over to XNListFragment. Each doRequest asks InvestApi for one page of product type
 * DURATION, and the reply arrives on the main thread as a DurationPlanListResponseEvent that is
 * passed to the inherited onListResponse. The overrides extractListData and handleListResponse
 * read the DurationPlanBean in it: the first writes the totals into the empty view, the second
 * writes them into the list header and fills the adapter.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.utils.ColorUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserDurationPlanAdapter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定期计划、定期计划、活动计划列表
 */
public class UserDurationPlanListFragment extends XNListFragment {
    /**
     * Page size sent with every list request; the page index itself comes from the base class
     * through doRequest.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Product type sent to InvestApi.getDurationPlanList; it is private and only assigned here, so
     * every request asks for this one type.
     */
    private String mProductType = "DURATION";

    /**
     * Summary views inside the list header; ButterKnife fills them only in cancelPendingRequest,
     * after the header is added, so they stay null until onInit has run.
     */
    @BindView(R.id.tv_hold_money)
    TextView mHoldOrigMoney;

    @BindView(R.id.tv_due_in_earn)
    TextView mDueinEarn;

    private UserDurationPlanAdapter mAdapter;

    @BindView(R.id.ll_linear)
    View mLinerView;

    /**
     * Summary views of the empty view, looked up by hand in createHeaderView because that layout
     * is inflated apart from the list; extractListData writes into them.
     */
    private TextView mEmptyHoldOrigMoney;
    private TextView mEmptyDueInEarn;

    @BindView(R.id.view_divider)
    View mDivView;

    /**
     * One listener instance is shared by the header's backed-products view, the empty view's copy
     * of it and the error layout, so all three taps reach the same HeaderClickListener.
     */
    private View.OnClickListener mClickListener = new HeaderClickListener(this);

    @Override
    public View createLoadingView() {
        // A ViewStub is invisible and takes no space until inflated, so nothing is drawn here as a
        // loading view.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        // super.onInit runs only when setup reports success, which the setup below always does.
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * Sets up the list despite its name: adapter, dividers, header and view bindings; it sends no
     * request and always returns true.
     */
    private boolean cancelPendingRequest() {

        boolean rs = true;
        mAdapter = new UserDurationPlanAdapter(mActivity);

        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // 12dp converted to pixels for the screen density and truncated by the cast; at density
        // 2.0 this gives 24 px between items.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);

        // Inflated with no parent so it can go to addHeaderView, and added before setAdapter,
        // which older ListView versions require for header views.
        View view = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
        view.findViewById(R.id.view_backed_products).setOnClickListener(mClickListener);
        listView.addHeaderView(view);
        listView.setHeaderDividersEnabled(false);

        // mAdapter keeps the inner plan adapter so handleListResponse can change its items
        // directly behind the RippleAdapter wrapper.
        setAdapter(new RippleAdapter(mAdapter));
        // Bound against listView after addHeaderView, because ListView's view lookup also searches
        // its header views and the @BindView ids live in that header.
        ButterKnife.bind(this, listView);
        // Takes the views just bound, so it has to follow bind.
        ColorUtils.matchHeightOnPreDraw(mLinerView, mDivView);
        return rs;
    }

    /**
     * Formats both totals to two decimals, places each in the small_money string and renders it as
     * HTML into the list header.
     */
    private void showSummary(DurationPlanBean data) {
        // top money
        String origin = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(data.holdingTotalMoney));
        String dueInEarn = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(data.collectTotalEarning));
        mHoldOrigMoney.setText(Html.fromHtml(origin));
        mDueinEarn.setText(Html.fromHtml(dueInEarn));
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom content slot gets a view; every other slot returns null. Because inflate
        // gets container as root, the layout is attached and container itself is returned, so the
        // tip lookup searches the whole container.
        View rs = null;
        if (contentType == IBaseViewCallback.ContentViewType.contentBottomView) {
            rs = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
            TextView tipsView = (TextView) rs.findViewById(R.id.myrecord_tip);
            tipsView.setText(R.string.user_monthly_product_list_footer_tip);
        }
        return rs;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        // Passes true, so the empty view shows its summary header above the no-data block.
        return createHeaderView(true, container);
    }

    private View createHeaderView(boolean showHeader, ViewGroup container) {
        // Inflated without a parent; the container argument is not used.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fixed_invest_empty, null);
        View view = emptyView.findViewById(R.id.ll_header);
        // Kept in fields so extractListData can later write the totals into this copy of the
        // header.
        mEmptyHoldOrigMoney = (TextView) view.findViewById(R.id.tv_hold_money);
        mEmptyDueInEarn = (TextView) view.findViewById(R.id.tv_due_in_earn);
        view.findViewById(R.id.view_backed_products).setOnClickListener(mClickListener);
        View llLinear = view.findViewById(R.id.ll_linear);
        View viewDivider = view.findViewById(R.id.view_divider);
        ColorUtils.matchHeightOnPreDraw(llLinear, viewDivider);
        View error = emptyView.findViewById(R.id.layout_error);
        // Hides only the summary header; the error block is set up either way.
        if (!showHeader) {

            view.setVisibility(View.GONE);
        }

        ImageView img = (ImageView) error.findViewById(R.id.img_loading_err);
        img.setImageResource(R.drawable.no);
        TextView tvtip = (TextView) error.findViewById(R.id.tv_error_tip);
        tvtip.setText(R.string.err_nodata);
        // A tap on the no-data block goes to the same listener as the header link.
        error.setOnClickListener(mClickListener);
        return emptyView;
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        computePageIndex(pageIndex);
    }

    protected void computePageIndex(int pageIndex) {
        // A fresh event object wraps each request; the reply comes back to proccessListResponse
        // through EventBus.
        MessageEvent.DurationPlanListResponseEvent event = new MessageEvent.DurationPlanListResponseEvent();
        EventCallback responseEventCallback = new EventCallback<>(event);
        InvestApi.getDurationPlanList(mProductType, pageIndex, PAGE_SIZE, responseEventCallback);
    }

    /**
     * Runs on the main thread because the response handling touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.DurationPlanListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response data) {
        // Returns null for a missing body or one that is not a ListResponeData; otherwise the body
        // is read as DurationPlanBean and its totals go into the empty view before it is returned.
        if (data != null && data.data != null && data.data instanceof ListResponeData) {

            final DurationPlanBean listData = (DurationPlanBean) data.data;

            String dueInEarn = mActivity.getString(R.string.small_money, StringUtils.formatTwoDecimals(listData.collectTotalEarning));
            String origin = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(listData.holdingTotalMoney));

            mEmptyDueInEarn.setText(Html.fromHtml(dueInEarn));
            mEmptyHoldOrigMoney.setText(Html.fromHtml(origin));

            return listData;
        }
        return null;
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int statusCode, Object result, int reqId, Request request, Map<String, String> responseHeaders) {
        // The result is read as a Response whose data is a DurationPlanBean.
        DurationPlanBean listData = (DurationPlanBean) ((Response) result).data;

        ArrayList<DurationPlanBean.DurationPlanItem> list = listData.list;
        // A null list leaves the adapter and header as they were; the method still returns true.
        if (list != null) {
            showSummary(listData);
            // fromType 2 appends the page; any other value replaces all items and then jumps back
            // to the first row.
            if (fromType == 2) {
                mAdapter.addItems(list);
            } else {
                mAdapter.setItems(list);
            }

            if (fromType != 2) {
                listView.setSelection(0);
            }
            mAdapter.notifyDataSetChanged();
        }

        return true;
    }
}
