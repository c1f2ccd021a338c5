/*
 * Shows a paged list of award details under a header that carries the total income passed in
 * through the arguments. doRequest asks the reward API for a page of PAGE_SIZE items, and the
 * reply arrives as a BankResponse90 event on the main thread and is handed to the base response
 * handling. onResponseSuccess either replaces or appends the adapter data depending on the request
 * type. Once no more pages can be loaded, ScrollFooterTask is posted to place the income tip
 * either as a list footer or as the bottom view, and tapping a row toggles its breakdown through
 * AwardItemClickListener.
 */
package com.quatatec.finance.ui.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserRewardApi;
import com.quatatec.finance.core.api.model.AwardDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 奖励明细
 */
public class AwardDetailFragment extends BaseListFragment {

    /**
     * Request type codes compared in onResponseSuccess; only TASK_LOAD_MORE appends, and any other
     * type replaces the data.
     */
    private static final int TASK_REFRESH = 1;
    private static final int TASK_LOAD_MORE = 2;
    private static final int PAGE_SIZE = 20;
    /**
     * Package-visible so that AwardItemClickListener and ScrollFooterTask can reach the adapter,
     * the list footer and the bottom tip.
     */
    AwardAdapter adapter;
    private TextView incomeView;
    View footerView;
    View tipView;

    /**
     * Inflates the shared tip layout and fills in its text; it is used both for the bottom tip and
     * for the list footer.
     */
    private View createTipView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.award_tip_view, container);
        TextView awardTip = (TextView) view.findViewById(R.id.tv_award_tip);
        awardTip.setText(getResources().getString(R.string.invite_friend_income_tip));
        return view;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseViewContainer().setCenterTitle(getResources().getString(R.string.invite_friend_income_title));
        // The loading state is turned on before the list content view is built.
        getBaseViewContainer().showLoadingState(true);
        return super.onCreateContentView(inflater, container, savedInstanceState);

    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {

        // Only the bottom slot gets a view: the tip, which stays hidden until ScrollFooterTask
        // decides where it belongs.
        if (viewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            tipView = createTipView(inflater, container);
            tipView.setVisibility(View.GONE);
            return tipView;
        }
        return null;
    }

    @Override
    public void onInit(View view) {

        // The header is added as non-selectable and shows the income formatted as currency; it
        // also shifts ListView positions one ahead of adapter positions.
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_award_header, null);
        incomeView = (TextView) headerView.findViewById(R.id.award_income);
        double income = 0;
        if (getArguments() != null) {
            income = getArguments().getDouble(AwardDetailActivity.KEY_INCOME);
        }
        incomeView.setText(FormatUtils.formatCurrency(true, income));
        listView.addHeaderView(headerView, null, false);

        // Clearing the divider drawable and then setting a 10dp height leaves blank gaps between
        // the rows.
        listView.setDivider(null);
        int dividerHeight = DisplayUtils.dp2px(10);
        listView.setDividerHeight(dividerHeight);
        adapter = new AwardAdapter(getActivity());
        // The award adapter is wrapped in RippleAdapter before it is set, while the field keeps
        // the unwrapped adapter that the click listener and footer task call directly.
        setAdapter(new RippleAdapter(adapter));
        setItemClickListener(new AwardItemClickListener(this));

        //增加底部提示框
        footerView = createTipView(LayoutInflater.from(getActivity()), null);
        // The base initialisation runs after the header, adapter, click listener and footer are in
        // place.
        super.onInit(view);
    }



    @Override
    protected void doRequest(int fromType, int pageNo) {
        super.doRequest(fromType, pageNo);
        // Each page reply is dispatched as a new BankResponse90 event, which proccessListResponse
        // below receives.
        UserRewardApi.queryAwardDetail(pageNo, PAGE_SIZE, new ResponseEventDispatcher(new BankCardEvents.BankResponse90()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse90 event) {
        super.onResponse(event);
    }

    @Override
    protected void onRequestFailed(int requestType, String url,
                                   int httpCode, int err, Request request) {
        super.onRequestFailed(requestType, url, httpCode, err, request);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onResponseSuccess(int requestType, String url,
                                        int httpCode, Object modelResponse, int length, Request request, Map<String, String> headMap) {
        if (modelResponse != null) {
            Response<AwardDetail> response = (Response<AwardDetail>) modelResponse;
            // A reply that fails, has no data, or carries a null or empty list changes nothing.
            if (response.isSuccess() && response.data != null && response.data.list != null && !response.data.list.isEmpty()) {
                if (requestType == TASK_LOAD_MORE) {
                    adapter.addMore(response.data.list);
                } else {
                    adapter.setDataList(response.data.list);
                }

                // After the last page, footer placement is posted so it runs after the list has
                // laid out the new rows and getLastVisiblePosition reflects them.
                if (!canLoadListMore()) {
                    listView.post(new ScrollFooterTask(this));
                }
            }
        }

        // Returns true in every case, including replies that were ignored.
        return true;
    }


}
