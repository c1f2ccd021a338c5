/*
 * Paged list of the user's loan investments grouped by product type, with totals shown in a list
 * header and in a separate empty view. Each page request also queries the auto-invest switch, and
 * both responses come back as event-bus events. The list event goes to the base list fragment; the
 * switch event decides whether the title bar's auto-invest text shows. Tapping a row maps its type
 * to a detail screen, while clicks on the header, the empty view and the title bar go through
 * LoanListClickListener.
 */
package com.quatatec.finance.ui.user.transfer;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.AutoInvestSwitchBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserLoanInvestClassifyBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.request.response.AutoInvestSwitchEvent;
import com.quatatec.finance.core.event.request.response.LoanInvestClassifyEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserLoanClassifyAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.ui.user.invest.UserCurrentProjectActivity;
import com.quatatec.finance.ui.user.invest.UserEarnwayListActivity;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class UserLoanInvestFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Number of rows requested per page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Totals in the list header, updated on every successful response.
     */
    private TextView collectAmountText;
    private TextView principalAmountText;
    private TextView interestAmountText;
    /**
     * Totals in the empty view, filled only when a response has no rows.
     */
    private TextView emptyCollectAmountText;
    private TextView emptyPrincipalAmountText;
    private TextView emptyInterestAmountText;
    private UserLoanClassifyAdapter loanAdapter;

    View.OnClickListener clickListener = new LoanListClickListener(this);

    @Override
    public View createEmptyView(ViewGroup parent) {
        // The empty view has its own totals and question link, separate from the header. The
        // totals are written to whichever set is on screen.
        View view = View.inflate(mActivity, R.layout.fragment_user_loan_listview_empty, null);

        emptyCollectAmountText = (TextView) view.findViewById(R.id.tv_allCollectAmount);
        emptyPrincipalAmountText = (TextView) view.findViewById(R.id.tv_allDuePrincipalAmount);
        emptyInterestAmountText = (TextView) view.findViewById(R.id.tv_allDueInterestAmount);

        view.findViewById(R.id.btn_now_to_see).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_question).setOnClickListener(clickListener);

        return view;
    }

    /**
     * Adds the totals view as a non-selectable header before setting the adapter, because ListView
     * on older platforms rejects headers added after setAdapter. The loan adapter is wrapped in a
     * RippleAdapter.
     */
    private void addFooterView() {
        getBaseViewContainer().setPullRefreshEnabled(true);
        loanAdapter = new UserLoanClassifyAdapter(mActivity);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(0));
        // Converts 1 dp to whole pixels for the divider height, for example 3 px at density 3.0.
        // The divider color 0 is transparent.
        int densityDpi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        listView.setDividerHeight(densityDpi);

        View view = View.inflate(mActivity, R.layout.fragment_user_loan_listview_empty_header, null);

        collectAmountText = (TextView) view.findViewById(R.id.tv_allCollectAmount);
        principalAmountText = (TextView) view.findViewById(R.id.tv_allDuePrincipalAmount);
        interestAmountText = (TextView) view.findViewById(R.id.tv_allDueInterestAmount);

        view.findViewById(R.id.tv_question).setOnClickListener(clickListener);

        // Passing false marks the header as not selectable.
        listView.addHeaderView(view, null, false);
        listView.setHeaderDividersEnabled(false);

        listView.setOnItemClickListener(this);
        setAdapter(new RippleAdapter(loanAdapter));
    }

    @Override
    protected ListResponeData getListData(Response response) {
        UserLoanInvestClassifyBean investBean = null;
        // Returns null when the response or its data is missing, or when the data is not a
        // ListResponeData.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            investBean = (UserLoanInvestClassifyBean) response.data;
            // With no rows, the empty view's totals are filled here.
            if (investBean.list == null || investBean.list.size() == 0) {
                emptyCollectAmountText.setText(FormatUtils.formatDecimal(investBean.collectTotalAmount, 2, true, true, false));
                emptyPrincipalAmountText.setText(FormatUtils.formatDecimal(investBean.holdingTotalMoney, 2, true, true, false));
                emptyInterestAmountText.setText(FormatUtils.formatDecimal(investBean.collectTotalEarning, 2, true, true, false));
            }
        }
        return investBean;
    }

    protected void updatePageIndex(int currentPage) {
        LoanInvestClassifyEvent call = new LoanInvestClassifyEvent();
        // Every page request also queries the auto-invest switch, so the title bar text is
        // re-evaluated each time.
        UserApi.queryLoanInvestClassifyAlt(currentPage, PAGE_SIZE, new ResponseEventDispatcher<>(call));
        AutoInvestApi.queryAutoInvestSwitch(new ResponseEventDispatcher(new AutoInvestSwitchEvent()));
    }

    @Override
    protected void doRequest(int reqId, int page) {
        // Base handling runs first, then the two API calls for the requested page.
        super.doRequest(reqId, page);
        updatePageIndex(page);
    }

    @Override
    protected boolean onResponseSuccess(int type, String msg, int msgCode, Object arg, int byWay, Request reqContent, Map<String, String> result) {
        Response response = (Response) arg;
        // Header totals are updated on every response, even when the list is null.
        UserLoanInvestClassifyBean loanInvestClassifyBean = (UserLoanInvestClassifyBean) response.data;
        collectAmountText.setText(FormatUtils.formatDecimal(loanInvestClassifyBean.collectTotalAmount, 2, true, true, false));
        principalAmountText.setText(FormatUtils.formatDecimal(loanInvestClassifyBean.holdingTotalMoney, 2, true, true, false));
        interestAmountText.setText(FormatUtils.formatDecimal(loanInvestClassifyBean.collectTotalEarning, 2, true, true, false));

        ArrayList<UserLoanInvestClassifyBean.UserLoanInvestClassifyItem> arrayList = loanInvestClassifyBean.list;
        if (loanInvestClassifyBean.list != null) {
            // Type 2 appends a newly loaded page; any other type replaces the data and scrolls
            // back to the top. A null list leaves the adapter unchanged. The method always returns
            // true.
            if (type == 2) {
                loanAdapter.addMore(arrayList);
            } else {
                loanAdapter.setDataList(arrayList);
            }
            if (type != 2) {
                listView.setSelection(0);
            }
            loanAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setCenterTitle(mActivity.getString(R.string.user_loan));
        // The auto-invest text starts hidden. processGetAutoInvestSwitchRequest shows it when the
        // switch response allows.
        getBaseViewContainer().getRightTextView().setText(mActivity.getString(R.string.auto_invest));
        getBaseViewContainer().getRightTextView().setOnClickListener(clickListener);
        getBaseViewContainer().getRightTextView().setVisibility(View.GONE);
        // The header and adapter are set up before the base class initialises.
        addFooterView();
        super.onInit(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The list's position counts the header row; the adapter's does not.
        position -= listView.getHeaderViewsCount();
        // Clicks on the header, which give a negative position, and clicks past the data are
        // ignored. The exit call keeps tracing balanced.
        if ((position < 0) || (position >= loanAdapter.getCount())) {
        	NBSEventTraceEngine.onItemClickExit();
        	return;
        }
        UserLoanInvestClassifyBean.UserLoanInvestClassifyItem item = loanAdapter.getItem(position);
        if (item == null) {
        	NBSEventTraceEngine.onItemClickExit();
        	return;
        }

        String firstTitle = null;
        // Without type text the title stays null.
        if (!TextUtils.isEmpty(item.typeText)) {
            firstTitle = mActivity.getString(R.string.my_earnway_title, item.typeText);
        }

        // All checks ignore case and run in order: DURATION, then CURRENT2, then the fixed-term
        // set, then the current set. A type in none of them, or a null type, opens nothing.
        // Example: "mrn" is fixed-term, so it records 30063 and opens InvestDetailActivity, the
        // same screen as the other fixed-term types.
        if (matchesType("DURATION", item.type)) {
            ClickStatistics.recordClick("70044");
            DurationPlanActivity.start(mActivity, firstTitle);
        } else if (matchesType("CURRENT2", item.type)) {
            ClickStatistics.recordClick("70023");
            UserCurrentProjectActivity.start(mActivity, "", item.type, mActivity.getString(R.string.user_ttn_tip));
        } else if (isFixedTermType(item.type)) {
            if (matchesType("MRN", item.type)) {
                ClickStatistics.recordClick("30063");
                InvestDetailActivity.start(mActivity, item.type, firstTitle);
            } else {
                ClickStatistics.recordClick("70023");
                InvestDetailActivity.start(mActivity, item.type, firstTitle);
            }
        } else if (isCurrentType(item.type)) {
            // Within the current set, AXN, YXN, LIFE and MIN go to UserEarnwayListActivity, COMMON
            // and TRANSFER go to CommonAndTransferActivity, and COUPON goes to
            // TransferFragmentActivity.
            ClickStatistics.recordClick("70027");
            if (matchesType("AXN", item.type)) {
                UserEarnwayListActivity.start(mActivity, item.type, firstTitle);
            } else if (matchesType("YXN", item.type)) {
                UserEarnwayListActivity.start(mActivity, item.type, firstTitle);
            } else {
                if (matchesType("COMMON", item.type) || matchesType("TRANSFER", item.type)) {
                    CommonAndTransferActivity.start(mActivity, item.type, firstTitle);
                } else {
                    if (matchesType("COUPON", item.type)) {
                        TransferFragmentActivity.start(mActivity, item.type, firstTitle);
                    } else {
                        UserEarnwayListActivity.start(mActivity, item.type, firstTitle);
                    }
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private boolean isCurrentType(String inType) {
        return matchesType("COMMON", inType) || matchesType("AXN", inType) || matchesType("LIFE", inType) || matchesType("MIN", inType) || matchesType("COUPON", inType)
                || matchesType("TRANSFER", inType) || matchesType("YXN", inType);
    }

    private boolean isFixedTermType(String inType) {
        return matchesType("WWN", inType) || matchesType("MMN", inType) || matchesType("DMN", inType) || matchesType("MRN", inType) || matchesType("SSN", inType) || matchesType("YYN", inType);
    }

    private boolean matchesType(String target, String inputType) {
        // A null input never matches, because equalsIgnoreCase returns false for null.
        return target.equalsIgnoreCase(inputType);
    }

    /**
     * Call when question is clicked.
     */
    final void cancelRequest() {
        String msg = mActivity.getString(R.string.due_in_interest_explain_tip_msg);
        // Built each time with the due-interest title and message. Its single button dismisses it,
        // and it can also be cancelled.
        DialogHelper.Builder opts = new DialogHelper.Builder()
                .setBtn1(mActivity.getString(R.string.common_kown))
                .setBtnId1(1)
                .setAutoDismiss(true)
                .setCancelable(true)
                .setMsg(msg)
                .setTitle(mActivity.getString(R.string.due_in_interest_explain_tip));
        opts.show(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(LoanInvestClassifyEvent event) {
        // Hands the page event to the base list fragment's response handling.
        super.onResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processGetAutoInvestSwitchRequest(AutoInvestSwitchEvent event) {
        // The title bar text shows only when the response has data with renewSwitch or existRecord
        // set. A missing response or missing data hides it.
        Response response = (Response) event.result;
        if (response != null && response.data != null) {
            AutoInvestSwitchBean autoInvestSwitchBean = (AutoInvestSwitchBean) response.data;
            if (autoInvestSwitchBean.renewSwitch || autoInvestSwitchBean.existRecord) {
                getBaseViewContainer().getRightTextView().setVisibility(View.VISIBLE);
            } else {
                getBaseViewContainer().getRightTextView().setVisibility(View.GONE);
            }
        } else {
            getBaseViewContainer().getRightTextView().setVisibility(View.GONE);
        }
    }
}
