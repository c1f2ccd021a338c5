/*
 * Shows the paged investment records for one monthly product under a fixed header row. doRequest
 * sends the requested page and productCode to InvestApi with an EventCallback for
 * UserMonthlyInvestmentRecordResponseEvent. processUserMonthlyInvestmentRecordResponseEvent hands
 * the event to the base class's onListResponse, which calls handleListResponse to fill one
 * UserMonthlyInvestAdapter. That adapter is made in onCreateContentView and reused.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserMonthlyInvestmentInfo;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.invest.adapter.UserMonthlyInvestAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMonthlyInvestmentRecordTabFragment extends XNListFragment {
    /**
     * Records requested per page.
     */
    private static final int PAGE_SIZE = 20;
    private UserMonthlyInvestAdapter adapter;
    private String productCode;

    public UserMonthlyInvestmentRecordTabFragment() {
    }

    /**
     * The product code is kept only in a field, so a fragment made with the no-argument
     * constructor sends a null code.
     */
    public UserMonthlyInvestmentRecordTabFragment(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // Created here on the main thread, so the base class's handler posts to the main looper.
        handler = new Handler();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        // The column header is added as a list header before setAdapter, so it stays above the
        // records and scrolls with them.
        View headerView = getLayoutInflater(null).inflate(R.layout.item_monthly_invest_project__header, null);
        listView.addHeaderView(headerView);
        adapter = new UserMonthlyInvestAdapter(getActivity());
        setAdapter(new RippleAdapter(adapter));
        getBaseViewContainer().showLoading();
        return view;
    }

    @Override
    public void onInit(View view) {
    }

    @Override
    protected void doRequest(int fromType, int pageIndex) {
        super.doRequest(fromType, pageIndex);
        computePageIndex(pageIndex);
    }

    private void computePageIndex(int pageIndex) {
        // The loading state is shown again only while the adapter is empty, so load-more requests
        // on a filled list don't cover the rows.
        if (adapter.getCount() == 0) {
            getBaseViewContainer().showLoading();
        }
        // Unlike the other list fragments, no bus is handed to the callback here, so the bus it
        // posts to is the callback's own default.
        InvestApi.getMonthlyInvestmentRecords(productCode, pageIndex, PAGE_SIZE,
                new EventCallback<>(new MessageEvent.UserMonthlyInvestmentRecordResponseEvent()));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserMonthlyInvestmentRecordResponseEvent(MessageEvent.UserMonthlyInvestmentRecordResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int type, String result, int totalCount, Object data, int curPageIndex, Request request, Map<String, String> headers) {
        Response response = (Response) data;
        UserMonthlyInvestmentInfo info = (UserMonthlyInvestmentInfo) response.data;
        // Only a null list returns early. An empty list on a full load replaces the rows with
        // nothing, which clears the screen.
        if (info.list == null) {
            return true;
        }
        // type 2 appends a loaded page to the existing list
        if (type == 2) {
            adapter.addMore(info.list);
        } else {
            // Replaces the rows for any load that is not an append (type other than 2).
            adapter.setDataList(info.list);
        }
        adapter.notifyDataSetChanged();
        if (type != 2) {
            // After a replace the list goes back to its first row.
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    public View createLoadingView() {
        // An invisible ViewStub that takes no space serves as the loading view.
        return new ViewStub(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentPresenter createFrame() {
        // All hooks overridden here have empty bodies, and menu selection returns false.
        return new FragmentPresenter() {
            public void onAfterCreateContentView(View view) {
            }

            public void onFragmentCreate(Fragment fragment, Bundle savedInstanceState) {
            }

            public void onFragmentActivityCreate(FragmentActivity activity, Bundle savedInstanceState) {
            }

            public boolean onActivityOptionsItemSelected(MenuItem item) {
                return false;
            }

            public void onFragmentResume() {

            }

            public void onFragmentPause() {

            }

            public void onFragmentStart() {

            }

            public void onFragmentStop() {

            }

            public void onFragmentDestroy() {

            }
        };
    }


}
