/*
 * Shows one paged list of the user's exchange products for a single pageType, taken from the
 * "pageType" string argument with "bidding" as the default. doRequest forwards the start index to
 * InvestApi.queryMyExchangeProducts and tags the BankResponse92 event with the pageType. Every
 * tab's fragment subscribes to the same event type. proccessListResponse therefore drops replies
 * whose tag differs before passing them to the base class's onResponse.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.MyExchangeProductList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse92;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.ExchangeProductAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeProductListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 20;

    private String pageType;

    @Override
    protected void doRequest(int requestType, int startIndex) {
        super.doRequest(requestType, startIndex);
        // The loading state is shown only while the adapter holds no rows, so a load-more over
        // existing rows does not trigger it.
        if (adapter.getCount() == 0) {
            showLoading();
        }
        updatePageIndex(startIndex);
    }

    private void updatePageIndex(int pageIndex) {
        BankResponse92 event = new BankResponse92();
        // The tag lets proccessListResponse match the reply to this fragment's pageType when
        // several tabs are alive at once.
        event.tag = pageType;
        InvestApi.queryMyExchangeProducts(new
                        ResponseEventDispatcher<BankResponse92>(event),
                pageType, pageIndex, PAGE_SIZE);
    }

    @Override
    protected boolean onResponseSuccess(int tag, String url, int requestCode, Object obj, int statusCode, Request request, Map<String, String> header) {
        Response response = (Response) obj;
        MyExchangeProductList exProductList = (MyExchangeProductList) response.data;
        List<MyExchangeProductList.MyExchangeProduct> list = exProductList.list;
        // A missing or empty page leaves the current rows untouched and still reports success, so
        // a load-more past the last page adds nothing.
        if (list == null || list.size() == 0)
            return true;
        // 2：加载更多
        if (tag == 2) {
            adapter.addMore(list);
        } else {
            adapter.setDataList(list);
        }
        adapter.notifyDataSetChanged();
        // Only a fresh load scrolls back to the top; a load-more keeps the current scroll
        // position.
        if (tag != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    /**
     * Package-visible so that ProductItemClickListener can read rows by position; it is created in
     * onCreateContentView.
     */
    ExchangeProductAdapter adapter;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().showContent();
        // Without arguments pageType stays null, and proccessListResponse then ignores every
        // reply.
        if (getArguments() != null)
            pageType = getArguments().getString("pageType", "bidding");
        adapter = new ExchangeProductAdapter(mActivity, pageType);
        // The list shows a RippleAdapter wrapper, while this class keeps the inner adapter for
        // data updates and lookups.
        setAdapter(new RippleAdapter(adapter));
        listView.setDivider(null);
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub takes the place of a title; the group fragment sets the title instead.
        return new ViewStub(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse92 event) {
        if (pageType == null || !pageType.equals(event.tag)) {
            return;
        }
        super.onResponse(event);
    }

    @Override
    public void onInit(View rootView) {
        super.onInit(rootView);
        showLoading();
    }

}
