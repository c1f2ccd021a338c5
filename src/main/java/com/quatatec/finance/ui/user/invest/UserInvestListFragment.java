/*
 * Shows the user's investment categories ten at a time and sends a tapped row to the screen for
 * its product family. onInit runs the base initialization first, then sets the title and
 * configures the list with a header and a RippleAdapter around the category adapter. doRequest
 * fires InvestApi.requestMyInvestList; the MyInvestListResponseEvent comes back on the main thread
 * to the base onListResponse, and the overridden handleListResponse loads the rows. onItemClick
 * maps the row's type through matchesType and two type groups to one of four screens, recording a
 * click code for each.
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
 *   我的理财 列表页
 */

@NBSInstrumented
public class UserInvestListFragment extends XNListFragment implements AdapterView.OnItemClickListener {
    /**
     * Same adapter class as the category screen; onItemClick reads both the items and the count
     * from it.
     */
    private UserFlexibleInvestClassifyAdapter mAdapter;

    private static final int PAGE_SIZE = 10;


    @Override
    public void onInit(View view) {
        // Unlike the category fragment, this one runs the base initialization before configuring
        // the list.
        super.onInit(view);
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.account_myinvest));
        cancelPendingRequest();
    }
    private void cancelPendingRequest(){
        getBaseViewContainer().setPullRefreshEnabled(true);
        mAdapter = new UserFlexibleInvestClassifyAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        // 12dp row gap in pixels; at density 1.5 this is 18px.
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
     * Issues the page request; the event type created here is the one proccessListResponse
     * subscribes to.
     */
    protected void computePageIndex(int page) {
        MessageEvent.MyInvestListResponseEvent event = new MessageEvent.MyInvestListResponseEvent();
        EventCallback eventCallback = new EventCallback<>(event);
        InvestApi.requestMyInvestList(page, PAGE_SIZE, eventCallback);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.MyInvestListResponseEvent response) {
        super.onListResponse(response);
    }

    @Override
    protected boolean handleListResponse(int loadType, String url, int reqCount, Object result,
                                     int resultCount, Request orgRequest, Map<String, String> headers) {


        // Rows change only when the list is non-null: loadType 2 appends, and any other value
        // replaces the rows and scrolls to the top. True is returned in every case.
        FlexibleInvestClassifyBean flexibleInvestBean = (FlexibleInvestClassifyBean) ((Response) result).data;
        ArrayList<FlexibleInvestClassifyBean.FlexibleInvestClassifyItem> resultList = flexibleInvestBean.list;
        if (resultList != null) {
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

        // Positions outside the adapter's range end the click early, closing the trace first so
        // enter and exit stay paired.
        if (position < 0 || position >= mAdapter.getCount()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        FlexibleInvestClassifyBean.FlexibleInvestClassifyItem item = mAdapter.getItem(position);

        if (item == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Built once for the duration, earnway and fixed screens: my_earnway_title with typeText,
        // or null when typeText is empty.
        String title = TextUtils.isEmpty(item.typeText)?null:getString(R.string.my_earnway_title, item.typeText);

        // Checked in order, and the first match wins. A type in none of the groups, or a null
        // type, opens nothing, and only the trace is closed. For example, "mmn" matches MMN in
        // isEarnwayType and opens the earnway list.
        if(matchesType("DURATION",item.type)){

            ClickStatistics.recordClick("70044");

            UserDurationPlanListActivity.start(mActivity,title);

        } else if(matchesType("CURRENT2",item.type)){

            ClickStatistics.recordClick("70023");

            // Passes the item's own type string, so a match on "current2" is passed on in lower
            // case.
            UserCurrentProjectActivity.start(getActivity(), "",
                    item.type, getString(R.string.user_ttn_tip));

        }else if(isEarnwayType(item.type)){

            ClickStatistics.recordClick("70023");

            UserEarnwayListActivity.start(mActivity, item.type,title);

        }else if(isFixedType(item.type)){

            ClickStatistics.recordClick("70027");

            UserFixedInvestListActivity.start(mActivity, item.type,title);

        }
        NBSEventTraceEngine.onItemClickExit();
    }
    /**
     * Types listed here open UserEarnwayListActivity; matching ignores case.
     */
    private boolean isEarnwayType(String type) {
        return matchesType("WWN", type) || matchesType("MMN", type) || matchesType("DMN", type)
                || matchesType("MRN", type) || matchesType("SSN", type) || matchesType("YYN", type);
    }
    /**
     * Types listed here open UserFixedInvestListActivity.
     */
    private boolean isFixedType(String type) {
        return matchesType("COMMON",type) || matchesType("AXN",type) || matchesType("LIFE",type)
                || matchesType("MIN",type) || matchesType("COUPON",type) || matchesType("TRANSFER",type);
    }

    /**
     * Case-insensitive comparison with src as the receiver, so a null type returns false instead
     * of throwing.
     */
    private boolean matchesType(String src, String type){
        return src.equalsIgnoreCase(type);
    }

}
