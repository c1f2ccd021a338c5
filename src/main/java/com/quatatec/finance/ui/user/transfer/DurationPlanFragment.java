/*
 * Lists fixed-term plans of type DURATION page by page, under a header that shows the held total
 * and the earnings due. doRequest passes the page to InvestApi.getDurationPlanList, and the
 * BankResponse103 reply comes back through proccessListResponse to the base class and then to
 * onResponseSuccess. That method refreshes the header totals and replaces or appends rows. The
 * empty view carries its own copy of the header, filled by getListData, and shares one click
 * listener with the list header for the error retry and the backed-products link. onInit builds
 * the list views before it calls the base onInit.
 */
package com.quatatec.finance.ui.user.transfer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.DurationPlanAdapter;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定期理财理财计划Fragment
 */
public class DurationPlanFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 20;

    /**
     * Totals inside the list header, written by updateSummary after each successful page.
     */
    TextView holdingMoneyView, earnTotalView;
    private DurationPlanAdapter adapter;
    /**
     * Totals in the empty view's header; they are written only by getListData.
     */
    private TextView headerEarnView;
    private TextView headerHoldView;
    private String planType = "DURATION";
    /**
     * One listener serves both headers and the error layout, dispatching by view id.
     */
    private View.OnClickListener clickListener = new DurationPlanClickListener(this);

    View dividerView, linearView;

    private View buildEmptyView(boolean hasHeader, ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fixed_invest_empty, null);
        View header = view.findViewById(R.id.ll_header);
        headerHoldView = (TextView) header.findViewById(R.id.tv_hold_money);
        headerEarnView = (TextView) header.findViewById(R.id.tv_due_in_earn);
        header.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);
        // ColorUtils.matchHeightOnPreDraw is applied to the same pair of views as in the list
        // header, so both headers are laid out alike.
        ColorUtils.matchHeightOnPreDraw(header.findViewById(R.id.ll_linear), header.findViewById(R.id.view_divider));
        View vErr = view.findViewById(R.id.layout_error);
        // createEmptyView always passes true, so in practice this header stays visible.
        if (!hasHeader) {
            header.setVisibility(View.GONE);
        }
        ImageView imgLogo = (ImageView) vErr.findViewById(R.id.img_loading_err);
        imgLogo.setImageResource(R.drawable.no);
        TextView text = (TextView) vErr.findViewById(R.id.tv_error_tip);
        text.setText(R.string.err_nodata);
        vErr.setOnClickListener(clickListener);
        return view;
    }

    private void updateSummary(DurationPlanBean data) {
        holdingMoneyView.setText(StringUtils.formatTwoDecimals(data.holdingTotalMoney));
        earnTotalView.setText(StringUtils.formatTwoDecimals(data.collectTotalEarning));
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return buildEmptyView(true, container);
    }

    @Override
    protected ListResponeData getListData(Response resp) {
        DurationPlanBean data = null;
        // The empty-view header is updated only when the response carries list data; otherwise
        // null is returned.
        if (resp != null && resp.data != null && resp.data instanceof ListResponeData) {
            data = (DurationPlanBean) resp.data;
            String rawEarn = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(data.collectTotalEarning));
            String rawHold = mActivity.getString(R.string.small_money,
                    StringUtils.formatTwoDecimals(data.holdingTotalMoney));
            headerEarnView.setText(StringUtils.formatTwoDecimals(data.collectTotalEarning));
            headerHoldView.setText(StringUtils.formatTwoDecimals(data.holdingTotalMoney));
        }
        return data;
    }

    private boolean initListViews() {
        adapter = new DurationPlanAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));

        // Converts 12 dp to pixels for the current screen density; at a density of 3.0 the gap is
        // 36 px.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);

        View headerView = View.inflate(mActivity, R.layout.fragment_fixed_invest_header, null);
        headerView.findViewById(R.id.view_backed_products).setOnClickListener(clickListener);

        listView.addHeaderView(headerView);
        holdingMoneyView = (TextView) headerView.findViewById(R.id.tv_hold_money);
        earnTotalView = (TextView) headerView.findViewById(R.id.tv_due_in_earn);

        linearView = headerView.findViewById(R.id.ll_linear);
        dividerView = headerView.findViewById(R.id.view_divider);

        // Without the divider after the header, the 12 dp gap appears only between plan rows.
        listView.setHeaderDividersEnabled(false);
        // The plan adapter is wrapped in a RippleAdapter before the base list receives it.
        setAdapter(new RippleAdapter(adapter));
        ColorUtils.matchHeightOnPreDraw(linearView, dividerView);
        // Always returns true, so onInit always goes on to the base onInit.
        return true;
    }

    protected void loadPage(int page) {
        final ResponseEventDispatcher<BankCardEvents.BankResponse103> requester = new ResponseEventDispatcher<>(
                new BankCardEvents.BankResponse103());
        // The plan type is fixed to DURATION and is sent with the page number from doRequest and
        // PAGE_SIZE 20.
        InvestApi.getDurationPlanList(planType, page, PAGE_SIZE, requester);
    }

    @Override
    protected void doRequest(int requestType, int page) {
        super.doRequest(requestType, page);
        loadPage(page);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String msg, int errorCode, Object result,
            int resquestId, Request rawRequest, Map<String, String> requestParams) {
        Response<DurationPlanBean> responseObj = (Response<DurationPlanBean>) result;
        DurationPlanBean data = responseObj.data;
        ArrayList<DurationPlanBean.DurationPlanItem> plans = data.list;
        // A null list skips every update, including the header totals; an empty list still
        // replaces the rows and refreshes the totals.
        if (plans != null) {
            updateSummary(data);

            // 2: 加载更多
            if (requestType == 2) {
                adapter.addItems(plans);
            } else {
                adapter.setItems(plans);
            }

            // Only a first load or a refresh scrolls back to the top.
            if (requestType != 2) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View contentView) {
        // Pull-to-refresh is enabled before the list views are built and before the base onInit
        // runs.
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (initListViews()) {
            super.onInit(contentView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse103 event) {
        super.onResponse(event);
    }
}
