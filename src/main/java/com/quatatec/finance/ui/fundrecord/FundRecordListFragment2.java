/*
 * Shows the trade records of one fund, whose code is read from the "fundcode" extra of the host
 * activity's intent. onInit turns on pull refresh, reads the code, runs the base setup and then
 * builds the list, and this order is required. Each page request goes through FundQueryApi and
 * comes back as an EventBus event, which the subscriber methods pass to the base class's
 * onResponse on the main thread. onResponseSuccess then either appends the page or replaces the
 * list.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.FundQueryApi;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.fundrecord.FundDetailRecordEvent;
import com.quatatec.finance.core.event.fundrecord.FundRecordListEvent;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.fund.adapter.FundDetailRecordAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.PullScrollView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单只基金的交易记录列表
 */
public class FundRecordListFragment2 extends BaseListFragment {
    /**
     * Null when the intent has no "fundcode" extra; the value is passed to the query as it is.
     */
    private String fundCode;

    /**
     * Created in setupList and filled only by onResponseSuccess, so it is null until onInit has
     * finished.
     */
    FundDetailRecordAdapter adapter;

    /**
     * Sets up the list: it removes dividers, attaches the touch listener
     * and creates the adapter. It must run after super.onInit so that listView exists.
     */
    private void setupList() {
        // Casts the host to BaseActivity to reach the outer PullScrollView, so any other host
        // throws ClassCastException here.
        PullScrollView pullScrollView = ((BaseActivity) getActivity()).getBaseViewContainer().getPullScrollView();
        listView.setDivider(null);
        // The listener releases the outer scroll view on each touch so that the list can scroll by
        // itself.
        listView.setOnTouchListener(new ScrollReleaseTouchListener(this, pullScrollView));
        adapter = new FundDetailRecordAdapter(getActivity());
        setAdapter(adapter);
    }

    /**
     * Only reads the fund code from the host's intent. It runs before
     * super.onInit so the code is set before any request goes out, and again when the host
     * takes a new intent.
     */
    public void readFundCode() {
        fundCode = getActivity().getIntent().getStringExtra("fundcode");
    }

    /**
     * Requests up to 10 records for fundCode; the reply arrives as a FundDetailRecordEvent, which
     * processMyFundDetailRecordResponseEvent receives.
     */
    protected void updatePageIndex(int startPage) {
        FundQueryApi.getFundRecords(fundCode, startPage, 10, new ResponseEventDispatcher(new FundDetailRecordEvent()));
    }

    @Override
    protected void doRequest(int pageNo, int direction) {
        // The base class's paging work runs first, then the query is sent.
        super.doRequest(pageNo, direction);
        updatePageIndex(direction);
    }

    @Override
    protected boolean onResponseSuccess(int direction, String requestUrl, int requestCode, Object responseObject, int responseType, Request request, Map<String, String> parameter) {
        // Assumes the response data is a FundRecordBeanModel; any other type throws
        // ClassCastException.
        Response response = (Response) responseObject;
        FundRecordBeanModel recordModel = (FundRecordBeanModel) response.data;

        // A missing model or list leaves the adapter as it was, but the response still counts as
        // handled.
        if (recordModel == null || recordModel.list == null)
            return true;

        // Direction 2 appends to the rows already shown; every other direction replaces them.
        if (direction == 2) { // 加载更多
            adapter.addMore(recordModel.list);
        } else {
            adapter.setDataList(recordModel.list);
        }

        //刷新后停留在顶部
        if (direction != 2) {
            // Only a refresh or first load jumps back to the first row; a load-more keeps the
            // scroll position.
            listView.setSelection(0);
        }

        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup root) {
        //用空的ViewStub代替标题栏
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View rootView) {
        // Pull refresh is enabled before the base setup runs.
        getBaseViewContainer().setPullRefreshEnabled(true);
        readFundCode();
        super.onInit(rootView);
        setupList();
    }

    /**
     * Both subscribers send their event through the same base onResponse, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(FundRecordListEvent response) {
        super.onResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMyFundDetailRecordResponseEvent(FundDetailRecordEvent response) {
        super.onResponse(response);
    }

}
