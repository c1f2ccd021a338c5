/*
 * Shows the paged list of award details under a header that displays the total income passed in
 * the arguments. onInit builds the header, the adapter and the footer before the base list
 * fragment initialises. doRequest asks UserRewardApi for a page of 20, and the reply comes back on
 * the main thread as an AwardListResponseEvent. That event goes to the base onListResponse and
 * from there to handleListResponse. handleListResponse either appends to or replaces the adapter's
 * data. When no more pages remain, it adds the tip footer and shows the bottom tip view.
 */
package com.quatatec.finance.ui.discover.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserRewardApi;
import com.quatatec.finance.core.api.model.AwardDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提成明细
 *
 */
public class AwardFragment extends XNListFragment {

    /**
     * handleListResponse compares fromType with REQUEST_LOAD_MORE to decide whether to append or
     * replace.
     */
    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_LOAD_MORE = 2;
    private static final int PAGE_SIZE = 20;

    private TextView incomeView;
    AwardAdapter adapter;
    View tipView;
    View footerView;

    @Override
    public View onCreateContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The title and the left text view are set up before the base class builds the content
        // view.
        getViewDelegate().setCenterTitle(getResources().getString(R.string.invite_friend_income_title));
        getViewDelegate().getLeftTextView().setVisibility(View.VISIBLE);
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInit(View root) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_award_header, null);

        incomeView = (TextView) headerView.findViewById(R.id.award_income);
        double amount = 0;
        if (getArguments() != null) {
            // Without arguments, the header shows an income of 0.
            amount = getArguments().getDouble(AwardActivity.INCOME_KEY);
        }
        incomeView.setText(FormatUtils.formatCurrency(true, amount));

        // The header is added with no data and as not selectable, so taps on it are not treated as
        // item clicks.
        listView.addHeaderView(headerView,null,false);
        listView.setDivider(null);
        // The divider drawable is removed but a height of 10dp is kept, which leaves a 10dp gap
        // between rows.
        int dividerHeight = DisplayUtils.dp2px(10);
        listView.setDividerHeight(dividerHeight);

        adapter = new AwardAdapter(getActivity());
        // The list gets a RippleAdapter wrapper, while data calls go to the inner AwardAdapter
        // through the adapter field.
        super.setAdapter(new RippleAdapter(adapter));
        setOnItemClickListener(new AwardItemClickListener(this));

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with a null container, so it stays detached until handleListResponse adds it as
        // the list footer.
        footerView = createTipView(layoutInflater, null);

        // Called last, after the header, the adapter and the click listener are in place.
        super.onInit(root);
    }

    @Override
    protected void doRequest(int requestFlag, int requestPage) {
        super.doRequest(requestFlag, requestPage);

        // The page number comes from the base class, and the reply is posted as an
        // AwardListResponseEvent.
        UserRewardApi.queryAwardDetail(requestPage, PAGE_SIZE,
            new EventCallback<MessageEvent.AwardListResponseEvent>(
                new MessageEvent.AwardListResponseEvent()));
    }

    /**
     * Receives the reply on the main thread and passes it to the base list handling, which calls
     * handleListResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(
        MessageEvent.AwardListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state,
                        Object result, int code, Request request, Map<String, String> headerMap) {
        if (result != null) {
            // Failed replies and replies with a missing or empty list leave the adapter unchanged.
            Response<AwardDetail> response = (Response<AwardDetail>) result;
            if (response.isSuccess() && response.data != null
                && response.data.list != null && !response.data.list.isEmpty()) {
                // A load-more reply is appended, and any other request flag replaces the whole
                // list.
                if (fromType == REQUEST_LOAD_MORE) {
                    adapter.addMore(response.data.list);
                } else {
                    adapter.setDataList(response.data.list);
                }

                // 没有更多了
                if (!canLoadMore()) {
                    // Posted to the list's message queue, so the footer change runs on the UI
                    // thread after the current work.
                    listView.post(new Runnable() {
                        public void run() {
                            // The count check keeps the footer from being added twice when the
                            // last page is reached more than once.
                            if (listView.getFooterViewsCount() == 0) { //add footer view
                                listView.addFooterView(footerView);
                                listView.setFooterDividersEnabled(false);
                            }
                            // The bottom tip is shown only when the list has rows.
                            if (!adapter.isEmpty()) {
                                tipView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
        // Returns true whatever the reply held.
        return true;
    }

    @Override
    protected void onRequestFailed(int fromType, String url, int state,
                       int code, Request request) {
        super.onRequestFailed(fromType, url, state, code, request);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
                      ViewGroup container, Bundle savedInstanceState) {
        // A view is supplied only for the bottom slot, and every other slot gets null.
        if (type != IBaseViewCallback.ContentViewType.contentBottomView) {
            return null;
        }
        View bottomView = createTipView(inflater, container);
        // Kept in tipView and hidden until the last page has loaded.
        tipView = bottomView;
        bottomView.setVisibility(View.GONE);
        return bottomView;
    }

    private View createTipView(LayoutInflater layoutInflater, ViewGroup container) {
        // With a non-null container the layout is attached to it and the container is returned.
        // With null, the detached layout root is returned.
        View bottomView = layoutInflater.inflate(R.layout.award_tip_view, container);
        TextView bottomTipTV = (TextView) bottomView.findViewById(R.id.tv_award_tip);
        bottomTipTV.setText(getResources().getString(R.string.invite_friend_income_tip));
        return bottomView;
    }
}
