/*
 * Lists the user's wealth-management categories ten at a time and opens a detail screen for the
 * tapped category. onInit sets the title, configures the list and then runs the base
 * initialization. doRequest fires InvestApi.requestFlexibleInvestClassify, and the
 * FlexibleInvestClassifyResponseEvent that comes back on the main thread is passed to the base
 * onListResponse. The overridden handleListResponse loads the rows into the adapter, and row
 * clicks are routed by the item's type string.
 */
package com.quatatec.finance.ui.user.invest;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.FlexibleInvestClassifyBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserFlexibleInvestClassifyAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   理财分类 列表页
 */

@NBSInstrumented
public class UserFlexibleInvestClassifyFragment extends  XNListFragment implements AdapterView.OnItemClickListener  {

    /**
     * Given to the list wrapped in a RippleAdapter; onItemClick still reads items from this inner
     * adapter.
     */
    private UserFlexibleInvestClassifyAdapter mAdapter;


    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 10;


    @Override
    public void onInit(View view) {
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.flexible_invest));
        // Setup runs before super.onInit, so the list already has its header and adapter when the
        // base initialization starts.
        cancelPendingRequest();
        super.onInit(view);
    }


    private void cancelPendingRequest(){
        getBaseViewContainer().setPullRefreshEnabled(true);
        mAdapter = new UserFlexibleInvestClassifyAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        // 12dp row gap in pixels; at density 3.0 this is 36px.
        final int gap = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, getResources()
                        .getDisplayMetrics());
        listView.setDividerHeight(gap);

        // Added before setAdapter below, which older Android versions require for list headers.
        listView.addHeaderView(View.inflate(mActivity,
                R.layout.fragment_invest_page_empty_header, null));
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
        setAdapter(new RippleAdapter(mAdapter));
    }


    @Override
    protected void doRequest(int tag, int page) {
        super.doRequest(tag, page);
        computePageIndex(page);

    }

    /**
     * Requests one page; the event type created here is the one proccessListResponse subscribes
     * to.
     */
    protected void computePageIndex(int page) {
        MessageEvent.FlexibleInvestClassifyResponseEvent event = new MessageEvent.FlexibleInvestClassifyResponseEvent();
        EventCallback eventCallback = new EventCallback<>(event);
        InvestApi.requestFlexibleInvestClassify(page, PAGE_SIZE, eventCallback);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.FlexibleInvestClassifyResponseEvent response) {
        super.onListResponse(response);
    }


    @Override
    protected boolean handleListResponse(int loadType, String url, int reqCount, Object result,
                                     int resultCount, Request orgRequest, Map<String, String> headers) {


        // Rows change only when the bean's list is non-null; true is returned in every case.
        FlexibleInvestClassifyBean flexibleInvestClassifyBean = (FlexibleInvestClassifyBean) ((Response) result).data;
        ArrayList<FlexibleInvestClassifyBean.FlexibleInvestClassifyItem> resultList = flexibleInvestClassifyBean.list;
        if (resultList != null) {
            // As in UserFixedInvestFragment, loadType 2 appends the next page; any other type
            // replaces the rows and scrolls back to the top.
            if (loadType == 2) {
                mAdapter.addMore(resultList);
            } else {
                mAdapter.setDataList(resultList);
            }
            if (loadType != 2) {
                listView.setSelection(0);
            }
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Every row click is counted under this code before the item is looked up, even when the
        // item turns out to be null.
        ClickStatistics.recordClick("70023");

        FlexibleInvestClassifyBean.FlexibleInvestClassifyItem item = mAdapter.getItem(position);

        // A null item ends the click after closing the trace, so enter and exit stay paired.
        if (item == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Matching ignores case; a null type matches neither branch and falls through to the
        // earnway list.
        if("CURRENT2".equalsIgnoreCase(item.type)){


            // The CURRENT2 screen gets an empty first argument, the fixed type string and the tip
            // text.
            UserCurrentProjectActivity.start(getActivity(), "",
                    "CURRENT2", getString(R.string.user_ttn_tip));


        }else if("MMN".equalsIgnoreCase(item.type)){


            UserMonthlyProductActivity.start(mActivity);


        }else{

            // Title comes from my_earnway_title with typeText, or is null when typeText is empty.
            String title = TextUtils.isEmpty(item.typeText)?null:getString(R.string.my_earnway_title, item.typeText);

            UserEarnwayListActivity.start(mActivity, item.type,title);

        }
        // Closes the trace opened at the start of the click.
        NBSEventTraceEngine.onItemClickExit();

    }

}
