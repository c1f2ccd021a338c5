/*
 * Lists the user's redeemed duration-plan investments in pages of 20, under a header that shows
 * the refunded total and total earnings. onInit builds the list, adapter and header through
 * cancelPendingRequest, binds the @BindView fields, then hands over to the base list fragment.
 * Each doRequest calls computePageIndex, which requests the fixed "DURATION" list.
 * proccessListResponse receives the matching event on the main thread and passes it to the base
 * class. extractListData and handleListResponse turn a Response into totals and adapter rows,
 * writing the totals both to the list header and to the empty view's header.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.utils.ColorUtils;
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
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserRansomDurationPlanAdapter;
import com.quatatec.finance.ui.user.transfer.FixedInvestEmptyClickListener;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赎回投资-定存计划
 */
public class UserRansomDurationPlanFragment extends XNListFragment {

    /**
     * These title, amount and layout fields are looked up inside the list header when
     * ButterKnife.bind runs in cancelPendingRequest, and are null before that call.
     */
    @BindView(R.id.tv_title_left)
    TextView mTitleLeftTv;

    @BindView(R.id.tv_title_right)
    TextView mTitleRightTv;

    /**
     * Shows the refunded total that showSummary writes.
     */
    @BindView(R.id.tv_hold_money)
    TextView mHavedRefundMoneyTv;

    /**
     * Shows the total earnings that showSummary writes.
     */
    @BindView(R.id.tv_due_in_earn)
    TextView mHostoryEarnTv;

    @BindView(R.id.ll_linear)
    View mLinerView;

    @BindView(R.id.view_divider)
    View mDivView;


    /**
     * Number of rows asked for in each page request.
     */
    private static final int PAGE_SIZE = 20;

    private UserRansomDurationPlanAdapter adapter;
    /**
     * Fixed list type sent with every request; unlike the other ransom fragments, it never comes
     * from the arguments.
     */
    private String type = "DURATION";
    /**
     * Text views of the empty view's header; they are assigned only in createEmptyView and written
     * by extractListData, so extractListData needs the empty view to exist first.
     */
    private TextView dueInEarnTv;
    private TextView holdMoneyTv;

    @Override
    public View createLoadingView() {
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        // cancelPendingRequest always returns true here, so the base onInit runs once the list has
        // its adapter and header.
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * Configures the list with transparent 12dp dividers and adds the fixed-invest header with the
     * backed-products view hidden. It wraps the adapter in a RippleAdapter and binds the header
     * views into the fields.
     */
    private boolean cancelPendingRequest() {
            adapter = new UserRansomDurationPlanAdapter(mActivity);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(new ColorDrawable(0x00000000));
            // Converts 12dp to pixels at the screen density and truncates the result, e.g. 12 ×
            // 2.0 = 24px or 12 × 1.5 = 18px.
            int dividerHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mActivity
                                                                   .getResources().getDisplayMetrics());
            listView.setDividerHeight(dividerHeight);
            View headerView = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
            headerView.findViewById(R.id.view_backed_products).setVisibility(View.GONE);
            // Added before setAdapter because, before Android 4.4, ListView throws if a header
            // view is added after the adapter is set.
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
            setAdapter(new RippleAdapter(adapter));

            // Runs after addHeaderView so the @BindView lookups on listView can reach the header's
            // views.
            ButterKnife.bind(this,listView);
            mTitleLeftTv.setText(getString(R.string.refund_money_title));
            mTitleRightTv.setText(getString(R.string.hostory_earn_title));
            ColorUtils.matchHeightOnPreDraw(mLinerView, mDivView);

        return true;

    }

    /**
     * Formats both totals to two decimals inside the small_money string and renders that string's
     * markup with Html.fromHtml into the list header.
     */
    private void showSummary(RansomDurationPlanBean data) {
        String holdMoneyText = mActivity.getString(R.string.small_money,
                StringUtils.formatTwoDecimals(data.refundedTotalAmount));
        String historyEarnText = mActivity.getString(R.string.small_money,
                StringUtils.formatTwoDecimals(data.totalEarning));
        mHavedRefundMoneyTv.setText(Html.fromHtml(holdMoneyText));
        mHostoryEarnTv.setText(Html.fromHtml(historyEarnText));
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type,	LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only contentBottomView gets a view, the footer tip; every other type falls through to
        // return null.
        switch (type) {
            case contentBottomView:
                // With a non-null root, inflate attaches the footer to container and returns
                // container itself, so the tip lookup searches the whole container.
                View view = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
                TextView tv = (TextView) view.findViewById(R.id.myrecord_tip);
                tv.setText(R.string.user_monthly_product_list_footer_tip);
                return view;
            default:
        }
        return null;
    }

    /**
     * 自定义空列表
     */
    @Override
    public View createEmptyView(ViewGroup container) {
        // hasOrder is true, so the header with the totals stays visible above the no-data message.
        return createEmptyView(true, container);

    }

    /**
     * Builds the no-data view, inflated without a parent. It holds its own copy of the summary
     * header and an error area showing the no drawable and the err_nodata text, whose clicks go to
     * FixedInvestEmptyClickListener.
     */
    private View createEmptyView(boolean hasOrder, ViewGroup container) {
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fixed_invest_empty, null);
        View headerView = emptyView.findViewById(R.id.ll_header);

        // 初始化标题
        TextView mTitleLeftTv = (TextView) headerView.findViewById(R.id.tv_title_left);
        TextView mTitleRightTv = (TextView) headerView.findViewById(R.id.tv_title_right);
        mTitleLeftTv.setText(getString(R.string.refund_money_title));
        mTitleRightTv.setText(getString(R.string.hostory_earn_title));
        // Kept in fields so extractListData can update the totals shown while the list is empty.
        holdMoneyTv = (TextView) headerView.findViewById(R.id.tv_hold_money);
        dueInEarnTv = (TextView) headerView.findViewById(R.id.tv_due_in_earn);
        headerView.findViewById(R.id.view_backed_products).setVisibility(View.GONE);
        ColorUtils.matchHeightOnPreDraw(headerView.findViewById(R.id.ll_linear),
                headerView.findViewById(R.id.view_divider));
        View errorLayout = emptyView.findViewById(R.id.layout_error);

        // With hasOrder false, the totals header is hidden and only the error area shows.
        if (!hasOrder) {
            headerView.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) errorLayout.findViewById(R.id.img_loading_err);
        imageView.setImageResource(R.drawable.no);
        TextView tv = (TextView) errorLayout.findViewById(R.id.tv_error_tip);
        tv.setText(R.string.err_nodata);
        errorLayout.setOnClickListener(new FixedInvestEmptyClickListener(this));

        return emptyView;
    }

    @Override
    protected void doRequest(int nextId, int prevPrefId) {
        // The base work runs first; only prevPrefId is then forwarded as the paging position, and
        // nextId is not used.
        super.doRequest(nextId, prevPrefId);
        computePageIndex(prevPrefId);

    }

    protected void computePageIndex(int prevPrefId){

        // Starts one page request of PAGE_SIZE rows from prevPrefId for the fixed type; the event
        // wrapped in the callback is the type proccessListResponse subscribes to.
        MessageEvent.RansomDurationPlanResponseEvent event = new MessageEvent.RansomDurationPlanResponseEvent();
        EventCallback<MessageEvent.RansomDurationPlanResponseEvent> callback = new EventCallback<MessageEvent.RansomDurationPlanResponseEvent>(event);
        InvestApi.requestDurationPlanList(type,prevPrefId, PAGE_SIZE, callback);
    }

    /**
     * Runs on the main thread, so the base response handling may touch views; there is no tag
     * check, so every such event is passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RansomDurationPlanResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        // A null response, null data, or data that isn't a ListResponeData yields null; otherwise
        // the data is cast to RansomDurationPlanBean.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            RansomDurationPlanBean data = (RansomDurationPlanBean)response.data;
            String holdMoneyText = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(data.refundedTotalAmount));
            String historyEarnText = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(data.totalEarning));
            // Updates the empty view's header; showSummary later writes the same totals to the
            // list header.
            dueInEarnTv.setText(Html.fromHtml(historyEarnText));
            holdMoneyTv.setText(Html.fromHtml(holdMoneyText));
            return data;
        }
        return null;
    }

    @Override
    protected boolean handleListResponse(int requestDirection, String tag, int page, Object data, int count, Request request, Map<String, String> headers) {
        // Expects data to be a Response holding a RansomDurationPlanBean; any other type throws
        // ClassCastException.
        RansomDurationPlanBean listData = (RansomDurationPlanBean) ((Response) data).data;
        ArrayList<RansomDurationPlanBean.RansomDurationPlanBeanItem> items = listData.list;
        // A null list leaves the header and adapter untouched, yet the method still returns true.
        if (items != null) {
            showSummary(listData);
            // Direction 2 appends the page, e.g. 20 rows then 20 more gives 40; any other value
            // replaces the rows and scrolls back to the top.
            if (requestDirection == 2) {
                adapter.addMore(items);

            } else {
                adapter.setDataList(items);

            }
            if (requestDirection != 2) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
