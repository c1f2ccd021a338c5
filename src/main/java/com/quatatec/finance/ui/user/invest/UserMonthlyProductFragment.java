/*
 * Shows the user's monthly-product holdings as a paged list under a summary header of total assets
 * and yesterday's earnings. onInit sets up the title bar and then, through cancelPendingRequest,
 * builds the list header and adapter before handing off to the base list setup. Each page request
 * goes out through ApiClient2 with an event callback. The reply comes back on the main thread and
 * is passed to the base class's onListResponse. This class supplies extractListData, which fills
 * the summary, and handleListResponse, which loads the rows. The summary text is also copied into
 * the empty view's header, so the totals stay visible when there are no rows.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.utils.ColorUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient2;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserMonthlyProductAdapter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户月度产品列表
 */
public class UserMonthlyProductFragment extends XNListFragment {
    /**
     * Summary text views inside the list header; the two empty-view fields below are their
     * counterparts in the empty layout, and bindSummary writes to all four.
     */
    private TextView tvTotalEarnings;
    private TextView tvYesterdayEarn;
    private TextView tvEmptyTotalEarnings;
    private TextView tvEmptyYesterdayEarn;
    private View headerView;
    private View llLinear;
    private View viewDivider;
    private UserMonthlyProductAdapter adapter;

    /**
     * Number of rows asked for in each page request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Total earnings from the most recent summary, stored by bindSummary.
     */
    double totalEarningsAmount;

    /**
     * One listener is shared by the title bar's right text, the tap targets in both headers and
     * the empty view's error layout.
     */
    private View.OnClickListener clickListener = new FragmentClickListener(this);


    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.user_account_monthly));
        getBaseViewContainer().getTitleBar().setRightText((CharSequence) getString(R.string.title_fund_detail));
        getBaseViewContainer().getRightTextView().setOnClickListener(clickListener);

        // The header and adapter must exist before the base init runs, and cancelPendingRequest
        // always returns true, so super.onInit is always called.
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * Despite its name, this configures the list: no scrollbar, transparent 12dp dividers, the
     * summary header and the adapter.
     */
    private boolean cancelPendingRequest() {
        // list
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        // Converts 12dp to pixels for the screen density; for example, a density of 3.0 gives 36
        // px, and the int cast drops any fraction.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);
        headerView = View.inflate(mActivity, R.layout.fragment_flexible_invest_header, null);
        // 收益金额
        tvTotalEarnings = (TextView) headerView.findViewById(R.id.tv_total_ernings);
        // 昨日收益
        tvYesterdayEarn = (TextView) headerView.findViewById(R.id.tv_yestaday_earn);

        headerView.findViewById(R.id.ll_yesterday_earn).setOnClickListener(clickListener);
        headerView.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        adapter = new UserMonthlyProductAdapter(mActivity);
        setAdapter(adapter);

        llLinear = headerView.findViewById(R.id.ll_linear);
        viewDivider = headerView.findViewById(R.id.view_divider);
        ColorUtils.matchHeightOnPreDraw(llLinear, viewDivider);
        return true;
    }


    /**
     * Formats each amount to two decimals, puts it into the small_money HTML resource and writes
     * the same Spanned to both headers, so the empty view must already have been created when this
     * runs.
     */
    private void bindSummary(UserMonthlyDataInfo monthlyDataInfo) {
        // 总资产
        Spanned totalAssets = Html.fromHtml(getString(R.string.small_money, StringUtils.formatTwoDecimals(monthlyDataInfo.totalAssets)));
        // 昨日收益
        Spanned yesterdayEarnings = Html.fromHtml(getString(R.string.small_money, StringUtils.formatTwoDecimals(monthlyDataInfo.yesterdayEarnings)));
        tvTotalEarnings.setText(totalAssets);
        tvYesterdayEarn.setText(yesterdayEarnings);
        tvEmptyTotalEarnings.setText(totalAssets);
        tvEmptyYesterdayEarn.setText(yesterdayEarnings);
        totalEarningsAmount = monthlyDataInfo.totalEarningsAmount;
    }


    @Override
    protected void doRequest(int requestStatus, int pageInt) {
        // After the base handling, the actual network call for this page is sent.
        super.doRequest(requestStatus, pageInt);
        computePageIndex(pageInt);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null for every content type except contentBottomView, which gets the footer tip.
        View contentView = null;
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            contentView = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
            TextView textView = (TextView) contentView.findViewById(R.id.myrecord_tip);
            textView.setText(R.string.user_monthly_product_list_footer_tip);
        }
        return contentView;
    }

    protected void computePageIndex(int pageInt) {
        // The result does not come back here; it is posted as a UserMonthlyProjectResponseEvent
        // and handled by processUserMonthlyProjectResponseEvent.
        ApiClient2.requestMonthlyProjects(pageInt, PAGE_SIZE, new EventCallback(new MessageEvent.UserMonthlyProjectResponseEvent()));
    }

    @Override
    protected boolean handleListResponse(int lastLoadType, String requestURI, int pageInt, Object data, int cacheType, Request request, Map<String, String> params) {
        // Assumes the payload is a Response whose data is a UserMonthlyDataInfo.
        UserMonthlyDataInfo monthlyDataInfo = (UserMonthlyDataInfo) ((Response) data).data;
        ArrayList<UserMonthlyDataInfo.UserMonthlyDataItem> list = monthlyDataInfo.list;
        // A null list leaves the current rows unchanged.
        if (list != null) {
            // 2: 加载更多，追加到列表末尾
            if (lastLoadType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
            // A fresh load or refresh scrolls back to the top, while a load-more keeps the user's
            // scroll position.
            if (lastLoadType != 2) {
                listView.setSelection(0);
            }
        }
        // Always reports the response as handled.
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        // Always passes true, so the summary header stays visible in the empty view.
        return createEmptyView(true, container);
    }

    private View createEmptyView(boolean isLogin, ViewGroup container) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_flexible_invest_empty, null);
        View llHeader = emptyView.findViewById(R.id.ll_header);
        // 昨日收益
        llHeader.findViewById(R.id.ll_yesterday_earn).setOnClickListener(clickListener);
        llHeader.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
        // 收益金额
        tvEmptyTotalEarnings = (TextView) llHeader.findViewById(R.id.tv_total_ernings);
        // 昨日收益
        tvEmptyYesterdayEarn = (TextView) llHeader.findViewById(R.id.tv_yestaday_earn);
        View llLinear = llHeader.findViewById(R.id.ll_linear);
        View viewDivider = llHeader.findViewById(R.id.view_divider);
        ColorUtils.matchHeightOnPreDraw(llLinear, viewDivider);
        View emptyLayout = emptyView.findViewById(R.id.layout_error);

        // Only reachable with false through a direct call; the public override never hides the
        // header.
        if (!isLogin) {
            llHeader.setVisibility(View.GONE);
        }
        ((ImageView) emptyLayout.findViewById(R.id.img_loading_err)).setImageResource(R.drawable.no);
        ((TextView) emptyLayout.findViewById(R.id.tv_error_tip)).setText(R.string.err_nodata);
        // Tapping the error area goes through the shared click listener.
        emptyLayout.setOnClickListener(clickListener);
        return emptyView;
    }

    /**
     * 处理列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyProjectResponseEvent(MessageEvent.UserMonthlyProjectResponseEvent event) {
        // Runs on the main thread because of the subscription mode, so the view updates that
        // follow are safe to make.
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response result) {
        UserMonthlyDataInfo monthlyDataInfo = null;
        // The instanceof check guards the cast; with a null result or other data, this returns
        // null and leaves the summary unchanged.
        if (result != null && result.data != null && result.data instanceof ListResponeData) {
            monthlyDataInfo = (UserMonthlyDataInfo) result.data;
            bindSummary(monthlyDataInfo);
        }
        return monthlyDataInfo;
    }
}
