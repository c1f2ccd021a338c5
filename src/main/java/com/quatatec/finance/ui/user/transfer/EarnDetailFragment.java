/*
 * Shows a paged list of earnings entries for one invest type, under a header displaying the total
 * income passed in. Both values come from the fragment arguments in initViews, which must succeed
 * before the base onInit runs; missing arguments finish the host activity instead. Each request
 * tags a BankResponse98 event with the invest type. The reply arrives through
 * proccessListResponse, goes to the base class, and reaches onResponseSuccess, which replaces or
 * appends rows.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.EarnwayDetailBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.EarnDetailAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户已赚收益详情页。<br>
 */
public class EarnDetailFragment extends BaseListFragment {
    public static final String KEY_INVEST_TYPE = "invest_type";
    public static final String KEY_INCOME = "income";
    private static final int PAGE_SIZE = 30;

    private String investType;

    TextView incomeView;


    private EarnDetailAdapter adapter;

    private void loadPage(int page) {
        BankCardEvents.BankResponse98 event = new BankCardEvents.BankResponse98();
        // The invest type is stored on the event as its tag before the request is dispatched.
        event.tag = investType;
        final ResponseEventDispatcher<BankCardEvents.BankResponse98> listRequester = new ResponseEventDispatcher<>(
                event);
        UserApi.queryEarnwayDetail(page, PAGE_SIZE, investType, listRequester);
    }


    @Override
    protected void doRequest(int requestType, int page) {
        super.doRequest(requestType, page);
        this.loadPage(page);
    }

    private boolean initViews() {
        Bundle args = getArguments();
        if (args == null) {
            // Finishing and returning false means onInit skips the base onInit.
            mActivity.finish();
            return false;
        }
        investType = args.getString(KEY_INVEST_TYPE);
        // getDouble yields 0.0 when the key is absent, so the header then shows a formatted zero.
        double income = args.getDouble(KEY_INCOME);

        // The header is inflated without a parent and added as the list's first row, ahead of
        // every entry.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_current_earnings_header, null);
        listView.addHeaderView(header);
        incomeView = (TextView) header.findViewById(R.id.award_income);
        listView.setDivider(null);
        adapter = new EarnDetailAdapter(mActivity);
        setAdapter(new RippleAdapter(adapter));

        incomeView.setText(FormatUtils.formatCurrency(true,income));
        return true;
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String msg, int errorCode, Object result,
                                        int resquestId, Request rawRequest, Map<String, String> requestParams) {
        Response<EarnwayDetailBean> responseObj = (Response<EarnwayDetailBean>) result;
        EarnwayDetailBean data = responseObj.data;
        ArrayList<EarnwayDetailBean.EarnwayDetailItem> events = data.list;
        // A null list leaves the rows untouched; an empty list still clears them on a first load
        // or a refresh.
        if (events == null) {
            return true;
        }
        // 2: 加载更多
        if (requestType == 2) {
            adapter.addMore(events);
        } else {
            adapter.setDataList(events);
        }

        if (requestType != 2) {
            listView.setSelection(0);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onInit(View view) {
        // The title and pull-to-refresh are set even when initViews then finishes the activity.
        getBaseViewContainer().setCenterTitle(getResources().getString(R.string.invite_friend_income_detail));
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (this.initViews()) {
            super.onInit(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse98 event) {
        super.onResponse(event);
    }

}
