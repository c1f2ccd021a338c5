/*
 * Shows the paged investment records of one product, whose id comes from the host activity's
 * "productId" intent extra. doRequest asks InvestApi for 20 items per page with a BankResponse29
 * event. The subscriber hands every such event to the base class, and onResponseSuccess replaces
 * or extends the adapter's list.
 */
package com.quatatec.finance.ui.invest;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.ProjectInvestListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.invest.adapter.ProjectInvestListAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductInvestListFragment extends BaseListFragment {
	public static final String TAG = ProductInvestListFragment.class.getSimpleName();
    private static final int PAGE_SIZE = 20;
    private ProjectInvestListAdapter adapter;
    private String productId;

    /**
     * The dispatcher wraps a fresh BankResponse29, the event type that proccessListResponse
     * subscribes to.
     */
    private void fetchPage(int pageIndex) {
        BankCardEvents.BankResponse29 response = new BankCardEvents.BankResponse29();
        ResponseEventDispatcher<BankCardEvents.BankResponse29> dispatcher = new ResponseEventDispatcher<BankCardEvents.BankResponse29>(response);
        InvestApi.fetchProjectInvestList(dispatcher, productId, pageIndex, PAGE_SIZE);
    }

    @Override
    public View onCreateTitle(ViewGroup rootView) {
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View rootView) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (initViews()) {
            super.onInit(rootView);
        }
    }

    private boolean initViews() {
    	// The id is read from the activity's intent, not from fragment arguments; a missing extra
    	// leaves productId null.
    	productId = mActivity.getIntent().getStringExtra("productId");
    	adapter = new ProjectInvestListAdapter(mActivity);
    	listView.setVerticalScrollBarEnabled(false);
    	// A one-pixel divider in the divider colour, instead of the wide card spacing the other
    	// invest lists use.
    	listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
    	listView.setDividerHeight(1);
        setAdapter(adapter);
        return true;
    }

    /**
     * Returns the payload, cast to ProjectInvestListBean, only when it is a ListResponeData; a
     * null response, null data or any other type yields null.
     */
    @Override
    protected ListResponeData getListData(Response resp) {
        if (resp != null && resp.data != null) {
            if (resp.data instanceof ListResponeData) {
                return (ProjectInvestListBean) resp.data;
            }
        }
        return null;
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);
        fetchPage(pageIndex);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object obj,
                                        int resultCode, Request request, Map<String, String> extraData) {
    	
        Response<ProjectInvestListBean> resp = (Response<ProjectInvestListBean>) obj;
        ArrayList<ProjectInvestListBean.Item> list = resp.data.list;
        // A null list reports false to the base class and leaves the adapter unchanged.
        if (list == null) {
            return false;
        } else {
            // requestType 2 appends the page; any other type scrolls to the top and replaces the
            // list. The adapter is refreshed explicitly after either change.
            if (requestType == 2) {
            	adapter.addMore(list);
            } else  {
                listView.setSelection(0);
            	adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * There is no tag filter: every BankResponse29 on the bus is passed to the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse29 result) {
        super.onResponse(result);
    }

}
