/*
 * Shows the user's MRN investments in two paged lists, in progress and redeemed, on top of
 * BaseProductDetailFragment, which drives the paging and display. Each list loader sends a query
 * with PAGE_SIZE and the investType argument. The reply comes back as a tagged event through
 * EventBus to one of the two proccessListResponse overloads, which pass it to the base class.
 * Arguments are read in onInit before the base setup runs, and a RESULT_OK from a screen started
 * with REQUEST_CODE_DETAIL reloads from the first page.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.BaseProductDetailFragment;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MyMRNPageBean;
import com.quatatec.finance.core.api.model.RansomMRNBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.model.response.MineMrnInvestListEvent;
import com.quatatec.finance.core.event.model.response.RansomMrnListEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.invest.adapter.RansomInvestAdapter;
import com.quatatec.finance.ui.user.invest.adapter.UnderwayInvestAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 MRN 投资列表，分在投和赎回两类
 */
public class MrnInvestListFragment extends BaseProductDetailFragment<MyMRNPageBean, RansomMRNBean, MyMRNPageBean.MRNItem,
        RansomMRNBean.RansomMRNInvestItem> {
    /**
     * Page size shared by the in-progress and redeemed queries.
     */
    private static final int PAGE_SIZE = 20;
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_TYPE = "type";
    /**
     * Header title from the arguments; it goes to the in-progress adapter and supplies the product
     * name in empty tips.
     */
    private String title;
    /**
     * Investment type from the arguments, passed unchanged to both list queries.
     */
    private String investType;
    /**
     * Request code this fragment checks in onActivityResult to decide whether to reload.
     */
    public static final int REQUEST_CODE_DETAIL = 1;

    /**
     * Reads title and type from the fragment arguments. With no arguments it finishes the host
     * activity and returns false, so onInit skips the base setup.
     */
    private boolean initHeader() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return false;
        }
        title = bundle.getString(PARAM_TITLE);
        investType = bundle.getString(PARAM_TYPE);
        return true;
    }

    @Override
    protected void updatePageIndex(int page) {
        MineMrnInvestListEvent response = new MineMrnInvestListEvent();
        // The matching subscriber checks this exact tag before forwarding, so an event of this
        // type with any other tag is ignored.
        response.tag = "MineMRNInvestListResponseEvent";
        ResponseEventDispatcher callback = new ResponseEventDispatcher<>(response);
        UserApi.queryFixedOrMRNInvests(page, PAGE_SIZE, investType, callback);
    }

    @Override
    protected void bindSummary(MyMRNPageBean mrnPageBean, TextView totalAmountText, TextView holdingText, TextView earningText) {
        // A null bean leaves the three summary texts as they were.
        if (mrnPageBean == null) {
            return;
        }
        totalAmountText.setText(FormatUtils.formatCurrency(true, mrnPageBean.collectTotalAmount));
        holdingText.setText(FormatUtils.formatCurrency(true, mrnPageBean.holdingTotalMoney));
        earningText.setText(FormatUtils.formatCurrency(true, mrnPageBean.collectTotalEarning));
    }

    /**
     * Creates the adapter for the in-progress list.
     */
    @Override
    protected CommonAdapter<MyMRNPageBean.MRNItem> createUnderwayAdapter() {
        // Gets the fragment itself and the header title read by initHeader.
        return new UnderwayInvestAdapter(this, title);
    }

    @Override
    protected void loadReceivablePage(int pageIndex) {
        RansomMrnListEvent response = new RansomMrnListEvent();
        response.tag = "RansomMRNListResponseEvent";
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(response);
        // Same page size and investment type as the in-progress query, but this reply arrives as a
        // RansomMrnListEvent.
        UserApi.queryRansomMRNs(pageIndex, PAGE_SIZE, investType, dispatcher);
    }

    @Override
    protected CommonAdapter<RansomMRNBean.RansomMRNInvestItem> createReceivableAdapter() {
        return new RansomInvestAdapter(mActivity);
    }

    @Override
    protected String getEmptyTip(int type) {
        // An empty title falls back to the flexible MRN label; otherwise every occurrence of the
        // account_index text is removed from the title and the rest is used.
        String suffix = TextUtils.isEmpty(title) ? mActivity.getString(R.string.flexible_MRN) : title.replace(mActivity.getString(R.string.account_index), "");
        // Type 1 selects the receivable (redeemed) label; any other value selects the in-progress
        // label.
        String key = type == 1 ? mActivity.getString(R.string.base_detail_receivable) : mActivity.getString(R.string.base_detail_underway);
        return mActivity.getString(R.string.pruduct_base_emptytips, key, suffix);
    }

    @Override
    protected void onReceivableShown() {
        ClickStatistics.recordClick("70025");
    }

    @Override
    protected String getHelpMessage() {
        return mActivity.getString(R.string.my_mrn_question_tip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            // Page 0 restarts the lists from the top once the detail screen reports RESULT_OK;
            // other request codes or results are ignored.
            onRefreshData(0);
        }
    }

    @Override
    public void onInit(View baseView) {
        // Without arguments initHeader has already finished the activity, so the base setup and
        // first load are skipped.
        if (initHeader()) {
            super.onInit(baseView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MineMrnInvestListEvent event) {
        // The loading indicator is cleared before the tag check, so an event with another tag
        // still dismisses it.
        dismissLoading();
        if (event.tag.equals("MineMRNInvestListResponseEvent")) {
            super.onResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(RansomMrnListEvent event) {
        dismissLoading();
        if (event.tag.equals("RansomMRNListResponseEvent")) {
            super.onResponse(event);
        }
    }
}
