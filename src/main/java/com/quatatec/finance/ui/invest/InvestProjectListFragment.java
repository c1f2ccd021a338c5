/*
 * Shows one product's investment records as a paged list. The product id comes from the hosting
 * activity's intent, and doRequest asks InvestApi for a page of PAGE_SIZE rows. The result arrives
 * on the main thread as a ProjectInvestListResponseEvent, and the base list class passes it to
 * handleListResponse, which fills the adapter. The title area is an empty ViewStub and the
 * container's title bar is hidden.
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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.adapter.ProjectInvestListAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestProjectListFragment extends XNListFragment {

    public static final String TAG = InvestProjectListFragment.class.getSimpleName();

    private static final int PAGE_SIZE = 20;

    private ProjectInvestListAdapter adapter;

    private String productId;

    @Override
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setTitleBarHidden(true);
        // setupList always returns true, so the base initialisation always runs, and it runs after
        // the adapter is attached.
        if (setupList()) {
            super.onInit(view);
        }
    }

    private boolean setupList() {
        // Read on each onInit and sent with every page request; a missing extra leaves it null.
        productId = mActivity.getIntent().getStringExtra("productId");
        adapter = new ProjectInvestListAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        listView.setDividerHeight(1);
        setAdapter(adapter);
        return true;
    }

    @Override
    protected void doRequest(final int type, int pageIndex) {
        super.doRequest(type, pageIndex);
        // Only the page index is forwarded here; the request type (refresh or load more) is used
        // later in handleListResponse.
        fetchPage(pageIndex);
    }

    private void fetchPage(int pageIndex) {
        MessageEvent.ProjectInvestListResponseEvent responseEvent = new MessageEvent.ProjectInvestListResponseEvent();
        InvestApi.fetchProjectInvestList(new EventCallback<MessageEvent.ProjectInvestListResponseEvent>(responseEvent), productId, pageIndex, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.ProjectInvestListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        if (response != null && response.data != null && (response.data instanceof ListResponeData)) {
            return (ProjectInvestListBean) response.data;
        } else {
            return null;
        }
    }

    @Override
    protected boolean handleListResponse(int type, String tag, int resultCode, Object data,
                                     int clientErrorCode, Request request, Map<String, String> _customParams) {
        Response response = (Response) data;
        ProjectInvestListBean projectInvestListBean = (ProjectInvestListBean) response.data;
        ArrayList<ProjectInvestListBean.Item> list = projectInvestListBean.list;
        // A page whose list is null returns false to the base class and leaves the adapter
        // untouched.
        if (list == null) {
            return false;
        }
        // 2: 加载更多
        if (type == 2) {
            adapter.addMore(list);
        } else {
            // For any type other than 2, the list jumps to the first row and the adapter's data is
            // replaced, so a refresh of page 1 does not duplicate rows.
            listView.setSelection(0);
            adapter.setDataList(list);
        }
        adapter.notifyDataSetChanged();
        return true;
    }
}
