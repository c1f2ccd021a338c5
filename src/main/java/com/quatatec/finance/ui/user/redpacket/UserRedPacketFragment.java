/*
 * Shows the user's red packets as a paged list with pull to refresh. doRequest asks UserApi for
 * one page of PAGE_SIZE items, with this fragment as the callback. handleListResponse then feeds
 * the returned bonus list into UserRedPacketAdapter, appending or replacing depending on the page
 * type. The adapter is created in onCreateContentView, so requests depend on that having run
 * first.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.BonusDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.redpacket.adapter.UserRedPacketAdapter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

public class UserRedPacketFragment extends XNListFragment {
    static final String logTag = UserRedPacketFragment.class.getSimpleName();
    /**
     * Number of items asked for per request, passed to the API together with the page number.
     */
    private static final int PAGE_SIZE = 10;

    private Context activity;
    UserRedPacketAdapter adapter;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        activity = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new UserRedPacketAdapter(activity);
        setAdapter(adapter);
        return contentView;
    }

    /**
     * An empty ViewStub stays invisible and zero-sized until it is inflated, so this fragment
     * supplies no loading view of its own. The only loading shown here is the container's
     * showLoading in doRequest.
     */
    @Override
    public View createLoadingView() {
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View contentView) {
    }

    @Override
    protected void doRequest(int pageType, int nCurrentPage) {
        super.doRequest(pageType, nCurrentPage);
        StringUtils.logStackTrace(logTag);
        if (adapter.getCount() == 0) // means first request data
            getBaseViewContainer().showLoading();
        requestRedPackets(nCurrentPage);
    }

    protected void requestRedPackets(int page) {
        UserApi.queryRedPacketList(page, PAGE_SIZE, this);
    }

    @Override
    protected boolean handleListResponse(int pageType, String url, int requestTime, Object response, int pageSize, Request params, Map<String, String> context) {
        // The response is cast to Response and its data to BonusDetail. A null list leaves the
        // adapter untouched, and the method still returns true.
        Response response1 = (Response) response;
        ArrayList<BonusDetail.BonusDetailItem> bonuses = ((BonusDetail) response1.data).list;
        if (bonuses != null) {
            // page type 2 appends the next page, others replace the list
            if (pageType == 2) {
                adapter.addBonuses(bonuses);
            } else {
                adapter.setBonuses(bonuses);
            }
            adapter.notifyDataSetChanged();
            // Example: after a first page of 10 rows and an appended page of 10, the list holds 20
            // rows and keeps its scroll position. A refresh replaces them and jumps back to the
            // first row.
            if (pageType != 2) {
                listView.setSelection(0);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentPresenter createFrame() {
        return new UserRedPacketPresenter(this);
    }
}
