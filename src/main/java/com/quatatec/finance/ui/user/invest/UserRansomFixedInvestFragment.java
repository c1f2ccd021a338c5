/*
 * Lists the user's redeemed fixed investments for the type passed under the "type" argument, in
 * pages of 20, beneath a header showing the refunded total and total earnings. onInit runs
 * cancelPendingRequest, which finishes the activity when there are no arguments. Otherwise it
 * builds the list, header and ButterKnife bindings before super.onInit. doRequest calls
 * computePageIndex to query UserApi, and proccessListResponse passes the matching event to the
 * base class on the main thread. extractListData and handleListResponse write the totals to both
 * headers and fill the adapter.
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
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserRansomFixedProductAdapter;
import com.quatatec.finance.ui.user.transfer.FixedInvestEmptyClickListener;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定存-赎回 （固定投资）
 *
 */
public class UserRansomFixedInvestFragment extends XNListFragment {

    private static final int PAGE_SIZE = 20;
    /**
     * Argument key holding the list type; missing arguments close the activity.
     */
    private static final String TYPE_KEY = "type";
    /**
     * Read in cancelPendingRequest and sent with every query; stays null if the bundle lacks the
     * key.
     */
    private String type;
    private UserRansomFixedProductAdapter adapter;
    /**
     * Empty-view header text views; createEmptyView is the only place that sets them, and
     * extractListData writes to them, so it needs the empty view built first.
     */
    private TextView holdMoneyTv;
    private TextView dueInEarnTv;

    /**
     * Bound from the list header by ButterKnife.bind in cancelPendingRequest, and null before that
     * call.
     */
    @BindView(R.id.tv_title_left)
    TextView mTitleLeftTv;

    @BindView(R.id.tv_title_right)
    TextView mTitleRightTv;

    @BindView(R.id.ll_linear)
    View mLinerView;

    @BindView(R.id.view_divider)
    View mDivView;

    @BindView(R.id.tv_hold_money)
    TextView mHavedRefundMoneyTv;

    @BindView(R.id.tv_due_in_earn)
    TextView mHostoryEarnTv;

    @Override
    public View createLoadingView() {
        // A ViewStub with no layout set takes no space and draws nothing, so no loading indicator
        // appears.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        // When cancelPendingRequest returns false, the activity is already finishing and the base
        // setup is skipped.
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * Returns true only when arguments exist. In that case it sets transparent 12dp dividers, adds
     * the header with backed products hidden, wraps the adapter and binds the header fields.
     */
    private boolean cancelPendingRequest() {
        boolean flag = false;

        Bundle args = getArguments();
        if (null != args) {
            type = args.getString(TYPE_KEY);

            adapter = new UserRansomFixedProductAdapter(mActivity);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(new ColorDrawable(0x00000000));
            // 12dp is scaled by the screen density and truncated, e.g. a density of 3.0 gives
            // 36px.
            int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, mActivity
                    .getResources().getDisplayMetrics());
            listView.setDividerHeight(dividerHeight);
            View headerView = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
            headerView.findViewById(R.id.view_backed_products).setVisibility(View.GONE);
            // Added before setAdapter because, before Android 4.4, ListView rejects headers added
            // after the adapter is set.
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
            setAdapter(new RippleAdapter(adapter));

            // Must follow addHeaderView so the bindings searched from listView can find the
            // header's views.
            ButterKnife.bind(this, listView);
            mTitleLeftTv.setText(getString(R.string.refund_money_title));
            mTitleRightTv.setText(getString(R.string.hostory_earn_title));

            ColorUtils.matchHeightOnPreDraw(mLinerView, mDivView);

            flag = true;
        } else {
            getActivity().finish();
        }

        return flag;

    }

    /**
     * Puts both totals, formatted to two decimals inside the small_money string, into the list
     * header through Html.fromHtml.
     */
    private void showSummary(RansomFixedInvestBean data) {
        String holdMoneyText = mActivity.getString(R.string.small_money,
                StringUtils.formatTwoDecimals(data.refundedTotalAmount));
        String historyEarnText = mActivity.getString(R.string.small_money,
                StringUtils.formatTwoDecimals(data.totalEarning));
        mHavedRefundMoneyTv.setText(Html.fromHtml(holdMoneyText));
        mHostoryEarnTv.setText(Html.fromHtml(historyEarnText));
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        switch (type) {
            case contentBottomView:
                // Only contentBottomView gets the footer tip; inflate with a non-null root
                // attaches it and returns container, which the tip lookup then searches. Every
                // other type returns null.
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
        // hasOrder is true, so the totals header stays visible above the no-data message.
        return createEmptyView(true, container);

    }

    /**
     * Inflates the no-data layout without a parent, sets up its own summary header, and shows the
     * no drawable with err_nodata text in an error area that FixedInvestEmptyClickListener handles
     * on click.
     */
    private View createEmptyView(boolean hasOrder, ViewGroup container) {
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fixed_invest_empty, null);
        View headerView = emptyView.findViewById(R.id.ll_header);

        // 初始化标题
        TextView mTitleLeftTv = (TextView) headerView.findViewById(R.id.tv_title_left);
        TextView mTitleRightTv = (TextView) headerView.findViewById(R.id.tv_title_right);
        mTitleLeftTv.setText(getString(R.string.refund_money_title));
        mTitleRightTv.setText(getString(R.string.hostory_earn_title));
        // Stored so extractListData can show totals while the list is empty.
        holdMoneyTv = (TextView) headerView.findViewById(R.id.tv_hold_money);
        dueInEarnTv = (TextView) headerView.findViewById(R.id.tv_due_in_earn);
        headerView.findViewById(R.id.view_backed_products).setVisibility(View.GONE);
        ColorUtils.matchHeightOnPreDraw(headerView.findViewById(R.id.ll_linear),
                headerView.findViewById(R.id.view_divider));
        View errorLayout = emptyView.findViewById(R.id.layout_error);

        // Only a false hasOrder hides the totals header.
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
        // Base work first, then a query from prevPrefId; nextId is not forwarded.
        super.doRequest(nextId, prevPrefId);
        computePageIndex(prevPrefId);

    }

    protected void computePageIndex(int prevPrefId) {
        // The event carries no tag, so each registered instance gets every
        // RansomFixedInvestListResponseEvent reply.
        MessageEvent.RansomFixedInvestListResponseEvent event = new MessageEvent.RansomFixedInvestListResponseEvent();
        EventCallback<MessageEvent.RansomFixedInvestListResponseEvent> callback = new EventCallback<MessageEvent.RansomFixedInvestListResponseEvent>(event);
        UserApi.queryRansomFixedInvests(prevPrefId,
                PAGE_SIZE, type,
                callback);
    }

    /**
     * Delivered on the main thread, so the base handling can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RansomFixedInvestListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        // Returns null for a null response, null data or data that isn't a ListResponeData;
        // otherwise it casts to RansomFixedInvestBean.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            RansomFixedInvestBean data = (RansomFixedInvestBean) response.data;
            String holdMoneyText = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(data.refundedTotalAmount));
            String historyEarnText = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(data.totalEarning));
            // Writes the empty view's header; showSummary writes the same totals to the list
            // header afterwards.
            dueInEarnTv.setText(Html.fromHtml(historyEarnText));
            holdMoneyTv.setText(Html.fromHtml(holdMoneyText));
            return data;

        }
        return null;
    }

    @Override
    protected boolean handleListResponse(int requestDirection, String tag, int page, Object data,
                                     int count, Request request, Map<String, String> headers) {
        // Expects a Response holding a RansomFixedInvestBean; any other type throws
        // ClassCastException.
        RansomFixedInvestBean listData = (RansomFixedInvestBean) ((Response) data).data;
        ArrayList<RansomFixedInvestBean.RansomFixedInvestItem> items = listData.list;
        // A null list leaves everything as it was but still returns true.
        if (items != null) {
            showSummary(listData);
            // Direction 2 adds the page after the existing rows, e.g. 20 + 20 = 40; any other
            // value replaces the rows and jumps to the top.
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
