/*
 * Lists a fund's earning history page by page, under a header that shows yesterday's and the total
 * earnings. onCreate copies the fund code and both figures from the arguments, and onInit sets the
 * title and builds the list header and adapter. Each page load goes from doRequest to
 * queryFundEarningDetails. The result arrives as a FundEarningDetailEvent on the main thread and
 * is passed back to the base list class, which calls onResponseSuccess to fill or extend the
 * adapter. An empty result shows createEmptyView, which repeats the figures and refreshes when
 * tapped.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.FundApi2;
import com.quatatec.finance.core.api.model.FundEarningDetailModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.fund.FundEarningDetailEvent;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fund.adapter.EarningDetailAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class EarningDetailFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Fund type sent with every earning detail query.
     */
    private static final String FUND_TYPE = "20";
    private String fundCode;
    private View headerView;
    private EarningDetailAdapter adapter;
    private double yesterdayEarning;
    private double totalEarning;
    /**
     * When false, yesterday's earning is replaced by a waiting text.
     */
    private boolean yesterdayEarningDone;
    private TextView yesterdayEarningView;
    private TextView totalEarningView;

    /**
     * Sets up the list, then attaches the earnings header, the item listener and the adapter. It
     * must run in onInit, after super.onInit has made listView available.
     */
    private void addFooterView() {
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(ContextCompat.getDrawable(mActivity, R.color.divider));
        listView.setVerticalScrollBarEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fund_eraning_detail, null);
        // Fills the header before it is added, using the figures copied in onCreate.
        showEarnings();
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        adapter = new EarningDetailAdapter(getActivity());
        setAdapter(adapter);
    }

    private void setEarningColor(double earning, TextView view) {
        // Only negative values are recoloured green; zero and positive values keep the layout's
        // colour.
        if (earning < 0) {
            view.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_green));
        }
    }

    private void updatePageIndex(int pageIndex) {
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(new FundEarningDetailEvent());

        // pageIndex is passed straight to the query. The dispatcher delivers a
        // FundEarningDetailEvent, and proccessListResponse hands it to the base class.
        FundApi2.queryFundEarningDetails(pageIndex, FUND_TYPE, fundCode, dispatcher);
    }

    /**
     * Sends no request; it writes the cached earnings into the header
     * views.
     */
    private void showEarnings() {
        yesterdayEarningView = (TextView) headerView.findViewById(R.id.havefundtotal);
        totalEarningView = (TextView) headerView.findViewById(R.id.earning_total);
        setEarningColor(yesterdayEarning, yesterdayEarningView);
        setEarningColor(totalEarning, totalEarningView);
        totalEarningView.setText(FormatUtils.formatSignedCurrency(true, totalEarning, true, true));
        // Yesterday's value is shown only when it is marked done. Otherwise the waiting text in
        // the neutral colour replaces the number and overrides any green set above.
        if (yesterdayEarningDone) {
            yesterdayEarningView.setText(
                    FormatUtils.formatSignedCurrency(true, yesterdayEarning, true, true));
        } else {
            yesterdayEarningView.setText(getString(R.string.fund_deal_waiting));
            yesterdayEarningView.setTextColor(
                    ContextCompat.getColor(getActivity(), R.color.fund_calc_normal));
        }
    }

    private void setTitle() {
        this.getBaseViewContainer().setCenterTitle(getString(R.string.eraningdetails));
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fund_income_empty_view, null);
        // Repeats the header figures in the empty layout. Tapping its loading-error area reloads
        // the data through EarningRefreshClickListener.
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.img_loading_errss);
        TextView earningTotalView = (TextView) view.findViewById(R.id.earning_total);
        earningTotalView.setText(
                FormatUtils.formatSignedCurrency(true, totalEarning, true, true));
        TextView havefundtotal = (TextView) view.findViewById(R.id.havefundtotal);
        if (yesterdayEarningDone) {
            havefundtotal.setText(FormatUtils.formatSignedCurrency(true, yesterdayEarning, true, true));
        } else {
            havefundtotal.setText(getString(R.string.fund_deal_waiting));
            havefundtotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.fund_calc_normal));
        }
        emptyView.setOnClickListener(new EarningRefreshClickListener(this));
        return view;
    }

    @Override
    protected void doRequest(int type, int nextIndex) {
        // The base handling runs first, then the network query for nextIndex.
        super.doRequest(type, nextIndex);
        updatePageIndex(nextIndex);
    }

    @Override
    public void onInit(View rootView) {
        super.onInit(rootView);
        setTitle();
        addFooterView();
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String responseString, int statusCode, Object result, int offset, Request request, Map<String, String> headers) {
        // Swaps the loading indicator for the content before the list is updated.
        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }
        // A finished request is acknowledged without touching the adapter.
        if(request.isFinished()){
            return true;
        }
        Response response = (Response) result;
        FundEarningDetailModel fundEarningDetailModel = (FundEarningDetailModel) response.data;
        ArrayList<FundEarningDetailModel.ListBean> list = fundEarningDetailModel.list;
        // A null list leaves the adapter unchanged. Request type 2 appends the rows, and any other
        // type replaces them, so a refresh resets the list while the next page adds to it.
        if (list != null) {
            // request type 2 appends the next page
            if (requestType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(FundEarningDetailEvent result) {
        // Routes the event back through the base list handling, which ends in onResponseSuccess.
        EarningDetailFragment.super.onResponse(result);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fundcode = getArguments().getString("fundcode_income");
        double yesterdayEarning = getArguments().getDouble("yesdayearing");
        double totalEarning = getArguments().getDouble("addearing");
        boolean yesterdayEarningDone = getArguments().getBoolean("ifFundYesterdayEarningsFinish");
        // The fund code is overwritten only when it is present. Missing doubles and booleans read
        // as 0 and false, so the header then shows zero and the waiting text.
        if (fundcode != null) {
            this.fundCode = fundcode;
        }
        this.yesterdayEarning = yesterdayEarning;
        this.totalEarning = totalEarning;
        this.yesterdayEarningDone = yesterdayEarningDone;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            // Only the bottom slot gets a view. Inflating with a parent attaches the note to
            // container and returns container itself.
            return inflater.inflate(R.layout.fund_earning_details_bottom_text_layout, container);
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Item taps do nothing beyond the tracing enter and exit calls.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }
}
