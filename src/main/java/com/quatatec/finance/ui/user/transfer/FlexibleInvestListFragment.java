/*
 * Lists redeemed flexible investments of one type, taken from the EXTRA_TYPE argument, page by
 * page with 20 items per page. onInit reads the type and builds the list, then lets the base class
 * initialize. Each doRequest calls InvestApi.requestFlexibleInvestList with a BankResponse111
 * event tagged with the type. Answers return on the main thread through EventBus, and only those
 * whose tag equals this fragment's type reach the base class's onResponse. This lets instances for
 * different types run side by side. onResponseSuccess replaces or appends the rows.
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
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RansomFlexibleInvestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse111;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.invest.adapter.RansomFlexibleInvestAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlexibleInvestListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 20;
    public static final String EXTRA_TYPE = "extra_type";
    private String type;
    private RansomFlexibleInvestAdapter adapter;

    /**
     * Without arguments, the hosting activity is finished and false is returned, so onInit skips
     * super.onInit. Otherwise the type is stored before any request can read it.
     */
    private boolean addFooterView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return false;
        }
        type = bundle.getString(EXTRA_TYPE);
        adapter = new RansomFlexibleInvestAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));//分割线，必须一个透明色的
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                .getDisplayMetrics());//将12dip转换成int型的pixel值
        listView.setDividerHeight(pixels);
        // A fixed header layout is added before setAdapter. Unlike the fixed-plan list, no totals
        // are bound to it.
        View invest_page_empty_header = View.inflate(mActivity, R.layout
                .fragment_invest_page_empty_header, null);
        listView.addHeaderView(invest_page_empty_header);
        setAdapter(new RippleAdapter(adapter));
        return true;
    }

    @Override
    protected ListResponeData getListData(Response response) {
        return (response != null && response.data != null && (response.data instanceof ListResponeData) ? (RansomFlexibleInvestBean)
                response.data : null);
    }

    protected void updatePageIndex(int pageIndex) {
        BankResponse111 response = new BankResponse111();
        // The tag lets proccessListResponse tell this fragment's answers apart from those of other
        // instances.
        response.tag = type;
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<BankResponse111>
                (response);
        InvestApi.requestFlexibleInvestList(pageIndex, PAGE_SIZE, type, dispatcher);
    }

    @Override
    protected void doRequest(int requestState, int pageIndex) {
        super.doRequest(requestState, pageIndex);
        updatePageIndex(pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse111 response) {
        // A null type never matches, so such a fragment drops every response and only logs it.
        if (type != null && type.equals(response.tag)) {
            super.onResponse(response);
        } else {
            Logger.d(logTag, "误入，当前被触发类的tag：" + type + ",hashcode:"+hashCode());
        }
    }

    @Override
    protected boolean onResponseSuccess(int requestState, String url, int errCode, Object
            response, int errCode2, Request request, Map<String, String> responseHeaders) {
        Response rsp = (Response) response;
        RansomFlexibleInvestBean entity = (RansomFlexibleInvestBean) rsp.data;
        ArrayList<RansomFlexibleInvestBean.RansomFlexibleInvestItem> dataList = entity.list;
        // requestState 2 appends the page, and any other state replaces the rows and jumps back to
        // position 0. A null list changes nothing, but the method still returns true.
        if (dataList != null) {
            // 2 = load more
            if (requestState == 2) {
                adapter.addMore(dataList);
            } else {
                adapter.setDataList(dataList);
            }
            if (2 != requestState) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewScope, LayoutInflater inflater, ViewGroup
            parent, Bundle savedInstanceState) {
        // Only the bottom slot gets the footer tip. inflate attaches the layout to parent and
        // returns parent, which is then searched for the tip view.
        if (viewScope == IBaseViewCallback.ContentViewType.contentBottomView) {
            View view = inflater.inflate(R.layout.activity_myinvest_text_footer, parent);
            TextView footTextTip = (TextView) view.findViewById(R.id.myrecord_tip);
            footTextTip.setText(R.string.user_monthly_product_list_footer_tip);
            return view;
        }
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub takes the title slot, so no title is drawn here.
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View savedInstanceState) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (addFooterView()) {
            super.onInit(savedInstanceState);
        }
    }
}
