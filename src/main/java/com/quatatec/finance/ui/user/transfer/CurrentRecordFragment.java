/*
 * Shows one kind of current-account record as a pull-to-refresh list. The record type comes from
 * the fragment arguments and the product type and id from the host activity's intent, and all
 * three go with a page number to UserApi.queryEarningsList. Replies are posted to a bus owned by
 * this instance, handed to the base class's onResponse, and reach onResponseSuccess, which turns
 * each record into an adapter row and either replaces or appends the list.
 * createModulePageCallback supplies a CurrentRecordPageCallback that starts loads on page refresh
 * and page show.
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
import com.quatatec.finance.core.api.model.EarningsListInfo;
import com.quatatec.finance.core.api.model.IEarningsInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.frame.ModulePageCallback;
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

/**
 * 活期交易记录 充值/收益
 */
public class CurrentRecordFragment extends BaseListFragment {
    public static final String TAG = CurrentRecordFragment.class.getSimpleName();

    /**
     * 记录条数
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 记录类型参数id
     */
    public static final String TYPE_KEY = "type";
    /**
     * 充值
     */
    public static final String TYPE_INVEST = "invest";
    /**
     * 提现
     */
    public static final String TYPE_WITHDRAW = "withdraw";
    /**
     * 收益
     */
    public static final String TYPE_EARNINGS = "earnings";

    private String recordType;

    private String productType, productId;


    boolean loaded = false;

    private Context context;

    CurrentInvestRecordAdapter adapter;

    /**
     * Built per instance rather than shared. loadRecords attaches each dispatcher to this bus, so
     * replies reach the subscriber only between registration in onCreate and unregistration in
     * onDestroy.
     */
    private EventBus eventBus = EventBus.builder().build();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the isRegistered check
        // keeps a repeated onCreate on this instance from failing.
        if (!eventBus.isRegistered(this)) eventBus.register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        // Without arguments recordType stays null and is passed as null to both the adapter and
        // every query.
        if (getArguments() != null) {
            recordType = getArguments().getString(TYPE_KEY);
        }
        // Product type and id are read from the activity's intent, not the fragment arguments, so
        // every record fragment hosted by that activity queries the same product.
        Intent intent=getActivity().getIntent();
        productType=intent.getStringExtra("productType");
        productId=intent.getStringExtra("productId");

        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().showLoading();
        adapter = new CurrentInvestRecordAdapter(recordType);
        // An empty view with the small section padding as its height gives the list a top gap; as
        // a header it is position 0, so setSelection(0) scrolls to the very top.
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.margin_section_small_padding)));
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.color.common_color2));
        listView.setDividerHeight((int)getResources().getDimension(R.dimen.margin_padding_one_sp));

        setAdapter(adapter);

        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View view) {
    }


    /**
     * 加载记录
     * @param start 开始 第几条
     */
    private void loadRecords(final int start) {
        // Each call builds its own dispatcher around a fresh BankResponse74 and attaches it to
        // this fragment's private bus.
        ResponseEventDispatcher<BankCardEvents.BankResponse74> mRecord = new ResponseEventDispatcher<>(
                new BankCardEvents.BankResponse74());
        mRecord.setEventBus(eventBus);
        // The start parameter receives the page number chosen in doRequest and is sent with
        // PAGE_SIZE 20.
        UserApi.queryEarningsList(productType,productId,recordType,start,PAGE_SIZE,mRecord);
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void doRequest(int requestType, int page) {
        // The base bookkeeping runs first, then the query goes out with the page number the base
        // class passed in.
        super.doRequest(requestType, page);
        Logger.debug(TAG, "doRequest " + recordType + " - fromType:"+requestType);
        loadRecords(page);
    }

    @Override
    protected void onRequestFailed(int requestType, String message, int resultCode, int resquestId, Request request) {
        // Failures are only logged; the list and loading state are not changed here.
        Logger.error(TAG, "onHandleRequestError");
    }

    @Override
    protected boolean onResponseSuccess(int fromType, String msg, int errorCode, Object result, int resquestId, Request rawRequest, Map<String, String> requestParams) {
        // The cast relies on result being the Response of EarningsListInfo requested by
        // loadRecords.
        EarningsListInfo userCurrentRecordResponse = ((Response<EarningsListInfo>)result).data;
        List<IEarningsInfo> moneyRecords = userCurrentRecordResponse.list;

        // A null or empty list returns true without touching the adapter, so a refresh that finds
        // nothing leaves the earlier rows on screen.
        if (moneyRecords == null || moneyRecords.size() == 0) return true;

        final List<CurrentInvestRecordAdapter.InvestRecordItem> items = new ArrayList<>();
        CurrentInvestRecordAdapter.InvestRecordItem item;
        // Each record becomes one row: the date as given, the money through formatCurrency(true,
        // …), and the remark as the tip.
        for (IEarningsInfo c : moneyRecords) {
            item = new CurrentInvestRecordAdapter.InvestRecordItem();
            item.date=c.getDate();
            item.amount=FormatUtils.formatCurrency(true,c.getMoney());
            item.tip=c.getRemark();
            items.add(item);
        }

        // 2: 加载更多
        if (fromType == 2) {
            adapter.appendItems(items);
        } else {
            adapter.setItems(items);
        }
        adapter.notifyDataSetChanged();

        // A first load or a refresh jumps back to the top; appended pages keep the current scroll
        // position.
        if(fromType!= 2){
            listView.setSelection(0);
        }
        return true;

    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new CurrentRecordPageCallback(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentRecordResponseEvent(BankCardEvents.BankResponse74 event) {
        super.onResponse(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null and isRegistered checks make the unregister step run only for a bus this
        // fragment is actually registered on.
        if (eventBus != null && eventBus.isRegistered(this)) eventBus.unregister(this);
    }

}
