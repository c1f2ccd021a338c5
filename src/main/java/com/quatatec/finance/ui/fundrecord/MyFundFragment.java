/*
 * Shows the user's fund holdings: a header with the total market value and yesterday's and
 * cumulative earnings, a paged fund list, and a bottom tip. onInit runs the base setup, then the
 * title bar, then the list with its header. Each request goes through FundApi2.queryMyFunds and
 * returns as a MyFundListEvent, which proccessListResponse passes to the base onResponse.
 * onResponseSuccess refreshes the header on every reply, before it checks the list.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.FundApi2;
import com.quatatec.finance.core.api.model.MyFundBeanModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.myfund.MyFundListEvent;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fund.adapter.MyFundAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFundFragment extends BaseListFragment {
    /**
     * The page size is sent to the API as a string.
     */
    private static final String PAGE_SIZE = "20";
    private MyFundAdapter adapter;
    /**
     * Inflated in addFooterView; bindHeaderViews reads from it, so it must exist first.
     */
    private View headerView;
    private TextView rateText;
    private TextView yesterdayEarningText;
    private TextView totalEarningText;
    /**
     * Set only when the bottom outside view is created; bindSummary writes to it only when
     * earningsTip is not empty.
     */
    private TextView tipText;

    private void addFooterView() {
        // Wraps the list for load-more and sends its refresh to the base refreshListener.
        listViewWrap = new LoadMoreListViewWrap(listView);
        listViewWrap.setOnRefreshListener(refreshListener);
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(ContextCompat.getDrawable(mActivity, R.color.divider));
        listView.setVerticalScrollBarEnabled(false);//不显示滚动条
        listView.setFooterDividersEnabled(false);//禁用脚部分割线
        // setDividerHeight takes pixels, so the divider is one pixel thick on every screen
        // density.
        listView.setDividerHeight(1);//设置分割线高度(厚度)
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.myfund_head, null);
        // Binds the header TextViews.
        bindHeaderViews();
        // The header is added before setAdapter, because older platform versions throw if a header
        // is added after the adapter is set.
        listView.addHeaderView(headerView);
        adapter = new MyFundAdapter(getActivity());
        setAdapter(adapter);
    }

    /**
     * The colors are applied before the values, because bindEarnings may override the yesterday
     * color. An empty tip keeps the earlier text.
     */
    private void bindSummary(MyFundBeanModel myFundBeanModel) {
        colorEarnings(myFundBeanModel);
        bindEarnings(myFundBeanModel);
        if (!TextUtils.isEmpty(myFundBeanModel.earningsTip)) {
            tipText.setText(myFundBeanModel.earningsTip);
        }
    }

    private void bindHeaderViews() {
        rateText = (TextView) headerView.findViewById(R.id.pivh_tv_rate);
        yesterdayEarningText = (TextView) headerView.findViewById(R.id.yesterdayeraning);
        totalEarningText = (TextView) headerView.findViewById(R.id.totalearning);
    }

    private void bindEarnings(MyFundBeanModel myfundBean) {
        // rateText shows totalfundmarketvalue formatted as currency.
        rateText.setText(FormatUtils.formatCurrency(true, myfundBean.totalfundmarketvalue, true));
        // When yesterday's earnings are not ready, a waiting text and a neutral color replace the
        // color chosen by colorEarnings.
        if (myfundBean.ifFundYesterdayEarningsFinish) {//昨日收益是否已计算完成
            yesterdayEarningText.setText(FormatUtils.formatSignedCurrency(true, myfundBean.yestincomesum, true, true));
        } else {
            yesterdayEarningText.setText(getString(R.string.fund_deal_waiting));
            yesterdayEarningText.setTextColor(ContextCompat.getColor(getActivity(), R.color.fund_calc_normal));
        }
        totalEarningText.setText(FormatUtils.formatSignedCurrency(true, myfundBean.addincomesum, true, true));
    }

    private void initTitleBar() {
        getBaseViewContainer().setCenterTitle(getString(R.string.myfund));
        getBaseViewContainer().setRightText((CharSequence) getString(R.string.traderecord));
        // The right title text opens whatever HelpClickListener handles.
        getBaseViewContainer().getRightTextView().setOnClickListener(new HelpClickListener(this));
    }

    private void colorEarnings(MyFundBeanModel myfundBean) {
        // Only negative values turn green. For example, -0.50 is shown green, while 0 and 3.20 use
        // ui_total.
        if (myfundBean.yestincomesum < 0) { //收益为负时显示绿色
            yesterdayEarningText.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_green));
        } else {
            yesterdayEarningText.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_total));
        }
        if (myfundBean.addincomesum < 0) {
            totalEarningText.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_green));
        } else {
            totalEarningText.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_total));
        }
    }

    @Override
    public View createEmptyView(ViewGroup root) {
        // The empty view's container is made clickable through ParentRefreshClickListener.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fund_rank_empty_view_myfund, null);
        ((LinearLayout) emptyView.findViewById(R.id.img_loading_errss)).setOnClickListener(new ParentRefreshClickListener(this));
        return emptyView;
    }

    public void updatePageIndex(int startPage) {
        MyFundListEvent orderType = new MyFundListEvent();
        // A fresh MyFundListEvent is built for each request so that the reply routes to
        // proccessListResponse.
        FundApi2.queryMyFunds(startPage, PAGE_SIZE, new ResponseEventDispatcher(orderType));
    }

    @Override
    protected void doRequest(int pageNo, int direction) {
        super.doRequest(pageNo, direction);
        updatePageIndex(direction);
    }

    @Override
    protected boolean onResponseSuccess(int direction, String requestUrl, int requestCode, Object responseObject, int responseType, Request request, Map<String, String> parameter) {
        // Assumes the response data is a MyFundBeanModel.
        Response response = (Response) responseObject;
        MyFundBeanModel myFundBeanModel = (MyFundBeanModel) response.data;
        ArrayList<MyFundBeanModel.ListBean> xnMyFundBeans = myFundBeanModel.list;

        // The header summary is updated even when the list is null.
        bindSummary(myFundBeanModel);

        if (xnMyFundBeans == null)
            return true;

        // The adapter learns whether yesterday's income is ready before its rows are rebound.
        adapter.setShowYesterdayIncome(myFundBeanModel.ifFundYesterdayEarningsFinish);
        // Direction 2 appends; any other direction replaces the rows.
        if (direction == 2) { // 加载更多
            adapter.addMore(xnMyFundBeans);
        } else {
            adapter.setDataList(xnMyFundBeans);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType pViewType, LayoutInflater pLayoutInflater, ViewGroup pViewGroup, Bundle pBundle) {
        View view = null;
        // Only the bottom view type gets a view; every other type gets null. With a non-null
        // parent, inflate attaches the layout and returns the parent, and tipText is found through
        // it.
        if (pViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            view = pLayoutInflater.inflate(R.layout.layout_earnings_footer, pViewGroup);
            tipText = (TextView) view.findViewById(R.id.tv_tip);
        }
        return view;
    }

    @Override
    public void onInit(View rootView) {
        // The base setup must run first so that listView exists for addFooterView.
        super.onInit(rootView);
        initTitleBar();
        addFooterView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MyFundListEvent response) {
        super.onResponse(response);
    }
}
