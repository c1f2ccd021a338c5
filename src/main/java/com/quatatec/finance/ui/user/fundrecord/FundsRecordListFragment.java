/*
 * Loads and shows fund records page by page for one category. The category comes from the
 * arguments in onInit; query type, year and month start as all types, 0 and 0, and applyParams
 * replaces them and calls loadData(0). doRequest sends the query through UserApi with a response
 * event tagged by the category. The main-thread EventBus subscriber acts only on events whose tag
 * equals this fragment's category: it passes them to the base class and then notifies the
 * OnLoadedListener. onResponseSuccess replaces the adapter's items, or appends them when the
 * request code is 2.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.model.FundDetail;
import com.quatatec.finance.core.api.model.FundsRecordListParams;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.fundrecord.adapter.FundRecordAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资金记录列表的fragment
 */
public class FundsRecordListFragment extends BaseListFragment {

    public static final String TAG = FundsRecordListFragment.class.getSimpleName();

    private String   queryType;
    private String   categoryType;
    private int      year;
    private int      month;
    private FundRecordAdapter adapter;
    private OnLoadedListener  listener;

    /**
     * Defaults mean all record types and no year or month limit until applyParams is called.
     */
    public FundsRecordListFragment() {
        // Required empty public constructor
        this.queryType = KeyConstants.XnRecordType.allType;
        this.year = 0;
        this.month = 0;
    }

    /**
     * @param categoryType asset category type code
     * @return A new instance of fragment FundsRecordListFragment.
     */
    public static FundsRecordListFragment newInstance(String categoryType) {
        FundsRecordListFragment fragment = new FundsRecordListFragment();
        Bundle b = new Bundle();
        b.putString(FundsRecordContainerFragment.KEY_CATEGORY_TYPE, categoryType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void doRequest(int pageNum, int pageSize) {
        super.doRequest(pageNum, pageSize);
        // The loading indicator appears only for the first page, not when more pages are loaded.
        if (pageNum == 0) {
            showLoading();
        }
        BankCardEvents.FundsRecordListResponse response = new BankCardEvents.FundsRecordListResponse();
        // Every tab receives the same event type, so the category tag is how each list picks out
        // its own responses.
        response.tag = categoryType;
        UserApi.queryFundRecords(new FundsRecordListParams(pageSize, categoryType,
                queryType,
                year,
                month),
                new ResponseEventDispatcher(response));

    }

    /**
     * Only the category, type, year and month are copied; the params' first field is ignored.
     */
    public void applyParams(FundsRecordListParams params) {
        this.categoryType = params.categoryType;
        this.queryType = params.type;
        this.year = params.year;
        this.month = params.month;
        super.loadData(0);
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onResponseSuccess(int requestCode, String url, int code, Object bean, int reqSource, Request request,
            Map<String, String> headers) {
        // Unchecked cast: the bean is assumed to be the FundDetail response of the query made in
        // doRequest.
        Response<FundDetail> r = (Response<FundDetail>) bean;
        FundDetail data = r.data;
        // 2 为加载更多，追加到列表末尾
        if (requestCode == 2) {
            adapter.addItems(data.list);
        } else {
            adapter.setItems(data.list);
        }
        return true;
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new DefaultFrameCallback() {
            @Override
            public void onPageRefresh() {
                // Calls the base class onInit, not this class's override, so the category read
                // from the arguments is left unchanged.
                FundsRecordListFragment.super.onInit(null);
            }
        };
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new FundRecordAdapter(mActivity);
        // The ripple wrapper is what the list view uses, while items are still added through the
        // inner adapter kept in the field.
        setAdapter(new RippleAdapter(adapter));
        return baseView;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub takes the title slot, so the list shows no title of its own.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View layout) {
        // Relies on the arguments set by newInstance; a fragment built without them would throw
        // here.
        categoryType = getArguments().getString(FundsRecordContainerFragment.KEY_CATEGORY_TYPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessFundsRecordListResponse(BankCardEvents.FundsRecordListResponse event) {
        // Events for other categories are ignored, so only this tab's list and its listener react.
        if (categoryType.equals(event.tag)) {
            super.onResponse(event);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public interface OnLoadedListener{
        void onLoaded();
    }
}
