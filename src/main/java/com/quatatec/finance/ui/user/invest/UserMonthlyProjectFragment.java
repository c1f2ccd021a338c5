/*
 * Lists the user's monthly product holdings below a header that shows total assets, yesterday's
 * earnings and total earnings. doRequest sends a page request through ApiClient2. The reply
 * arrives as a UserMonthlyProjectResponseEvent, which the main-thread subscriber hands to the base
 * onListResponse. When the list is non-null, handleListResponse fills the list header and the
 * adapter. extractListData fills a second copy of the same totals, which sits in the empty-state
 * layout that createEmptyView builds. Both paths write totalEarnings, so the field holds whichever
 * total was written last. One click listener serves the earnings areas of both headers.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.quatatec.finance.ui.user.invest.adapter.UserMonthlyRemainAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月利产品用户投资记录列表
 */
public class UserMonthlyProjectFragment extends XNListFragment {

    private static final String TAG = UserMonthlyProjectFragment.class.getSimpleName();
    private static final int PAGE_SIZE = 20;
    private UserMonthlyRemainAdapter adapter;
    private TextView totalAssetsView;

    @Override
    public void onRefreshData(int pageNumber) {
        super.onRefreshData(pageNumber);
    }

    private Context context;
    private TextView yesterdayEarningsView;
    private TextView totalEarningsView;
    private TextView emptyTotalAssetsView;
    private TextView emptyYesterdayEarningsView;
    private TextView emptyTotalEarningsView;
    private View headerView;

    /**
     * A single listener is shared by the list header and the empty-layout header, so both headers
     * respond to clicks the same way.
     */
    private View.OnClickListener clickListener = new UserMonthlyProjectClickListener(this);
    private String title;
    /**
     * Taken from the invested flag in the constructor. createEmptyView then sets it to true before
     * building the empty layout.
     */
    private boolean showHeader;
    /**
     * Last total earnings received, from either a list response or extractListData.
     */
    double totalEarnings;

    /**
     * The title is only stored here. The invested flag starts showHeader.
     */
    public UserMonthlyProjectFragment(String title, boolean isInvested) {
        this.title = title;
        this.showHeader = isInvested;
    }

    /**
     * The no-argument form leaves title null and showHeader false.
     */
    public UserMonthlyProjectFragment() {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getViewDelegate().setPullRefreshEnabled(true);
        // The header is inflated with no parent, and it becomes a list header row below.
        headerView = inflater.inflate(R.layout.activity_user_monthly_invest_header, null);
        totalAssetsView = (TextView) headerView.findViewById(R.id.tv_current_project_total_amount);
        yesterdayEarningsView = (TextView) headerView.findViewById(R.id.tv_earnings);
        totalEarningsView = (TextView) headerView.findViewById(R.id.tv_totalarnings);
        headerView.findViewById(R.id.user_monthly_remain_tip).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.earnings_linear).setOnClickListener(clickListener);
        headerView.findViewById(R.id.totalearnings_linear).setOnClickListener(clickListener);
        // ColorDrawable(0) is fully transparent, so the divider adds no visible line.
        listView.setDivider(new ColorDrawable(0));
        // The header is added before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerView);
        adapter = new UserMonthlyRemainAdapter(context);
        setAdapter(adapter);
        return contentView;
    }

    @Override
    public View createLoadingView() {
        return new ViewStub(getActivity());
    }

    @Override
    protected void doRequest(int what, int pageNumber) {
        super.doRequest(what, pageNumber);
        requestProjects(pageNumber);

    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType callback, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot gets a view; every other slot returns null.
        if (callback == IBaseViewCallback.ContentViewType.contentBottomView) {
            // Inflating with a non-null root attaches the footer to container and returns
            // container, so the next lookup searches the container.
            View bottomView = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
            final TextView tipView = (TextView) bottomView.findViewById(R.id.myrecord_tip);
            tipView.setText(R.string.user_monthly_product_list_footer_tip);
            return bottomView;
        }
        return null;
    }

    private void requestProjects(int page) {
        // Pages hold PAGE_SIZE (20) items. The callback posts a new
        // UserMonthlyProjectResponseEvent when the request finishes.
        ApiClient2.requestMonthlyProjects(page, PAGE_SIZE,
                new EventCallback<>(new MessageEvent.UserMonthlyProjectResponseEvent()));
    }

    /**
     * The subscriber runs on the main thread, so the views it touches can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyProjectResponseEvent(MessageEvent.UserMonthlyProjectResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int what, String methodName, int taskId, Object object, int cacheState, Request params, Map<String, String> extraMap) {
        Response response = (Response) object;
        UserMonthlyDataInfo responseData = (UserMonthlyDataInfo) response.data;
        ArrayList<UserMonthlyDataInfo.UserMonthlyDataItem> list = responseData.list;
        // The header totals and totalEarnings change only when the list is non-null. A null list
        // leaves both the header and the rows unchanged.
        if (list != null) {
            totalAssetsView.setText(FormatUtils.formatMoney(responseData.totalAssets));
            totalEarningsView.setText(FormatUtils.formatMoney(responseData.totalEarningsAmount));
            yesterdayEarningsView.setText(FormatUtils.formatMoney(responseData.yesterdayEarnings));
            totalEarnings = responseData.totalEarningsAmount;
            // 2 表示加载更多
            if (what == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
            if (what != 2) {
                listView.setSelection(0);
            }
        }

        return true;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        //没投资转入布局
        showHeader = true;
        return buildEmptyLayout(showHeader, container);
    }

    private View buildEmptyLayout(boolean showHeader, ViewGroup container) {
        // Inflated with a null parent, so the empty view is returned detached for the base class
        // to place.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_monthly_invest_empty, null);
        View headerView = emptyView.findViewById(R.id.user_monthly_header_layout);
        headerView.findViewById(R.id.earnings_linear).setOnClickListener(clickListener);
        headerView.findViewById(R.id.totalearnings_linear).setOnClickListener(clickListener);
        // These fields stay null until createEmptyView has run, and extractListData writes to them.
        emptyTotalAssetsView = (TextView) headerView.findViewById(R.id.tv_current_project_total_amount);
        emptyYesterdayEarningsView = (TextView) headerView.findViewById(R.id.tv_earnings);
        emptyTotalEarningsView = (TextView) headerView.findViewById(R.id.tv_totalarnings);
        View errorView = emptyView.findViewById(R.id.layout_error);
        // The header is hidden only when the argument is false.
        if (!showHeader) {
            headerView.setVisibility(View.GONE);
        }
        // The error area inside the empty layout is set up to show the no-data image and message.
        ImageView errorImg = (ImageView) errorView.findViewById(R.id.img_loading_err);
        errorImg.setImageResource(R.drawable.no);
        TextView errorText = (TextView) errorView.findViewById(R.id.tv_error_tip);
        errorText.setText(R.string.err_nodata);

        return emptyView;
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        // The base extraction result is passed back unchanged. This override only copies the
        // totals into the empty-layout header.
        ListResponeData listResponeData = super.extractListData(response);
        UserMonthlyDataInfo monthlyInfo = (UserMonthlyDataInfo) response.data;
        ArrayList<UserMonthlyDataInfo.UserMonthlyDataItem> list = monthlyInfo.list;
        emptyTotalAssetsView.setText(FormatUtils.formatMoney(monthlyInfo.totalAssets));
        emptyTotalEarningsView.setText(FormatUtils.formatMoney(monthlyInfo.totalEarningsAmount));
        emptyYesterdayEarningsView.setText(FormatUtils.formatMoney(monthlyInfo.yesterdayEarnings));
        // totalEarnings is overwritten here as well as in handleListResponse.
        totalEarnings = monthlyInfo.totalEarningsAmount;
        return listResponeData;
    }


}
