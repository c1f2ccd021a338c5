/*
 * Shows a paged list of fixed investments of one type, with an underway tab and a receivable tab
 * run by BaseProductDetailFragment. The base class calls updatePageIndex and loadReceivablePage to
 * send requests. Each request posts a tagged event, which the matching proccessListResponse method
 * receives on the main thread and hands to super.onResponse. For type "AXN" an extra progress
 * query is sent once per load cycle. processProjectDetail then fills the prompt bar and stores
 * projectLink, which ProjectLinkClickListener opens. After the first resume, onResume clears
 * projectDetailLoaded so that a later updatePageIndex call queries the progress again.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.BaseProductDetailFragment;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.AXNInvestProgressBean;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall107;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse102;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse108;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.invest.adapter.FixedUnderwayAdapter;
import com.quatatec.finance.ui.user.invest.adapter.RansomFixedReceivedAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.CommonAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FixedInvestListFragment3 extends
        BaseProductDetailFragment<FixedInvestBean, RansomFixedInvestBean, FixedInvestBean.FixedInvestItem,
                RansomFixedInvestBean.RansomFixedInvestItem> {
    /**
     * Rows per page, passed as the page size to both list queries.
     */
    private static final int PAGE_SIZE = 20;
    private String type;
    private static final String TYPE_ARG_KEY = "type";
    private static final String TITLE_ARG_KEY = "title";
    private String title;
    /**
     * Link from the last progress response. ProjectLinkClickListener reads it, and bindSummary
     * checks it before showing the prompt bar.
     */
    String projectLink;
    /**
     * Set as soon as a progress response arrives, whether it succeeded or not. Together with
     * requestingProjectDetail it stops updatePageIndex from sending the progress query again.
     */
    public boolean projectDetailLoaded = false;
    /**
     * True while a progress query is in flight, so paging during that time does not start a second
     * one.
     */
    private boolean requestingProjectDetail = false;
    /**
     * True until the first onResume, so the first resume does not reset the progress state.
     */
    public boolean firstResume = true;

    /**
     * Reads type and title from the arguments. With no arguments it finishes the host activity and
     * returns false, so onInit skips the base setup.
     */
    private boolean initHeader() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return false;
        }
        type = bundle.getString(TYPE_ARG_KEY);
        title = bundle.getString(TITLE_ARG_KEY);
        return true;
    }


    @Override
    protected void updatePageIndex(int requestIndex) {
        // 仅 AXN 类型才需要请求项目信息
        if ("AXN".equals(type)) {
            {
                // An in-flight or already answered progress query is not repeated. For example,
                // loading page 2 of an AXN list sends only the list query.
                if (!requestingProjectDetail && !projectDetailLoaded) {
                    requestingProjectDetail = true;
                    BankCall107 call = new BankCall107();
                    UserApi.queryInvestProgress(new ResponseEventDispatcher(call));
                }
            }
        }
        BankResponse108 event = new BankResponse108();
        // The tag lets proccessListResponse ignore BankResponse108 events posted by other
        // requests.
        event.tag = "FixedInvestListResponseEvent";
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(event);
        UserApi.queryFixedInvestsByType(requestIndex, PAGE_SIZE, type, dispatcher);
    }

    @Override
    protected void bindSummary(FixedInvestBean summary, TextView tvDueInMoney, TextView tvDueInNumber,
                               TextView tvDueInEarn) {
        if (summary != null) {
            tvDueInMoney.setText(FormatUtils.formatCurrency(true, summary.collectTotalAmount));
            tvDueInNumber.setText(FormatUtils.formatCurrency(true, summary.holdingTotalMoney));
            tvDueInEarn.setText(FormatUtils.formatCurrency(true, summary.collectTotalEarning));
        }
        // The prompt bar is re-shown here only if a progress response has already stored a
        // non-empty link. processProjectDetail handles the first showing.
        if (projectDetailLoaded && !TextUtils.isEmpty(projectLink)) {
            promptLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected CommonAdapter<FixedInvestBean.FixedInvestItem> createUnderwayAdapter() {
        return new FixedUnderwayAdapter(mActivity);
    }

    @Override
    protected void loadReceivablePage(int requestIndex) {
        BankResponse102 event = new BankResponse102();
        event.tag = "RansomFixedInvestListResponseEvent";
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(event);
        UserApi.queryRansomFixedInvestPage(requestIndex, PAGE_SIZE, type, dispatcher);
    }

    @Override
    protected CommonAdapter<RansomFixedInvestBean.RansomFixedInvestItem> createReceivableAdapter() {
        return new RansomFixedReceivedAdapter(mActivity);
    }

    @Override
    protected String getEmptyTip(int stateIndex) {
        // The default product name depends on type. A non-empty title replaces it, with every
        // occurrence of the account_index string removed.
        String emptyTip = "AXN".equals(type) ? mActivity.getString(R.string.general_project_title)
                : mActivity.getString(R.string.optimal_enjoy_product);
        if (!TextUtils.isEmpty(title)) {
            String titleTemp = title.replace(mActivity.getString(R.string.account_index), "");
            emptyTip = titleTemp;
        }

        // stateIndex 1 is the receivable tab. Any other value gets the underway wording.
        if (stateIndex == 1) {
            return mActivity.getString(R.string.pruduct_base_emptytips,
                    mActivity.getString(R.string.base_detail_receivable), emptyTip);
        } else {
            return mActivity.getString(R.string.pruduct_base_emptytips,
                    mActivity.getString(R.string.base_detail_underway), emptyTip);
        }
    }

    @Override
    protected void onReceivableShown() {
        // Records a click statistic each time the receivable tab is shown.
        ClickStatistics.recordClick("70022");
    }

    @Override
    protected String getHelpMessage() {
        return mActivity.getString(R.string.my_mrn_question_tip);
    }

    @Override
    public void onInit(View view) {
        // Reset before setup so that a fresh view asks for the progress info again.
        projectDetailLoaded = false;
        if (initHeader()) {
            super.onInit(view);
        }
        promptLayout.setOnClickListener(new ProjectLinkClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes clear projectDetailLoaded and call addFooterView. The first resume only
        // clears firstResume.
        if (!firstResume) {
            projectDetailLoaded = false;
            addFooterView();
        } else {
            firstResume = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse108 response) {
        // The loading indicator is dismissed for every BankResponse108, but only the list-tagged
        // event reaches the base response handling.
        dismissLoading();
        if (response.tag.equals("FixedInvestListResponseEvent")) {
            super.onResponse(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse102 response) {
        dismissLoading();
        if (response.tag.equals("RansomFixedInvestListResponseEvent")) {
            super.onResponse(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCall107 call) {
        // Marked loaded before the result is checked. A failed query is therefore not retried
        // until onInit or a later onResume resets the flag.
        projectDetailLoaded = true;
        requestingProjectDetail = false;
        String errorMsg;
        Object data = call.result;
        Request pageRequest = call.request;
        int state = call.state;
        // Goes on only when pageRequest.isFinished() is false and getFormattedText returns empty
        // text. The assignment keeps that text in errorMsg.
        if (!pageRequest.isFinished() && TextUtils.isEmpty(errorMsg =
                CommonUtils.getFormattedText(mActivity, state, data))) {
            AXNInvestProgressBean bean = (AXNInvestProgressBean) ((Response) data).data;
            // An empty name hides the prompt bar. Otherwise the bar shows the name, and
            // projectLink is updated for clicks.
            if (TextUtils.isEmpty(bean.name)) {
                promptLayout.setVisibility(View.GONE);
            } else {
                projectLink = bean.link;
                promptView.setText(bean.name);
                promptLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
