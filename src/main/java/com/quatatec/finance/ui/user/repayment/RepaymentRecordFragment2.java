/*
 * Loads repayment records page by page into a StickyHeaderAdapter with pull-to-refresh. Until
 * applyFilter is called, a request fetches the filter conditions instead of records. After that,
 * each request queries records for the stored type, year and month at the requested page. Record
 * responses arrive on the main thread and, after base handling, notify the listener set through
 * setDataLoadedListener.
 */
package com.quatatec.finance.ui.user.repayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.RepaymentRecordBean;
import com.quatatec.finance.core.api.model.RepaymentRecordListParams;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.user.RepaymentConditionListResponseEvent;
import com.quatatec.finance.core.event.response.user.RepaymentRecordListResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.http.Request;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepaymentRecordFragment2 extends BaseListFragment {
    public static final String TAG = RepaymentRecordFragment2.class
            .getSimpleName();

    private StickyHeaderAdapter adapter;

    /**
     * The filters default to 0 and are only sent once applyFilter has set filterApplied.
     */
    private int filterType = 0;
    private int filterYear = 0;
    private int filterMonth = 0;
    private boolean filterApplied = false;

    private OnDataLoadedListener dataLoadedListener;

    public static RepaymentRecordFragment2 newInstance() {
        RepaymentRecordFragment2 fragment = new RepaymentRecordFragment2();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void doRequest(final int type, final int page) {
        super.doRequest(type, page);
        // Only request type 0 shows the loading view.
        if (type == 0) {
            showLoading();
        }

        if (!filterApplied) {
            InvestApi.fetchRepaymentCondition(
                    new ResponseEventDispatcher(new RepaymentConditionListResponseEvent()));
        } else {
            InvestApi.queryRepaymentRecords(new RepaymentRecordListParams(page, filterType
                    , filterYear, filterMonth),
                    new ResponseEventDispatcher(new RepaymentRecordListResponseEvent()));
        }
    }

    /**
     * Sets the flag so that later doRequest calls query records. Only type, year and month are
     * taken from params, and loading restarts through loadData(0).
     */
    public void applyFilter(RepaymentRecordListParams params) {
        this.filterApplied = true;
        this.filterType = params.type;
        this.filterYear = params.year;
        this.filterMonth = params.month;
        loadData(0);
    }

    public void setDataLoadedListener(OnDataLoadedListener listener) {
        this.dataLoadedListener = listener;
    }

    @Override
    protected boolean onResponseSuccess(final int type, final String url, final int requestCode,
                                        final Object result, final int state, final Request request,
                                        final Map<String, String> header) {
        // A null or empty list leaves the adapter unchanged, so a load-more that returns nothing
        // keeps the rows already shown.
        List listData = ((RepaymentRecordBean) ((Response) result).data).list;
        if (listData != null && listData.size() != 0) {
            // 2: 加载更多，其余情况替换数据
            if (type == 2) {
                adapter.addMore(listData);
            } else {
                adapter.setDataList(listData);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    public void cancelRequest() {
        // Only switches the container to its empty state with the no-record text and icon.
        // RepaymentFilterFragment calls this when no conditions come back.
        getBaseViewContainer().showEmptyWithIcon(getString(R.string.repayment_no_record), R.drawable.no);
    }

    public void showMessage(final String error) {
        getBaseViewContainer().showError(error);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        final View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // Pull-to-refresh is turned on only after the base content view exists, because it goes
        // through getBaseViewContainer.
        getBaseViewContainer().setPullRefreshEnabled(true);

        adapter = new StickyHeaderAdapter(getActivity());
        setAdapter(adapter);

        return view;
    }

    @Override
    public View onCreateTitle(final ViewGroup viewGroup) {
        return new ViewStub(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessRepaymentRecordListResponse(
            RepaymentRecordListResponseEvent result) {
        // The listener fires after every record response event, because it is called after base
        // handling without checking the outcome.
        super.onResponse(result);
        if (dataLoadedListener != null) {
            dataLoadedListener.onDataLoaded();
        }
    }

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }
}
