/*
 * Shows the same paged record list as FundRecordListFragment for a second tab. Its queries pass
 * "2" as the last argument and tag the reply event "2", so each fragment consumes only its own
 * results. Replies replace or extend the adapter data, and taps open the matching detail screen
 * through FundRecordListFragment.openDetailPage. A CancelSuccessEvent reloads page 1.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.FundApi2;
import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.fund.CancelSuccessEvent;
import com.quatatec.finance.core.event.fund.FundRecordListEvent;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.fund.adapter.TransactionRecordAdapter;
import com.quatatec.finance.ui.fundstatus.FundStatusHelper;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FundRecordTabListFragment extends BaseListFragment implements AdapterView.OnItemClickListener{
    /**
     * Page size sent with every query.
     */
    private static final int PAGE_SIZE = 20;
    private TransactionRecordAdapter adapter;
    private boolean loading;

    public FundRecordTabListFragment() {
        super();
        this.loading = false;
    }

    /**
     * Run from onInit after super.onInit. It sets up load-more, pull refresh, list styling and the
     * click listener, and creates the adapter that the response and click handlers use.
     */
    private void addFooterView() {
        this.listViewWrap = new LoadMoreListViewWrap(this.listView);
        this.listViewWrap.setOnRefreshListener(this.refreshListener);
        this.getBaseViewContainer().setPullRefreshEnabled(true);
        this.listView.setDivider(ContextCompat.getDrawable(this.mActivity, R.color.divider));
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setDividerHeight(1);
        this.listView.setOnItemClickListener(this);
        this.adapter = new TransactionRecordAdapter(this.getActivity());
        this.setAdapter(this.adapter);
    }

    /**
     * Builds the tagged event and its dispatcher, then sends the query for the requested page.
     */
    private void updatePageIndex(int index) {
        FundRecordListEvent event = new FundRecordListEvent();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(event);
        event.tag = "2";
        FundApi2.queryFundRecords(dispatcher, index, PAGE_SIZE, "2");
    }

    /**
     * The retry area calls onRefreshData(0) through RecordTabRetryListener.
     */
    public View createEmptyView(ViewGroup container) {
        View emptyView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fund_rank_empty_view_myrecord, null);
        ((LinearLayout) emptyView.findViewById(R.id.img_loading_err_record)).setOnClickListener(new RecordTabRetryListener(this));
        return emptyView;
    }

    protected void doRequest(int requestType, int index) {
        super.doRequest(requestType, index);
        // The network query follows the base class's request handling.
        this.updatePageIndex(index);
    }

    protected boolean onResponseSuccess(
            int requestType,
            String data,
            int statusCode,
            Object headers,
            int bodyObject,
            Request
                    request,
            Map<String, String> response) {
        this.loading = false;
        // The Response model arrives in the parameter named headers; its data holds the record
        // list.
        Response dataModel = (Response) headers;
        ArrayList<FundRecordBeanModel.ListBean> arrayList = ((FundRecordBeanModel) dataModel.data).list;
        if (arrayList != null) {
            // requestType 2 appends the page; other types replace the list. A null list leaves the
            // adapter unchanged.
            if (requestType == 2) {
                this.adapter.addMore(arrayList);
            } else {
                this.adapter.setDataList(arrayList);
            }
            this.adapter.notifyDataSetChanged();
        }
        return true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A ViewStub gives the base container an invisible, zero-size title view rather than null.
     */
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(this.mActivity);
    }

    public void onInit(View view) {
        super.onInit(view);
        this.addFooterView();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        FundRecordBeanModel.ListBean bean = (FundRecordBeanModel.ListBean) adapter.getItem(position);
        String statusMessage = bean.statusmsg;
        // The status text is stored on the bean so the detail page can display it.
        bean.status = FundStatusHelper.getStatusText(statusMessage);
        FundRecordListFragment.openDetailPage(bean, statusMessage, this.getContext());
        NBSEventTraceEngine.onItemClickExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(FundRecordListEvent event) {
        // Only events tagged "2" go to the base response handling; replies tagged "1" belong to
        // FundRecordListFragment.
        if (event.tag.equals("2")) {
            super.onResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessgetCancelScuccess(CancelSuccessEvent event) {
        // A cancellation reported on the event bus triggers a reload of page 1.
        this.updatePageIndex(1);
    }
}
