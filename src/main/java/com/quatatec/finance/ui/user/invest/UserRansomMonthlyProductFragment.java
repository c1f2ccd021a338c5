/*
 * Lists the user's monthly products in pages of 20 under a static header, with a footer tip below
 * the list. onInit always builds the list in cancelPendingRequest and then runs the base setup.
 * doRequest calls computePageIndex, which asks InvestApi for a page, and proccessListResponse
 * hands the reply event to the base class on the main thread. handleListResponse turns a
 * UserMonthlyDataInfo page into adapter rows; no totals and no custom empty view are shown.
 */
package com.quatatec.finance.ui.user.invest;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserRansomMonthlyProductAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月月盈 （定期计划）
 *
 */
public class UserRansomMonthlyProductFragment extends XNListFragment {

    private static final int PAGE_SIZE = 20;
    private UserRansomMonthlyProductAdapter adapter;

    @Override
    public View createLoadingView() {
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * Always returns true after setting transparent 12dp dividers, adding the empty header, and
     * wrapping the adapter in a RippleAdapter.
     */
    private boolean cancelPendingRequest() {
        adapter = new UserRansomMonthlyProductAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0x00000000));
        // 12dp is scaled by the screen density and truncated, e.g. a density of 2.0 gives 24px.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, this
                .getResources().getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);
        View headerView = View.inflate(mActivity, R.layout.fragment_invest_page_empty_header, null);
        listView.addHeaderView(headerView);
        setAdapter(new RippleAdapter(adapter));

        return true;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // Only contentBottomView gets the footer tip; the default case falls through to return
        // null.
        switch (type) {
            case contentBottomView:
                View view = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
                TextView tv = (TextView) view.findViewById(R.id.myrecord_tip);
                tv.setText(R.string.user_monthly_product_list_footer_tip);
                return view;
            default:
        }
        return null;
    }


    @Override
    protected void doRequest(int nextId, int prevPrefId) {
        // Base work first; only prevPrefId is forwarded as the paging position.
        super.doRequest(nextId, prevPrefId);
        computePageIndex(prevPrefId);

    }

    protected void computePageIndex(int prevPrefId) {
        MessageEvent.RansomMonthlyProductResponseEvent event = new MessageEvent.RansomMonthlyProductResponseEvent();
        // No type or tag is sent; the request takes only the position and the page size.
        InvestApi.requestMonthlyProductList(prevPrefId,
                PAGE_SIZE,
                new EventCallback<MessageEvent.RansomMonthlyProductResponseEvent>(event));
    }

    /**
     * There is no tag check, so every RansomMonthlyProductResponseEvent reaches the base handling
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RansomMonthlyProductResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int requestDirection, String tag, int page, Object data,
                                     int count, Request request, Map<String, String> headers) {
        // Expects a Response holding a UserMonthlyDataInfo; any other type throws
        // ClassCastException.
        UserMonthlyDataInfo listData = (UserMonthlyDataInfo) ((Response) data).data;
        ArrayList<UserMonthlyDataInfo.UserMonthlyDataItem> items = listData.list;
        // A null list changes nothing; direction 2 appends the page, and any other direction
        // replaces the rows and scrolls to the top.
        if (items != null) {

            if (requestDirection == 2) {
                adapter.addMore(items);

            } else {
                adapter.setDataList(items);

            }
            if (requestDirection != 2) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }

        return true;
    }
}
