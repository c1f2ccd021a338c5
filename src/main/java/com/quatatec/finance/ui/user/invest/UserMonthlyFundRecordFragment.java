/*
 * Lists one kind of monthly-fund movement as a paged list, using the fundType passed in the
 * arguments under ARG_TYPE. doRequest asks UserApi for a page of that kind. The reply comes back
 * on this fragment's private EventBus as a UserMonthlyRecordResponseEvent and is routed through
 * the base class into handleListResponse. There it replaces or extends the adapter's rows. The
 * adapter is made once in onCreateContentView and kept, and only its data changes afterwards.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MonthlyInvestRecord;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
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
 * 活期的申购（转入），赎回（转出），赚取，复投
 */
public class UserMonthlyFundRecordFragment extends XNListFragment {
    /**
     * The four kinds of record. The group fragment picks one per tab, and its value is sent as the
     * query type and also given to the adapter.
     */
    public static final String TYPE_INVEST = "invest";
    public static final String TYPE_WITHDRAW = "withdraw";
    public static final String TYPE_EARNINGS = "earnings";
    public static final String TYPE_REPEAT = "repeat";
    /**
     * Records requested per page, which is twice the page size of the holdings list.
     */
    private static final int PAGE_SIZE = 20;

    private String fundType;
    MonthlyInvestRecordAdapter adapter;
    boolean initialized = false;
    /**
     * Each fragment has its own bus, so the four tabs, which share one event type, have separate
     * subscribers.
     */
    private EventBus eventBus = EventBus.builder().build();
    private Context context;

    private String productType;
    private String productId;

    public static final String ARG_TYPE = "type";

    public UserMonthlyFundRecordFragment() {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view and provides listView, which the code below depends on.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments fundType stays null, and that null goes to both the adapter and
            // the query.
            fundType = getArguments().getString(ARG_TYPE);
        }
        Intent intent = getActivity().getIntent();
        // productType and productId are read from the activity's intent extras and may be null if
        // the extras are missing.
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().showLoading();
        // The adapter is created once with the type, so later responses only swap or append its
        // data.
        adapter = new MonthlyInvestRecordAdapter(getActivity(), fundType);
        View footerView = new View(getActivity());
        // An empty spacer row sized by margin_section_small_padding is added as a list header to
        // leave a gap above the first record.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.margin_section_small_padding)));
        listView.addHeaderView(footerView);
        listView.setDivider(getResources().getDrawable(R.drawable.app_bg));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_padding_one_sp));
        // Each row goes through RippleAdapter, which wraps MonthlyInvestRecordAdapter. This is why
        // handleListResponse talks to the inner adapter directly.
        setAdapter(new RippleAdapter(adapter));
        return view;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void onInit(View view) {
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        Logger.d(simpleName, "doRequest " + fundType + " - fromType:" + fromType);
        computePageIndex(pageIndex);
    }

    private void computePageIndex(int pageIndex) {
        EventCallback<MessageEvent.UserMonthlyRecordResponseEvent> eventCallback =
                new EventCallback<>(new MessageEvent.UserMonthlyRecordResponseEvent());
        eventCallback.setEventBus(eventBus);
        // The two empty strings fill the middle parameters of queryMonthlyInvestRecords, which
        // only this list's type, page and page size change. For example, page 2 of "earnings" asks
        // for 20 records starting after the first 20, if pages count from 1.
        UserApi.queryMonthlyInvestRecords(fundType, "", "", pageIndex, PAGE_SIZE, eventCallback);
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so the adapter can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyRecordResponseEvent(MessageEvent.UserMonthlyRecordResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int type, String result, int totalCount, Object data, int curPageIndex, Request request, Map<String, String> headers) {
        Response response = (Response) data;
        MonthlyInvestRecord investRecord = (MonthlyInvestRecord) response.data;
        List recordList = investRecord.list;
        // An empty or missing page returns without clearing, so the rows already shown stay.
        if (recordList == null || recordList.isEmpty()) {
            return true;
        }
        // type 2 appends a loaded page to the existing list
        if (type == 2) {
            adapter.addMore(recordList);
        } else {
            // A full load replaces the rows in the existing adapter rather than building a new
            // one.
            adapter.setDataList(recordList);
        }
        adapter.notifyDataSetChanged();
        if (type != 2) {
            // After a replace the list goes back to the top. Appends keep the scroll position.
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    protected void onRequestFailed(int type, String result, int statuCode, int curPageIndex, Request request) {
        Logger.error(simpleName, "onHandleRequestError");
    }

    @Override
    public View createLoadingView() {
        return new ViewStub(getActivity());
    }


    @Override
    public FragmentPresenter createFrame() {

        // Every hook overridden here has an empty body, and menu clicks return false, so this
        // fragment adds no lifecycle or menu behaviour through its presenter.
        return new FragmentPresenter() {
            public void onAfterCreateContentView(View view) {
            }

            public void onFragmentCreate(Fragment fragment, Bundle savedInstanceState) {

            }

            public void onFragmentActivityCreate(FragmentActivity activity, Bundle savedInstanceState) {
            }

            public boolean onActivityOptionsItemSelected(MenuItem item) {
                return false;
            }

            public void onFragmentResume() {
            }

            public void onFragmentPause() {
            }

            public void onFragmentStart() {

            }

            public void onFragmentStop() {

            }

            public void onFragmentDestroy() {

            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, so the call is guarded.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
