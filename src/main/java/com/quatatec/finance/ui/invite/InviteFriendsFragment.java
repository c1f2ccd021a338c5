/*
 * Shows the user's invitation statistics in a list header, with a paged list of invited friends
 * below it. Loading page one first queries the statistics. When that RelationsDetailEvent arrives
 * on the main thread, it fills the header counts and requests page one of the list; later pages
 * request the list directly. List replies come back as FriendsListResponseEvent and go to
 * BaseListFragment.onResponse. onResponseSuccess, overridden here, then either replaces or appends
 * the adapter data.
 */
package com.quatatec.finance.ui.invite;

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
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.SimpleResponse;
import com.quatatec.finance.core.extra.event.MessageEvent.FriendsListResponseEvent;
import com.quatatec.finance.core.event.response.user.RelationsDetailEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendsFragment extends BaseListFragment {
    /**
     * Number of rows requested for page one once the statistics have arrived.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * fetchPage compares against this index to decide whether the statistics are queried first.
     */
    private int firstPage = 1;
    private View headerView;
    private View footerView;
    private InviteFriendsAdapter adapter;
    private Context context;
    //头部显示的数据
    private TextView tv_invest;//已为您投资
    private TextView tv_name;//已实名认证
    private TextView tv_regsiter;//已注册


    //第一页先查询邀请统计，其余页直接查询好友列表
    protected void fetchPage(int pageIndex) {
        if (pageIndex == firstPage) {
            UserRewardApi.queryRelationsDetail(new ResponseEventDispatcher(new RelationsDetailEvent()));
        } else {
            UserRewardApi.queryInviteFriends(pageIndex, 10, new ResponseEventDispatcher(new FriendsListResponseEvent()));
        }
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        // The base request handling runs before the page query is issued.
        super.doRequest(requestType, pageIndex);
        fetchPage(pageIndex);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object result, int length, Request request, Map<String, String> headMap) {
        Response<InviteFriends> invites = (Response<InviteFriends>) result;
        ArrayList<InviteFriends.InviteFriendsItem> items = invites.data.list;
        // A null list leaves the adapter unchanged, yet the response still counts as handled.
        if (items != null) {
            // Request type 2 appends the page, as when loading more. Any other type replaces the
            // list and scrolls back to the first row.
            if (requestType == 2) {
                adapter.addMore(items);
            } else {
                adapter.setDataList(items);
            }
            adapter.notifyDataSetChanged();
            if (requestType != 2) {
                listView.setSelection(0);
            }
        }
        return true;
    }

    private void showStatistics(RelationsDetail relationsDetail) {
        // Appending an empty string turns each count into text. If a count is an int, passing it
        // straight to setText would read it as a string resource id.
        tv_invest.setText(relationsDetail.firstInvestNums + "");
        tv_name.setText(relationsDetail.firstRealnameNums + "");
        tv_regsiter.setText(relationsDetail.firstRegNums + "");
    }

    private void bindHeaderViews(View headerView) {
        tv_invest = (TextView) headerView.findViewById(R.id.tv_invest);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_regsiter = (TextView) headerView.findViewById(R.id.tv_regiter);
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = super.onCreateContentView(layoutInflater, viewGroup, bundle);
        this.context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        headerView = layoutInflater.inflate(R.layout.activity_friends, null);
        footerView = layoutInflater.inflate(R.layout.activity_friends_footer, null);
        bindHeaderViews(headerView);
        listView.setDivider(null);
        // The header and footer are added before the adapter is set; older Android versions reject
        // addHeaderView after setAdapter.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        adapter = new InviteFriendsAdapter(context);
        setAdapter(adapter);
        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup viewGroup) {
        // An empty ViewStub is returned, so the fragment shows no title view of its own.
        return new ViewStub(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processFirstOneResponse(RelationsDetailEvent response) {
        // A non-empty error message marks the statistics request as failed. The event's fields are
        // copied into a SimpleResponse so the base class handles the failure like any other
        // response.
        if (!TextUtils.isEmpty(ErrorMessageUtils.getErrorMessage(getActivity(), response.state, response.result))) {
            SimpleResponse simpleResponse = new SimpleResponse();
            simpleResponse.url = response.url;
            simpleResponse.data = response.data;
            simpleResponse.headMap = response.headMap;
            simpleResponse.request = response.request;
            simpleResponse.result = response.result;
            simpleResponse.state = response.state;
            simpleResponse.tag = response.tag;
            simpleResponse.type = response.type;
            super.onResponse(simpleResponse);
        } else {
            Response<RelationsDetail> relations = (Response<RelationsDetail>) response.result;
            RelationsDetail relationsDetail = relations.data;
            showStatistics(relationsDetail);
            //加载第一页数据
            UserRewardApi.queryInviteFriends(firstPage, PAGE_SIZE, new ResponseEventDispatcher(new FriendsListResponseEvent()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(FriendsListResponseEvent response) {
        // Every list page reply, whether the first page or a later one, goes to the base class.
        super.onResponse(response);
    }
}
