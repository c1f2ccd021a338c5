/*
 * Lists fund transaction records page by page and opens a detail screen for the tapped record.
 * doRequest sends a query with the page index and a page size of 20. The reply comes back as a
 * FundRecordListEvent tagged "1", which proccessListResponse passes to the base class so that
 * onResponseSuccess can replace or append the adapter data. The tag lets this fragment skip
 * replies meant for FundRecordTabListFragment, which uses the same event type with tag "2". A
 * CancelSuccessEvent reloads the first page, and the empty view's retry area refreshes through
 * RecordListRetryListener.
 */
package com.quatatec.finance.ui.fundrecord;

import android.content.Context;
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
import com.quatatec.finance.ui.fund.mydetail.CanceledRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.ConfirmedRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.FailedRecordActivity;
import com.quatatec.finance.ui.fund.mydetail.FundStatusActivity;
import com.quatatec.finance.ui.fund.mydetail.SharePageActivity;
import com.quatatec.finance.ui.fundstatus.FundStatusHelper;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FundRecordListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Number of records asked for in each query.
     */
    private static final int PAGE_SIZE = 20;
    private TransactionRecordAdapter adapter;
    private boolean loading;

    public FundRecordListFragment() {
        super();
        this.loading = false;
    }

    /**
     * Called from onInit after super.onInit. It wraps listView for load-more, turns on pull
     * refresh, styles the list and creates the adapter, so onResponseSuccess and onItemClick
     * depend on onInit having run.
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
     * Sends the query for one page and tags the event "1", so only this fragment's
     * proccessListResponse forwards the reply.
     */
    private void updatePageIndex(int index) {
        FundRecordListEvent event = new FundRecordListEvent();
        event.tag = "1";
        FundApi2.queryFundRecords(new ResponseEventDispatcher(event), index, PAGE_SIZE, "1");
    }

    // Opens the detail page that matches the record's status code.
    public static void openDetailPage(FundRecordBeanModel.ListBean bean,
                                      String statusMsg,
                                      Context context) {
        // statusMsg is matched as an exact string. 2202/2402 open FundStatusActivity, 2203/2403
        // FailedRecordActivity, 2201/2401 ConfirmedRecordActivity, 05/2405/2205
        // CanceledRecordActivity, and 43 SharePageActivity. Any other code, or null, opens
        // nothing.
        if ("2202".equals(statusMsg) || "2402".equals(statusMsg)) {
            FundStatusActivity.startWithBean(context, bean);
        } else if ("2203".equals(statusMsg) || "2403".equals(statusMsg)) {
            FailedRecordActivity.startWithBean(context, bean);
        } else if ("2201".equals(statusMsg) || "2401".equals(statusMsg)) {
            ConfirmedRecordActivity.startWithBean(context, bean);
        } else if ("05".equals(statusMsg) || "2405".equals(statusMsg) || "2205".equals(statusMsg)) {
            CanceledRecordActivity.startWithBean(context, bean);
        } else if ("43".equals(statusMsg)) {
            SharePageActivity.startWithBean(context, bean);
        }
    }

    public View createEmptyView(ViewGroup viewGroup) {
        // Inflated with no parent; tapping img_loading_err_record retries through
        // RecordListRetryListener, which calls onRefreshData(0).
        View emptyView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fund_rank_empty_view_myrecord, null);
        ((LinearLayout) emptyView.findViewById(R.id.img_loading_err_record)).setOnClickListener(new RecordListRetryListener
                (this));
        return emptyView;
    }

    protected void doRequest(int requestType, int index) {
        super.doRequest(requestType, index);
        // Runs after the base request handling and issues the network query for the given page
        // index.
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

        // The parsed Response arrives in the parameter named headers; its data is cast to
        // FundRecordBeanModel to reach the record list.
        Response dataModel = (Response) headers;
        ArrayList<FundRecordBeanModel.ListBean> arrayList = ((FundRecordBeanModel) dataModel.data).list;
        if (arrayList != null) {
            // requestType 2 appends the page to what is already shown; any other type replaces the
            // list, so a reload starts fresh. A null list leaves the adapter untouched but still
            // returns true.
            if (requestType == 2) {
                this.adapter.addMore(arrayList);
            } else {
                this.adapter.setDataList(arrayList);
            }
            this.adapter.notifyDataSetChanged();
        }
        return true;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateTitle(ViewGroup viewGroup) {
        return new ViewStub(this.mActivity);
    }

    public void onInit(View view) {
        super.onInit(view);
        this.addFooterView();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, index, this);
        FundRecordBeanModel.ListBean bean = (FundRecordBeanModel.ListBean) this.adapter.getItem(index);
        String statusMsg = bean.statusmsg;
        // Writes the display status into the bean before it is passed on, so the detail screens
        // can show bean.status.
        bean.status = FundStatusHelper.getStatusText(statusMsg);
        openDetailPage(bean, statusMsg, this.getActivity());
        NBSEventTraceEngine.onItemClickExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(FundRecordListEvent event) {
        // Replies tagged for the tab fragment fall through here unhandled.
        if ("1".equals(event.tag)) {
            super.onResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessgetCancelScuccess(CancelSuccessEvent event) {
        // After a cancellation, page 1 is requested again directly through updatePageIndex.
        this.updatePageIndex(1);
    }
}
