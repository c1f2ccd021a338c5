/*
 * Lists invited friends below a summary header that shows invest, real-name and registration
 * counts. Page 1 is fetched in two steps. First queryRelationsDetail is called, and when its reply
 * has no error the summary is shown and queryInviteFriends is called for page 1. Later pages call
 * queryInviteFriends directly. Every friend-list reply arrives on the main thread as a
 * FriendsListResponseEvent and goes through the base onListResponse into handleListResponse. There
 * a load-more reply is appended, and any other reply replaces the list and scrolls to the top.
 */
package com.quatatec.finance.ui.discover.invite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserRewardApi;
import com.quatatec.finance.core.api.model.InviteFriends;
import com.quatatec.finance.core.api.model.RelationsDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友列表
 *
 */
public class FriendsFragment extends XNListFragment {

    /**
     * Ten friends are requested per page.
     */
    private static final int PAGE_SIZE = 10;

    private Context context;
    private FriendsAdapter adapter;
    private View headerView;
    private TextView investView, nameView, regView;
    private View footerView;

    /**
     * fetchPage compares each requested page with this index to choose between the two-step fetch
     * and a direct list query.
     */
    private int firstPageIndex = 1;
    @Override
    public View onCreateContentView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        // The base view is built first so that listView exists before the header and footer are
        // added.
        View ret = super.onCreateContentView(inflater, container, savedInstanceState);

        context = getActivity();
        getViewDelegate().getLeftTextView().setVisibility(View.VISIBLE);
        headerView = inflater.inflate(R.layout.activity_friends, null);
        footerView = inflater.inflate(R.layout.activity_friends_footer, null);
        bindHeaderViews(headerView);
        listView.setDivider(null);
        // The header and footer are added before the adapter is set, which older ListView versions
        // require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        adapter = new FriendsAdapter(context);
        super.setAdapter(adapter);

        return ret;
    }

    private void bindHeaderViews(View view) {
        investView = (TextView) view.findViewById(R.id.tv_invest);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        regView = (TextView) view.findViewById(R.id.tv_regiter);
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        // An empty ViewStub is returned, so no empty-state content is shown.
        return new ViewStub(getActivity());
    }

    @Override
    protected void doRequest(int requestFlag, int requestPage) {
        super.doRequest(requestFlag, requestPage);
        fetchPage(requestPage);
    }


    protected void fetchPage(int requestPageIndex) {
        if (requestPageIndex == firstPageIndex) {
            UserRewardApi.queryRelationsDetail(new EventCallback<MessageEvent.FriendsResponseEvent>(
                new MessageEvent.FriendsResponseEvent()));
        } else {
            UserRewardApi.queryInviteFriends(requestPageIndex, PAGE_SIZE, new EventCallback<MessageEvent.FriendsListResponseEvent>(
                new MessageEvent.FriendsListResponseEvent()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(
        MessageEvent.FriendsListResponseEvent event) {
        super.onListResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processFirstOneResponse(MessageEvent.FriendsResponseEvent event) {
        // A non-empty error message means the summary request failed.
        String errMsg = ErrorMessageUtils.getErrorMessage(getActivity(), event.state, event.result);
        if (!TextUtils.isEmpty(errMsg)) {
            // The failed summary reply is copied field by field into a generic list event, so the
            // base class handles it the same way as a failed list request.
            ListRefreshEvents.ListResponseEvent ev = new ListRefreshEvents.ListResponseEvent();
            ev.url = event.url;
            ev.data = event.data;
            ev.headMap = event.headMap;
            ev.request = event.request;
            ev.result = event.result;
            ev.state = event.state;
            ev.tag = event.tag;
            ev.type = event.type;
            super.onListResponse(ev);
        } else {
            // On success the summary fills the header, and only then is the first list page
            // requested.
            final RelationsDetail data = ((Response<RelationsDetail>) event.result).data;
            showSummary(data);
            UserRewardApi.queryInviteFriends(firstPageIndex, PAGE_SIZE, new EventCallback<MessageEvent.FriendsListResponseEvent>(
                new MessageEvent.FriendsListResponseEvent()));
        }
    }

    private void showSummary(final RelationsDetail data) {
        // Each count is joined with an empty string to turn it into text.
        investView.setText(data.firstInvestNums + "");
        nameView.setText(data.firstRealnameNums + "");
        regView.setText(data.firstRegNums + "");
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state,
                          Object result, int code, Request request, Map<String, String> headerMap) {
        final ArrayList<InviteFriends.InviteFriendsItem> validList = ((Response<InviteFriends>) result).data.list;
        if (validList != null) {

            // 2: 加载更多
            if (fromType == 2) {
                adapter.addMore(validList);
            } else
                adapter.setDataList(validList);
            adapter.notifyDataSetChanged();
            if (fromType != 2) {
                // Only a refresh or a first load scrolls back to the top, and a load-more keeps
                // the current scroll position.
                this.listView.setSelection(0);
            }
        }
        return true;
    }


}
