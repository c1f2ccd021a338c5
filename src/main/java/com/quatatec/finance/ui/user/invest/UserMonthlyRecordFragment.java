/*
 * Shows one paged list of monthly records: invests, withdrawals or earnings. The type comes from
 * the fragment's argument bundle. Each request goes through UserApi with an EventCallback whose
 * data is this fragment. The result comes back as a UserMonthlyRecordResponseEvent on the main
 * thread. Several tabs can be alive at once and share one event type, so a reply is only passed to
 * the base onListResponse when its data is this instance. handleListResponse then appends or
 * replaces the adapter rows.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMonthlyRecordFragment extends XNListFragment {

    public static String TAG = UserMonthlyRecordFragment.class.getSimpleName();
    MonthlyInvestRecordAdapter adapter;
    private Context context;
    private String type;
    public static final String TYPE_INVEST = "invest";
    public static final String TYPE_EARNINGS = "earnings";
    public static final String TYPE_WITHDRAW = "withdraw";
    public static final String TYPE_KEY = "type";
    private String productType;
    private String productId;
    private static final int PAGE_SIZE = 20;
    boolean firstLoad = false;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, type stays null. Both the adapter and every request then receive
            // null.
            type = getArguments().getString(TYPE_KEY);
        }
        Intent intent = getActivity().getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        context = getActivity();
        getViewDelegate().setPullRefreshEnabled(true);
        getViewDelegate().showLoading();
        // The adapter is built with the record type.
        adapter = new MonthlyInvestRecordAdapter(getActivity(), type);
        // A blank header row gives the list top padding. Its height is the
        // margin_section_small_padding dimension, converted to whole pixels.
        View headerView = new View(getActivity());
        // A view placed inside a ListView needs AbsListView.LayoutParams.
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.margin_section_small_padding)));
        listView.addHeaderView(headerView);
        // The divider uses the app_bg drawable, and its height is one margin_padding_one_sp
        // dimension converted to pixels.
        listView.setDivider(getResources().getDrawable(R.drawable.app_bg));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_padding_one_sp));
        setAdapter(new RippleAdapter(adapter));
        return contentView;
    }

    @Override
    public void onInit(View view) {
    }

    @Override
    protected void doRequest(int what, int pageNumber) {
        super.doRequest(what, pageNumber);
        // Logs the tab type and the request kind that started the load.
        Logger.debug(TAG, "doRequest " + type + " - fromType:" + what);
        requestRecords(pageNumber);
    }

    private void requestRecords(int page) {
        // The two empty strings go where other request variants pass product filters, so the
        // records are not filtered by product.
        // The fragment rides along as the event data, so each tab takes only its own replies.
        UserApi.queryMonthlyInvestRecords(type, "", "", page, PAGE_SIZE,
                new EventCallback<>(new MessageEvent.UserMonthlyRecordResponseEvent()).setData(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyRecordResponseEvent(MessageEvent.UserMonthlyRecordResponseEvent event) {
        if (event.data == this) {
            super.onListResponse(event);
        }
    }

    @Override
    protected boolean handleListResponse(int what, String methodName, int taskId, Object object, int cacheState, Request params, Map<String, String> extraMap) {
        Response response = (Response) object;
        MonthlyInvestRecord data = (MonthlyInvestRecord) response.data;
        List list = data.list;
        // A null or empty list leaves the adapter unchanged. If a refresh returns no rows, the
        // rows from earlier pages stay on screen.
        if (list != null && !list.isEmpty()) {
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
    protected void onRequestFailed(int fromType,
                                        String methodName,
                                        int taskId,
                                        int errorCode,
                                        Request requestParams) {
        // The override does not call super. It only logs, so the base class's own failure handling
        // does not run for this fragment.
        Logger.info(TAG, "onHandleRequestError");
    }

    @Override
    public View createLoadingView() {
        // An empty ViewStub serves as the loading view.
        return new ViewStub(getActivity());
    }

    @Override
    public FragmentPresenter createFrame() {
        // The presenter is built with a reference back to this fragment.
        return new UserMonthlyRecordPresenter(this);
    }

}
