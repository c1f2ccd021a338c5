/*
 * Shows one record tab for an investment type: invest, withdraw, earnings or repeat, as set by the
 * arguments. Unlike EarnwayInvestFragment, it builds a private EventBus, registers on it in
 * onCreate and unregisters in onDestroy, so only its own requests reach its subscriber.
 * onCreateContentView reads the arguments, builds the adapter, wraps it in a RippleAdapter and
 * adds a blank top header. doRequest goes through updatePageIndex to InvestApi.getFundRecordList;
 * the reply arrives on the private bus and is forwarded to the base onResponse. The getListData
 * override moves records into list when list is empty, and the onResponseSuccess override fills
 * the adapter.
 */
package com.quatatec.finance.ui.user.transfer;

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
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.user.FundRecordResponse;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.frame.ModulePageCallback;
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
 * 投资记录及其转让记录通用类
 */
public class FundRecordFragment extends BaseListFragment {

    /**
     * Argument keys read in onCreateContentView; InvestRecordTabsFragment fills them.
     */
    public static final String EXTRA_RECORD_TYPE = "record_type";
    public static final String EXTRA_INVEST_TYPE = "invest_type";
    /**
     * Record type values passed to both the API and FundRecordAdapter.
     */
    public static final String TYPE_INVEST = "invest";
    public static final String TYPE_REPEAT = "repeat";
    public static final String TYPE_WITHDRAW = "withdraw";
    public static final String TYPE_EARNINGS = "earnings";
    private static final int PAGE_SIZE = 20;
    FundRecordAdapter recordAdapter;
    private String recordType;
    private String investType;
    /**
     * Built per instance rather than using a shared bus, so responses from one tab's requests
     * cannot reach another tab.
     */
    private EventBus eventBus = EventBus.builder().build();

    private void updatePageIndex(int page) {
        // Hands the private bus to the dispatcher; the subscriber below is registered on that bus.
        ResponseEventDispatcher<FundRecordResponse> dispatcher = new ResponseEventDispatcher<>(new FundRecordResponse());
        dispatcher.setEventBus(eventBus);
        InvestApi.getFundRecordList(page, PAGE_SIZE, investType, recordType, dispatcher);
    }

    @Override
    protected ListResponeData getListData(Response response) {
        FundRecordBean result = null;
        if (null != response && null != response.data && response.data instanceof ListResponeData) {
            result = (FundRecordBean) response.data;
            // When list is null or empty, records is used in its place; for example, an empty list
            // with 5 records shows those 5.
            if (null == result.list || result.list.size() == 0) {
                result.list = result.records;
            }
        }
        return result;
    }

    @Override
    protected void doRequest(int loadType, int page) {
        super.doRequest(loadType, page);
        Logger.d(logTag, "mRecordType:" + recordType + " - fromType:" + loadType);
        updatePageIndex(page);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, hence the guard.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown; the null check guards the field.
        if (null != eventBus && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyRecordResponseEvent(FundRecordResponse request) {
        super.onResponse(request);
    }

    @Override
    protected boolean onResponseSuccess(int loadType, String byParam, int loadFrom, Object bean,
                                        int tagInt, Request request, Map<String, String> requestBundles) {
        Response result = (Response) bean;
        proccessListResponse((FundRecordBean) result.data, loadType);
        return true;
    }

    /**
     * 刷新数据，投资记录,转让记录，收益记录，通用方法
     *
     * @param investRcdBean
     * @param loadType
     */
    private void proccessListResponse(FundRecordBean investRcdBean, int loadType) {
        // A null or empty list leaves the adapter as it was, so a refresh with no data keeps the
        // old rows. A loadType of 2 appends; any other value replaces the rows and scrolls to the
        // top after the notify.
        List tradingResult = investRcdBean.list;
        if (tradingResult != null && !tradingResult.isEmpty()) {
            // 2 = 加载更多
            if (loadType == 2) {
                recordAdapter.addMore(tradingResult);
            } else {
                recordAdapter.setDataList(tradingResult);
            }
            recordAdapter.notifyDataSetChanged();
            if (loadType != 2) {
                listView.setSelection(0);
            }
        }
    }

    @Override
    protected void onRequestFailed(int loadType, String byParam, int loadFrom, int tagInt, Request request) {
        // Failures are only logged here.
        Logger.error(logTag, "onHandleRequestError");
    }

    @Override
    protected boolean isUseEventBus() {
        // Returns false; this fragment registers itself on its own bus in onCreate instead.
        return false;
    }

    /**
     * Left empty; setup happens in onCreateContentView.
     */
    @Override
    public void onInit(View view) {
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
    	return new FundRecordPageCallback(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);

        // Without arguments, recordType and investType stay null and are passed on as they are.
        if ( getArguments() != null) {
            recordType = getArguments().getString(EXTRA_RECORD_TYPE);
            investType = getArguments().getString(EXTRA_INVEST_TYPE);
        }

        getBaseViewContainer().setPullRefreshEnabled(true);
        // Shows the loading state before the first request.
        getBaseViewContainer().showLoading();

        recordAdapter = new FundRecordAdapter(getActivity(), recordType);
        // Blank header, margin_section_small_padding high, giving a gap above the first row.
        View topBlankView = new View(getActivity());
        topBlankView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.margin_section_small_padding)));
        listView.addHeaderView(topBlankView);
        listView.setDivider(getResources().getDrawable(R.color.common_color2));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_padding_one_sp));
        // The RippleAdapter wraps recordAdapter; updates still go through recordAdapter directly.
        setAdapter(new RippleAdapter(recordAdapter));
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // Returns an empty ViewStub in place of a title bar.
        return new ViewStub(getActivity());
    }
}
