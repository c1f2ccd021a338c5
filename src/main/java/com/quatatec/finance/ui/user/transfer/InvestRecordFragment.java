/*
 * Shows one paged list of monthly investment records; the record type from its arguments picks
 * which kind. The base list calls doRequest for a page, and updatePageIndex sends the query with a
 * dispatcher bound to this fragment's own EventBus. The reply comes back to
 * processUserMonthlyRecordResponseEvent, which passes it to the base list handling. The page's
 * rows then reach the adapter in onResponseSuccess. The fragment registers on its private bus in
 * onCreate and unregisters in onDestroy, and RecordPageCallback triggers loading page 1 on refresh
 * and on first show.
 */
package com.quatatec.finance.ui.user.transfer;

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
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MonthlyInvestRecord;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.bean.response.UserMonthlyRecordResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.invest.adapter.MonthlyInvestRecordAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资记录
 */
public class InvestRecordFragment extends BaseListFragment {

    /**
     * Number of records asked for in each request, sent together with the page index.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Argument key whose value, one of the four type strings below, is sent in the query and given
     * to the adapter.
     */
    public static final String TYPE_KEY = "type";

    public static final String INVEST_TYPE = "invest";
    public static final String WITHDRAW_TYPE = "withdraw";
    public static final String EARNINGS_TYPE = "earnings";
    public static final String REPEAT_TYPE = "repeat";

    MonthlyInvestRecordAdapter adapter;
    private String recordType;
    private String productType;
    private String productId;
    private Context activity;
    boolean needRefresh = false;

    /**
     * Each instance builds its own bus, and every request's dispatcher is pointed at it. When
     * several record tabs exist at once, each fragment's subscriber sees only the events posted
     * for its own requests.
     */
    private EventBus eventBus = EventBus.builder().build();

    @Override
    protected boolean isUseEventBus() {
        // Returns false because subscription happens on the private bus in onCreate and onDestroy,
        // not through this switch.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first because greenrobot EventBus throws if the same subscriber is registered
        // twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * A new dispatcher and event object are made per call, and the dispatcher is bound to the
     * private bus before the query is sent.
     */
    private void updatePageIndex(int pageIndex) {
        ResponseEventDispatcher<UserMonthlyRecordResponseEvent> mResponseEventDispatcher =
                new ResponseEventDispatcher<UserMonthlyRecordResponseEvent>(new UserMonthlyRecordResponseEvent());
        mResponseEventDispatcher.setEventBus(eventBus);
        UserApi.queryMonthlyInvestRecords(recordType, "", "", pageIndex, PAGE_SIZE, mResponseEventDispatcher);
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        // fromType is only logged here. The request itself depends on recordType and pageIndex
        // alone.
        Logger.debug(logTag, "doRequest " + recordType + " - fromType:" + fromType);
        updatePageIndex(pageIndex);
    }

    @Override
    protected void onRequestFailed(int fromType, String response, int statusCode, int errorCode,
            Request request) {
        // Only logs. The adapter is left untouched, so the list keeps whatever rows it already
        // showed.
        Logger.error(logTag, "onHandleRequestError");
    }

    @Override
    protected boolean onResponseSuccess(int fromType, String url, int statusCode, Object response,
            int errorCode, Request request, Map<String, String> headers) {
        @SuppressWarnings("unchecked")
        Response<MonthlyInvestRecord> responseData = (Response<MonthlyInvestRecord>) response;
        List list = responseData.data.list;
        // A null or empty page leaves the current rows as they are, and the method still returns
        // true.
        if (list != null && !list.isEmpty()) {
            // fromType 2 appends the next page
            if (fromType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the top only when the list was replaced. When fromType 2 appends a
            // page, the user's scroll position is kept.
            if (fromType != 2) {
                listView.setSelection(0);
            }
        }

        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        // Without arguments recordType stays null, and that null is what the adapter and later
        // queries receive.
        if (getArguments() != null) {
            recordType = getArguments().getString(TYPE_KEY);
        }
        Intent intent = getActivity().getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        activity = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().showLoading();
        adapter = new MonthlyInvestRecordAdapter(getActivity(), recordType);
        // An empty header view with the small section padding height leaves a gap above the first
        // record.
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.margin_section_small_padding)));
        listView.addHeaderView(headerView);
        listView.setDivider(this.getResources().getDrawable(R.color.common_color2));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_padding_one_sp));
        // The list shows the record adapter wrapped in a RippleAdapter. Data updates go to the
        // inner adapter field and are announced through its notifyDataSetChanged.
        setAdapter(new RippleAdapter(adapter));
        return contentView;
    }

    @Override
    public void onInit(View container) {
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub, so the fragment adds no title of its own.
        return new ViewStub(getActivity());
    }


    @Override
    public ModulePageCallback createModulePageCallback() {
        // The callback loads page 1 on refresh, and on show only while adapter is null and no
        // request is running.
        return new RecordPageCallback(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyRecordResponseEvent(UserMonthlyRecordResponseEvent response) {
        super.onResponse(response);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null and registration checks let onDestroy run even if registration never happened.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

}
