/*
 * Shows the paged investment records of one monthly product, whose id is passed to the
 * constructor. The view setup adds a fixed header row above the list, and a RippleAdapter wraps
 * the record adapter. Each load request from the base list class goes through doRequest. That call
 * asks InvestApi for one page of PAGE_SIZE records and passes this fragment as the callback.
 * handleListResponse then either appends the page or replaces the data, depending on the request
 * kind.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserMonthlyInvestmentInfo;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.invest.adapter.UserMonthlyInvestAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

/**
 * 月利产品投资记录列表
 */
public class UserMonthlyInvestmentRecordFragment extends XNListFragment {
    private static final String TAG = UserMonthlyInvestmentRecordFragment.class.getSimpleName();
    private UserMonthlyInvestAdapter adapter;
    private String productId;
    private static final int PAGE_SIZE = 20;

    /**
     * The product id is taken only through this constructor, not an argument bundle. It is sent
     * unchanged with every page request.
     */
    public UserMonthlyInvestmentRecordFragment(String productId) {
        this.productId = productId;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        // handler is a field inherited from the base class. It is given a new Handler each time
        // the content view is created.
        handler = new Handler();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);

        //添加头部
        View headerView = getLayoutInflater(null).inflate(R.layout.item_monthly_invest_project__header, null);
        // The header is added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        //添加适配器
        adapter = new UserMonthlyInvestAdapter(getActivity());
        // Wrapped in RippleAdapter; the ListView itself places the header row above the items.
        setAdapter(new RippleAdapter(adapter));
        //初始化内容 进入开始加载
        getBaseViewContainer().showLoading();
        return contentView;
    }

    @Override
    public void onInit(View view) {

    }

    @Override
    protected void doRequest(int what, int pageNumber) {
        // super.doRequest runs first so the base class records the request kind before the network
        // call starts.
        super.doRequest(what, pageNumber);
        requestRecords(pageNumber);
    }

    private void requestRecords(int page) {
        // The loading view is shown only while the adapter is empty. A refresh or load-more over
        // rows already on screen does not cover them.
        if (adapter.getCount() == 0) {
            //开始加载
            getBaseViewContainer().showLoading();
        }
        // Pages are requested PAGE_SIZE (20) at a time, and this fragment itself receives the
        // response.
        InvestApi.getMonthlyInvestmentRecords(productId, page, PAGE_SIZE, this);
    }

    @Override
    protected boolean handleListResponse(int what, String methodName, int taskId, Object object, int cacheState, Request params, Map<String, String> extraMap) {
        Response response = (Response) object;
        UserMonthlyInvestmentInfo responseData = (UserMonthlyInvestmentInfo) response.data;
        // A null list leaves the adapter exactly as it was. A kind of 2 appends the page; any
        // other kind replaces the rows and scrolls back to the first row.
        if (responseData.list != null) {
            // 2 表示加载更多
            if (what == 2) {
                adapter.addMore(responseData.list);
            } else {
                adapter.setDataList(responseData.list);
            }
            adapter.notifyDataSetChanged();
            if (what != 2) {
                listView.setSelection(0);
            }
        }
        // Always returns true, whether or not a list arrived.
        return true;
    }

    @Override
    public View createLoadingView() {
        // An empty ViewStub stands in as the loading view, so this fragment supplies no loading
        // layout of its own.
        return new ViewStub(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentPresenter createFrame() {
        // The presenter is built with a reference back to this fragment.
        return new UserMonthlyInvestmentPresenter(this);
    }
}
