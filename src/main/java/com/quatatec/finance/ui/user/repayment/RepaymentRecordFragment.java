/*
 * Pages repayment records in a RecyclerView under a pinned header showing the top record's month
 * and its paid and to-pay totals. doRequest asks for the repayment condition until setParams
 * supplies filters, then queries record pages. BankResponse62 arrives through EventBus, goes to
 * the base class and, on success, reaches onResponseSuccess, which replaces or appends adapter
 * data. A scroll listener rewrites the header from the top row's content description and slides it
 * as the next header row approaches.
 */
package com.quatatec.finance.ui.user.repayment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.RepaymentRecordBean;
import com.quatatec.finance.core.api.model.RepaymentRecordListParams;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse61;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse62;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.http.Request;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepaymentRecordFragment extends BaseListFragment {

    public static final String TAG = RepaymentRecordFragment.class.getSimpleName();

    public static RepaymentRecordFragment newInstance() {
        RepaymentRecordFragment fragment = new RepaymentRecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * These are the filters from setParams; while hasParams is false, doRequest only asks for the
     * repayment condition.
     */
    private int type = 0;
    private int year = 0;
    private int month = 0;
    private boolean hasParams = false;
    private RepaymentRecordAdapter2 adapter;
    private RecordUpdateListener updateListener;

    // Sticky header views
    private View stickyHeaderView;
    /**
     * stickyHeaderView is inflated in createLoadingView, and these children are looked up in
     * onCreateContentView.
     */
    private LinearLayout stickyHeaderLayout;
    private TextView stickyDateView;
    private TextView stickyContentView;

    /**
     * Fills in the paid total first and the to-pay total second, the reverse of the parameter
     * order.
     */
    private String formatHeader(double totalToPaymentAmount, double totalPaidAmount) {
        return getString(R.string.repayment_item_date_header,
                FormatUtils.formatCurrency(true, totalPaidAmount),
                FormatUtils.formatCurrency(true, totalToPaymentAmount));
    }

    private void updateStickyHeader(String paymentDate, double totalToPaymentAmount, double totalPaidAmount) {
        String headerText = formatHeader(totalToPaymentAmount, totalPaidAmount);
        stickyContentView.setText(headerText);

        String formattedHeader = formatDate(paymentDate);
        stickyDateView.setText(formattedHeader);

        stickyHeaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the first two '-' parts, year and month. An empty value, or one without '-', gives an
     * empty string.
     */
    private String formatDate(String paymentDate) {
        String date = "";
        if (TextUtils.isEmpty(paymentDate)) {
            return date;
        }
        String[] dates = paymentDate.split("-");
        if (dates.length < 2) {
            return date;
        }
        date = getString(R.string.repayment_item_date, dates[0], dates[1]);
        return date;
    }

    @Override
    protected void doRequest(int mode, int pageIndex) {
        super.doRequest(mode, pageIndex);
        // Only mode 0, which setParams uses through loadData(0), shows the loading view.
        if (mode == 0) {
            showLoading();
        }
      
        if (!hasParams) {
            InvestApi.fetchRepaymentCondition(new ResponseEventDispatcher<BankResponse61>(new BankResponse61()));
        } else {
            InvestApi.queryRepaymentRecords(new RepaymentRecordListParams(pageIndex, type, year, month),
                new ResponseEventDispatcher<BankResponse62>(new BankResponse62()));
        }

    }

    /**
     * Switches doRequest from the condition request to the record query and reloads in mode 0 with
     * the new filters.
     */
    public void setParams(RepaymentRecordListParams params) {
        hasParams = true;
        type = params.type;
        year = params.year;
        month = params.month;
        loadData(0);
    }

    public void setUpdateListener(RecordUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * An empty or missing list returns true and leaves the adapter untouched, so earlier rows
     * stay. Mode 2 appends a page; any other mode replaces the data, scrolls to the top and sets
     * the header from the first record.
     */
    @Override
    protected boolean onResponseSuccess(int mode, String url, int ret_code, Object obj, int version, Request request,
            Map<String, String> headers) {
        Response response = (Response) obj;
        RepaymentRecordBean repaymentRecordBean = (RepaymentRecordBean) response.data;
        List recordList = repaymentRecordBean.list;
        if (recordList == null || recordList.size() == 0) {
            return true;
        }
        if (mode == 2) {
            adapter.addMore(recordList);
        } else {
            adapter.setDataList(recordList);
        }
        adapter.notifyDataSetChanged();

        if (mode != 2) {
            recyclerView.scrollToPosition(0);
            RepaymentRecordBean record = (RepaymentRecordBean) recordList.get(0);
            updateStickyHeader(record.paymentDate, record.totalToPaymentAmount, record.totalPaidAmount);
        }

        return true;
    }

    public void cancelRequest() {
        getBaseViewContainer().showEmptyWithIcon(getString(R.string.repayment_no_record), R.drawable.no);
    }

    public void showError(String error) {
        getBaseViewContainer().showError(error);
    }

    @Override
    public boolean isCustomEmptyEnabled() {
        return true;
    }

    @Override
    public View createLoadingView() {
        // The pinned header is inflated here and returned as the loading view, so it must exist
        // before onCreateContentView looks up its children.
        stickyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_repeyment_sticky_header, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        stickyHeaderView.setLayoutParams(params);
        return stickyHeaderView;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        getBaseViewContainer().setPullRefreshEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RepaymentRecordAdapter2(getActivity());
        setAdapter(adapter);

        recyclerView.addOnScrollListener(new StickyHeaderScrollListener());

        stickyHeaderLayout = (LinearLayout) stickyHeaderView.findViewById(R.id.ll_sticky_header);
        stickyDateView = (TextView) stickyHeaderView.findViewById(R.id.tv_header_date);
        stickyContentView = (TextView) stickyHeaderView.findViewById(R.id.tv_header_content);
        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup parentContainer) {
        // An empty ViewStub stands in for the title, so no title bar is drawn.
        return new ViewStub(getActivity());
    }

    /**
     * Delivered on the main thread; the base class handles the response before the listener hears
     * of it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessRepaymentRecordListResponse(BankResponse62 response) {
        super.onResponse(response);
        if (updateListener != null) {
            updateListener.onRecordUpdated();
        }
    }

    private class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View topView = recyclerView.getChildAt(0);
            if (topView != null && !TextUtils.isEmpty(topView.getContentDescription())) {
                String content = String.valueOf(topView.getContentDescription());
                if (!TextUtils.isEmpty(content)) {
                    String[] data = content.split("&");
                    // Expects three '&' parts: the date, then the to-pay total, then the paid
                    // total, matching updateStickyHeader's parameters.
                    updateStickyHeader(data[0], NumberParser.parseDouble(data[1]), NumberParser.parseDouble(data[2]));
                }
            }

            // Probes one pixel below the header's bottom edge, at its horizontal centre, for the
            // row that meets it next.
            View view = recyclerView.findChildViewUnder(stickyHeaderLayout.getMeasuredWidth() / 2, stickyHeaderLayout.getMeasuredHeight() + 1);
            if (view != null && view.getTag() != null) {
                int displayedHeaderId = (Integer) view.getTag();
                // For a row tagged 2 that still sits below the top, the header shifts up by the
                // overlap. A header height of 60 and a row top of 40 give -20; otherwise the
                // offset is 0.
                int dealtY = view.getTop() - stickyHeaderLayout.getMeasuredHeight();
                if (displayedHeaderId == 2) {
                    if (view.getTop() > 0) {
                        stickyHeaderLayout.setTranslationY(dealtY);
                    } else {
                        stickyHeaderLayout.setTranslationY(0);
                    }
                } else {
                    stickyHeaderLayout.setTranslationY(0);
                }

            }
        }
    }

    /**
     * Called after each BankResponse62 has gone through the base class.
     */
    public interface RecordUpdateListener {
        public void onRecordUpdated();
    }

}
