/*
 * Shows one kind of earnings record (invest, earnings or withdraw, given by the ARG_TYPE argument)
 * for the product named in the host activity's intent, as a paged list. doRequest calls
 * computePageIndex, which sends the query with a callback bound to this fragment's own EventBus.
 * The matching response event is handed to the base onListResponse, which calls handleListResponse
 * to turn each entry into a display row. The bus is registered in onCreate and unregistered in
 * onDestroy, so responses reach this fragment only while it exists.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.core.api.UserApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarningsListInfo;
import com.quatatec.finance.core.api.model.IEarningsInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.invest.adapter.CurrentInvestRecordAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCurrentRecordFragment extends XNListFragment {
    public static final String ARG_TYPE = "type";
    /**
     * These strings are passed to the server as the record kind and to the adapter to choose how
     * rows are shown.
     */
    public static final String TYPE_INVEST = "invest";
    public static final String TYPE_EARNINGS = "earnings";
    public static final String TYPE_WITHDRAW = "withdraw";
    private static final int PAGE_SIZE = 20;
    private String recordType;
    public static final String TAG = UserCurrentRecordFragment.class.getSimpleName();
    private Context context;
    private String productType;
    private String productId;
    CurrentInvestRecordAdapter adapter;
    boolean dataLoaded = false;

    /**
     * A private bus instead of the default one, so that record responses are delivered only to
     * this fragment and not to other subscribers of the same event type.
     */
    private EventBus eventBus = EventBus.builder().build();

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getString(ARG_TYPE);
        }
        // The product filters are read from the host activity's intent under the same keys that
        // UserCurrentEarningHistoryActivity uses for them.
        Intent intent = getActivity().getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        context = getActivity();
        getViewDelegate().setTitleBarFlag(true);
        getViewDelegate().showContent();
        adapter = new CurrentInvestRecordAdapter(recordType);
        // A blank header view of margin_section_small_padding height leaves a gap above the first
        // row.
        View heardview = new View(getActivity());
        heardview.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources()
                .getDimension(R.dimen.margin_section_small_padding)));
        listView.addHeaderView(heardview);
        listView.setDivider(getResources().getDrawable(R.drawable.app_bg));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_padding_one_sp));
        setAdapter(adapter);
        return rootView;
    }

    /**
     * Left empty so that all setup happens in onCreateContentView and the base init does not run.
     */
    @Override
    public void onInit(View view) {
    }

    @Override
    protected void doRequest(int refreshType, int pageIndex) {
        super.doRequest(refreshType, pageIndex);
        Logger.info(TAG, "doRequest " + recordType + " - fromType:" + refreshType);
        // Despite its name, computePageIndex sends the request for the given page.
        computePageIndex(pageIndex);
    }

    private void computePageIndex(int pageIndex) {
        EventCallback<MessageEvent.UserCurrentRecordResponseEvent> callback = new EventCallback<>
                (new MessageEvent.UserCurrentRecordResponseEvent());
        // Without this, the response event would not reach the subscriber registered on this
        // fragment's private bus.
        callback.setEventBus(eventBus);
        UserApi.queryEarningsList(productType, productId, recordType, pageIndex, PAGE_SIZE, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentRecordResponseEvent(MessageEvent.UserCurrentRecordResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int reqType, String furl, int id, Object extra, int statusCode, Request request, Map<String, String> responseHeaders) {
        Response response = (Response) extra;

        // An empty or missing list leaves the adapter unchanged, and the method returns true.
        EarningsListInfo listData = (EarningsListInfo) response.data;
        List list = listData.list;
        if (list == null || list.size() == 0) {
            return true;
        }
        List<CurrentInvestRecordAdapter.InvestRecordItem> items = new ArrayList<>();
        for (IEarningsInfo item : (List<IEarningsInfo>) list) {
            CurrentInvestRecordAdapter.InvestRecordItem recordItem = new CurrentInvestRecordAdapter.InvestRecordItem();
            recordItem.date = item.getDate();
            // The amount is stored already formatted as currency, and the date and remark are
            // copied as given.
            recordItem.amount = FormatUtils.formatCurrency(true, item.getMoney());
            recordItem.tip = item.getRemark();
            items.add(recordItem);
        }
        // 2: loading the next page
        if (reqType == 2) {
            adapter.appendItems(items);
        } else {
            adapter.setItems(items);
        }
        adapter.notifyDataSetChanged();
        if (reqType != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    protected void onRequestFailed(int reqType, String furl, int id, int statusCode, Request request) {
        // A failed request is only logged; the list keeps whatever it showed before.
        Logger.error(TAG, "onHandleRequestError");
    }

    @Override
    public View createLoadingView() {
        // An empty ViewStub is used in place of the base loading view, so no loading indicator
        // appears.
        return new ViewStub(getActivity());
    }

    @Override
    public FragmentPresenter createFrame() {
        return new RecordFrameCallback(this);
    }

    @Override
    public boolean canRefresh() {
        // Refreshing is turned off for this list.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice if onCreate runs again on the same instance.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
