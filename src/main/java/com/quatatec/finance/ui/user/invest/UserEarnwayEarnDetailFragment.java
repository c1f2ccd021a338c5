/*
 * Shows a paged list of earnings details for one invest type, under a header with the total income
 * passed in. onInit sets the title, turns on pull refresh and runs setup, which reads the
 * arguments, adds the header, binds the income view and fills it; with no arguments the activity
 * is finished and the base onInit is skipped. Each doRequest asks UserApi for a page of 20, the
 * reply returns on the main thread as a UserEarnDetailListResponse, and handleListResponse appends
 * or replaces the adapter's rows.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.core.api.UserApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarnwayDetailBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserEarnwayEarnDetailAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserEarnwayEarnDetailFragment extends XNListFragment {

    public static final String EXTRA_INCOME = "income";

    public static final String EXTRA_INVEST_TYPE = "invest_type";

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.award_income)
    TextView mAwardIncomeTV;

    private UserEarnwayEarnDetailAdapter mAdapter;

    private String mInvestType;

    @Override
    public void onInit(View view) {
        getBaseViewContainer().getTitleBar().setTitle(getResources().getString(R.string.invite_friend_income_detail));
        getBaseViewContainer().setPullRefreshEnabled(true);

        boolean requestRtn = cancelPendingRequest();
        if (requestRtn) {
            super.onInit(view);
        }
    }

    /**
     * Setup rather than cancelling anything: returns false when there are no arguments, after
     * finishing the activity, so onInit does not start the list.
     */
    private boolean cancelPendingRequest() {
        boolean requestRtn = true;
        Bundle pargs = getArguments();
        if (pargs == null) {
            mActivity.finish();
            requestRtn = false;
        } else {
            mInvestType = pargs.getString(EXTRA_INVEST_TYPE);

            // Bundle.getDouble gives 0.0 when the key is missing, so the header then shows zero
            // income.
            double income = pargs.getDouble(EXTRA_INCOME);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_current_earnings_header, null);
            listView.addHeaderView(view);
            listView.setDivider(null);
            mAdapter = new UserEarnwayEarnDetailAdapter(mActivity);

            setAdapter(new RippleAdapter(mAdapter));
            // Bound after addHeaderView because mAwardIncomeTV lives in that header; its text can
            // only be set after bind.
            ButterKnife.bind(this, listView);
            mAwardIncomeTV.setText(FormatUtils.formatCurrency(true, income));
        }

        return requestRtn;
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        computePageIndex(pageIndex);
    }

    private void computePageIndex(int pageIndex) {
        MessageEvent.UserEarnDetailListResponse earnDetailListResponseEvent = new MessageEvent.UserEarnDetailListResponse();
        // The event carries the invest type as its tag; proccessListResponse forwards every such
        // event without checking it.
        earnDetailListResponseEvent.tag = mInvestType;
        EventCallback eventCallback = new EventCallback<>(earnDetailListResponseEvent);
        UserApi.queryEarnwayDetail(pageIndex, PAGE_SIZE, mInvestType, eventCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.UserEarnDetailListResponse event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int statusCode, Object result, int reqId,
            Request request, Map<String, String> responseHeaders) {
        EarnwayDetailBean earnDetailBean = (EarnwayDetailBean) ((Response) result).data;

        ArrayList<EarnwayDetailBean.EarnwayDetailItem> list = earnDetailBean.list;
        // A null list changes nothing; fromType 2 appends the page, any other value replaces the
        // rows and scrolls to the top.
        if (list != null) {
            if (fromType == 2) {
                mAdapter.addMore(list);
            } else {
                mAdapter.setDataList(list);
            }

            if (fromType != 2) {
                listView.setSelection(0);
            }
            mAdapter.notifyDataSetChanged();
        }

        return true;
    }

}
