/*
 * Shows a pull-to-refresh, paged list of the user's monthly projects on top of BaseListFragment.
 * onInit sets up the list view and adapter before the base initialisation runs. The base class
 * then calls doRequest, which sends a request. Its BankResponse109 reply comes back through
 * proccessListResponse and super.onResponse to onResponseSuccess. A fixed tip text fills the
 * bottom content slot, and an empty ViewStub replaces the title.
 */
package com.quatatec.finance.ui.user.transfer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient2;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse109;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.invest.adapter.UserMonthlyDataAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthlyInvestListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 20;
    private UserMonthlyDataAdapter monthlyAdapter;

    /**
     * Sets up the list with a transparent 12dp divider, an empty-page header, and the monthly
     * adapter wrapped in a RippleAdapter. Always returns true, so onInit always continues.
     */
    private boolean addFooterView() {
        monthlyAdapter = new UserMonthlyDataAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        // Converts 12dp to pixels for the screen density, and the int cast drops the fraction. For
        // example, a density of 2.0 gives 24 px, and a density of 1.33 gives 15.96, which becomes
        // 15.
        int divierHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                .getDisplayMetrics());
        listView.setDividerHeight(divierHeight);

        View header = View.inflate(mActivity, R.layout.fragment_invest_page_empty_header, null);
        listView.addHeaderView(header);

        setAdapter(new RippleAdapter(monthlyAdapter));
        return true;
    }

    /**
     * Sends one page request. The reply is posted as the BankResponse109 event given to the
     * dispatcher.
     */
    protected void requestMonthlyData(int pageIndex) {
        BankResponse109 event = new BankResponse109();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(event);
        ApiClient2.requestMonthlyProjects(pageIndex, PAGE_SIZE, dispatcher);
    }

    @Override
    protected void doRequest(int state, int page) {
        super.doRequest(state, page);
        requestMonthlyData(page);
    }

    @Override
    protected boolean onResponseSuccess(
            int taskCode, String tag, int requestId,
            Object data, int state, Request request,
            Map<String, String> responseHeaders) {
        UserMonthlyDataInfo dt = (UserMonthlyDataInfo) ((Response) data).data;
        ArrayList<UserMonthlyDataInfo.UserMonthlyDataItem> list = dt.list;
        // A null list leaves the adapter untouched, but the method still reports success.
        if (list != null) {

            // 2: 加载更多
            if (taskCode == 2) {
                monthlyAdapter.addMore(list);
            } else {
                monthlyAdapter.setDataList(list);
            }

            if (taskCode != 2)
                listView.setSelection(0);
            monthlyAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type,
                                           LayoutInflater layoutInflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        // Only the bottom slot gets a view. Every other content view type gets null.
        if (type != IBaseViewCallback.ContentViewType.contentBottomView) {
            return null;
        }
        // bottom view with a tip text
        View footerView = layoutInflater.inflate(R.layout.activity_myinvest_text_footer, container);
        TextView tv = (TextView) footerView.findViewById(R.id.myrecord_tip);
        tv.setText(R.string.user_monthly_product_list_footer_tip);
        return footerView;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub fills the title slot, so this screen shows no title of its own.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        // Turns on pull-to-refresh before the list and base setup run.
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (!addFooterView()) {
            return;
        }
        super.onInit(view);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse109 o) {
        super.onResponse(o);
    }
}
