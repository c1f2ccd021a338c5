/*
 * Shows one kind of fund record, chosen by the arguments, for one invest type. onCreateContentView
 * reads the arguments and builds the adapter, spacer header and dividers. doRequest asks InvestApi
 * for data, the callback posts the reply to this fragment's own EventBus, and the subscriber
 * passes it to the inherited onListResponse, where the overrides fall back from list to records
 * and fill the adapter. The private bus is registered in onCreate and unregistered in onDestroy,
 * so several tabs of this class alive together each get only their own replies.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.FundRecordBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.invest.adapter.FundRecordAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申购/取出/收益记录
 *
 */
public class UserEarnwayFundRecordTabFragment extends XNListFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * 申购
     */
    public static final String TYPE_INVEST = "invest";
    /**
     * 取出
     */
    public static final String TYPE_WITHDRAW = "withdraw";
    /**
     * 收益
     */
    public static final String TYPE_EARNINGS = "earnings";
    /**
     * 复投
     */
    public static final String TYPE_REPEAT = "repeat";

    public static final String EXTRA_RECORD_TYPE = "record_type";

    public static final String EXTRA_INVEST_TYPE = "invest_type";
    /**
     * 标识符，用来区分申购，取出，收益等功能的页面
     */
    private String mRecordType;

    /**
     * 投资类型
     */
    private String mInvestType;

    FundRecordAdapter mAdapter;
    /**
     * A private bus instead of a shared one: this instance's callbacks post here, so sibling tabs
     * showing other record types never receive each other's responses.
     */
    private EventBus mEventBus = EventBus.builder().build();


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here, not in onInit, because the adapter built below needs the record
        // type.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // get arguments
        if (getArguments() != null) {
            mRecordType = getArguments().getString(EXTRA_RECORD_TYPE);
            mInvestType = getArguments().getString(EXTRA_INVEST_TYPE);
        }

        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().showLoading();

        mAdapter = new FundRecordAdapter(getActivity(), mRecordType);
        // An empty view as tall as the small section padding acts as spacing above the first
        // record.
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources()
                .getDimension(R.dimen.margin_section_small_padding )));
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.drawable.app_bg));
        listView.setDividerHeight( (int)getResources().getDimension(R.dimen.margin_padding_one_sp));
        setAdapter(new RippleAdapter(mAdapter));
        return view;
    }

    /**
     * Left empty, so the base onInit does not run; all setup happens in onCreateContentView.
     */
    @Override
    public void onInit(View view) {

    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        Logger.debug(simpleName, "mRecordType:" + mRecordType + " - fromType:" + fromType);
        computePageIndex(pageIndex);
    }

    private void computePageIndex(int pageIndex) {
        EventCallback eventCallback = new EventCallback<>(
                new MessageEvent.UserFundRecordResponseEvent());
        // Routes the response to this fragment's private bus, where only this instance is
        // registered.
        eventCallback.setEventBus(mEventBus);
        InvestApi.getFundRecordList(pageIndex, PAGE_SIZE, mInvestType, mRecordType, eventCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyRecordResponseEvent(MessageEvent.UserFundRecordResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response data) {
        if (data != null && data.data != null && data.data instanceof ListResponeData) {
            FundRecordBean listData = (FundRecordBean) data.data;
            // When list is null or empty it is replaced by records; for example list [] with
            // records [a, b] becomes [a, b].
            if (listData.list == null || listData.list.size() == 0) {
                listData.list = listData.records;
            }
            return listData;
        }
        return null;
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int statusCode, Object result, int reqId,
                                       Request request, Map<String, String> responseHeaders) {
        FundRecordBean listData = (FundRecordBean) ((Response) result).data;
        final List list = listData.list;
        // An empty page returns early and leaves the rows already shown untouched.
        if (list == null || list.isEmpty()) {
            return true;
        }
        // fromType 2 appends; any other value replaces the rows, and after the notify the list
        // jumps back to the first row.
        if (fromType == 2) {
            mAdapter.addMore(list);
        } else {
            mAdapter.setDataList(list);
        }
        mAdapter.notifyDataSetChanged();
        if (fromType != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    protected void onRequestFailed(int siteId, String url, int errorNo, int reqId,
                                  Request originalRequest) {

        // Failures are only logged; the adapter keeps whatever it showed before.
        Logger.error(simpleName, "onHandleRequestError");

    }

    @Override
    public View createLoadingView() {
        // An invisible, zero-size ViewStub, so no separate loading view is drawn here.
        return new ViewStub(getActivity());
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    public FragmentPresenter createFrame() {
        // Supplies RecordTabListLoader, built with this fragment, as the presenter.
        return new RecordTabListLoader(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus no longer holds this destroyed fragment.
        if (null != mEventBus && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
