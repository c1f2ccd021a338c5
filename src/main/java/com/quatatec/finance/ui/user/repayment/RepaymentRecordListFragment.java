/*
 * Shows a list screen of repayment records. onCreateContentView inflates the list, wraps it for
 * refresh and load-more, and installs the record adapter behind a RippleAdapter. Each doRequest
 * from the base class sends a records request for the given page. The response comes back as a
 * RepaymentRecordResponseEvent, and each record is mapped to a RecordItem that either replaces or
 * extends the adapter rows. A tip with a bulb icon fills the bottom slot, and the empty view shows
 * nothing.
 */
package com.quatatec.finance.ui.user.repayment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ProjectApi;
import com.quatatec.finance.core.api.model.RepaymentRecordList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of past repayments, loading PAGE_SIZE records per request and appending each further
 * page to the adapter.
 */
public class RepaymentRecordListFragment extends XNListFragment {

    private static final String TAG = RepaymentRecordListFragment.class.getSimpleName();
    /**
     * Page size sent with every request; the page number itself comes from the base class through
     * doRequest.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Inner adapter kept so rows can be replaced or appended directly, while the list is given the
     * RippleAdapter that wraps it.
     */
    private RepaymentRecordAdapter mAdapter;

    @Override
    public void onInit(View content) {
        super.onInit(content);
        content.setBackgroundColor(getResources().getColor(R.color.app_bg));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, final ViewGroup container,
                                  final Bundle savedInstanceState) {
        // handler, listView and refresher are base-class fields set here; the refresher wraps the
        // list and reports pulls through refreshListener.
        handler = new Handler();
        View view = inflater.inflate(R.layout.fragment_payment_listview, null);
        listView = (ListView) view.findViewById(R.id.listview);
        refresher = new LoadMoreListViewWrap(listView);
        refresher.setOnRefreshListener(refreshListener);


        mAdapter = new RepaymentRecordAdapter(getActivity());
        setAdapter(new RippleAdapter(mAdapter));

        return view;
    }

    @Override
    public View createEmptyView(ViewGroup parentView) {
        // 空页面显示成空
        return new ViewStub(getActivity());
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Only the bottom slot gets a view; every other content view type gets null.
        if (viewType != IBaseViewCallback.ContentViewType.contentBottomView) {
            return view;
        }
        // With a non-null container, inflate attaches the layout to it and returns the container,
        // so the lookup below searches inside the container.
        view = inflater.inflate(R.layout.bottom_text, container);
        TextView tipTv = (TextView) view.findViewById(R.id.tv_botton_tip);
        tipTv.setText(R.string.calender_tip);
        Drawable draw = getResources().getDrawable(R.drawable.ic_yellow_bulb_tip);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size first; without this the icon is not shown.
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        tipTv.setCompoundDrawables(draw, null, null, null);
        return view;
    }

    @Override
    protected void doRequest(final int requestType, final int pageNum) {
        // The base class runs first, then a records request goes out for pageNum with PAGE_SIZE
        // rows.
        super.doRequest(requestType, pageNum);
        computePageIndex(pageNum);
    }

    private void computePageIndex(int pageNum) {
        // Despite its name this sends the request; the callback carries a fresh
        // RepaymentRecordResponseEvent, the type processRepaymentRecordResponseEvent subscribes
        // to.
        ProjectApi.requestRepaymentRecords(pageNum, PAGE_SIZE, new EventCallback(new MessageEvent.RepaymentRecordResponseEvent()));
    }

    /**
     * Responses arrive on the main thread and go through the base handler, which calls
     * handleListResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRepaymentRecordResponseEvent(MessageEvent.RepaymentRecordResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int requestType, String url, int statusCode, Object mData,
                                      int curPageNum, Request request, Map<String, String> extra) {
        // Unchecked cast: mData must be a Response whose data is a RepaymentRecordList.
        Response<RepaymentRecordList> resp = (Response<RepaymentRecordList>) mData;
        RepaymentRecordList repaymentRecordList = resp.data;
        // A null or empty list returns true without touching the adapter, so rows already shown
        // stay, even on a refresh that comes back empty.
        if (null == repaymentRecordList.list || repaymentRecordList.list.size() == 0) {
            return true;
        }

        // Sized to the record count; one RecordItem is made per record, in the order received.
        List<RepaymentRecordAdapter.RecordItem> recordItems = new ArrayList<RepaymentRecordAdapter.RecordItem>(repaymentRecordList.list.size());
        for (RepaymentRecordList.RepaymentRecordData data : repaymentRecordList.list) {
            RepaymentRecordAdapter.RecordItem item = new RepaymentRecordAdapter.RecordItem();
            // A missing remark becomes an empty string; the date and amount go through
            // FormatUtils, with the amount's signed flag set to true.
            item.type = data.paymentRemark == null ? "" : data.paymentRemark;
            item.date = FormatUtils.formatDateString(data.paymentDate);
            item.amount = FormatUtils.formatSignedYuan(true, data.paymentAmount);
            recordItems.add(item);
        }

        // A further page (type 2) is appended; a first load, refresh or retry starts again at page 1
        // and replaces the rows.
        if (requestType == 2) {
            mAdapter.addMore(recordItems);
        } else {
            mAdapter.setRecords(recordItems);
        }
        // Runs after both the append and the replace path.
        mAdapter.notifyDataSetChanged();
        return true;
    }

}
