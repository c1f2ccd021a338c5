/*
 * Fills a BaseProductDetailFragment page with the user's underway and reclaimed common and
 * transfer investments. onInit reads the title and type from the arguments before letting the base
 * class build the page. Each list's page load sends a UserApi query for 20 items, filtered by that
 * type, and the result comes back as a tagged bank response event. The two event handlers dismiss
 * the loading view and pass on to the base onResponse only the responses that carry their own tag.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.BaseProductDetailFragment;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.UserCommonAndTransferBean;
import com.quatatec.finance.core.api.model.UserRansomCommonAndTransferBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.user.invest.adapter.InvestItemAdapter;
import com.quatatec.finance.ui.user.invest.adapter.RansomTransferAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户的在途的和回收的普通和转让列表页
 */
public class CommonAndTransferListFragment
    extends
    BaseProductDetailFragment<UserCommonAndTransferBean, UserRansomCommonAndTransferBean, UserCommonAndTransferBean.InvestItem, UserRansomCommonAndTransferBean.BeanItem> {

    /**
     * Must match EXTRA_TYPE in CommonAndTransferActivity, which writes the value read under this
     * key.
     */
    private static final String TYPE_KEY = "type";
    private String transferType;
    private static final int PAGE_SIZE = 20;

    /**
     * With no arguments this finishes the activity and returns false, so onInit skips the base
     * setup. A missing or empty title falls back to the default string resource, and transferType
     * stays null if no type was passed.
     */
    private boolean initHeader() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return false;
        }

        String title = bundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = mActivity.getString(R.string.my_common_and_tarnsfer_title);
        }

        getBaseViewContainer().setCenterTitle(title);

        this.transferType = bundle.getString(TYPE_KEY);
        return true;
    }

    /**
     * Loads a page of the underway list. The tag set here is the one proccessListResponse checks
     * for BankResponse106, so the two strings must stay identical.
     */
    @Override
    protected void updatePageIndex(int index) {
        BankCardEvents.BankResponse106 event = new BankCardEvents.BankResponse106();
        event.tag = "UserCommonAndTransferListResponseEvent";

        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(event);
        UserApi.queryCommonAndTransfer(index, PAGE_SIZE, transferType, dispatcher);
    }

    /**
     * A null summary leaves all three views unchanged; each amount is formatted by
     * FormatUtils.formatCurrency with the flag true.
     */
    @Override
    protected void bindSummary(UserCommonAndTransferBean summary, TextView payDesc, TextView payAmount, TextView incomeAmount) {
        if (summary != null) {
            payDesc.setText(FormatUtils.formatCurrency(true, summary.collectTotalAmount));
            payAmount.setText(FormatUtils.formatCurrency(true, summary.holdingTotalMoney));
            incomeAmount.setText(FormatUtils.formatCurrency(true, summary.collectTotalEarning));
        }
    }

    @Override
    protected CommonAdapter createUnderwayAdapter() {
        return new InvestItemAdapter(mActivity);
    }

    /**
     * Works like updatePageIndex but for the receivable list, with its own event type and its own
     * tag.
     */
    @Override
    protected void loadReceivablePage(int index) {
        BankCardEvents.BankResponse105 event = new BankCardEvents.BankResponse105();
        event.tag = "UserRansomCommonAndTransferListResponseEvent";

        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(event);
        UserApi.queryRansomCommonAndTransfer(index, PAGE_SIZE, transferType, dispatcher);
    }

    @Override
    protected CommonAdapter createReceivableAdapter() {
        return new RansomTransferAdapter(mActivity);
    }

    /**
     * Index 0 is the underway list; any other index gets the tip for the reclaimed list.
     */
    @Override
    protected String getEmptyTip(int index) {
        if (index == 0) {
            return mActivity.getString(R.string.no_doing_comm_and_transfer_empty_tip);
        }
        return mActivity.getString(R.string.no_ransom_comm_and_transfer_empty_tip);
    }

    @Override
    protected String getHelpMessage() {
        return mActivity.getString(R.string.common_and_transfer_question_tip);
    }

    /**
     * Returns null because the title is set on the base view container in initHeader.
     */
    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public void onInit(View root) {
        // The flag is set even when initHeader then fails and finishes the activity.
        getBaseViewContainer().setTitleBarFlag(true);

        if (initHeader()) {
            super.onInit(root);
        }
    }

    /**
     * Runs on the main thread. The loading view is dismissed for any BankResponse106, but only an
     * event with this list's tag reaches the base onResponse, so events with other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse106 event) {
        dismissLoading();
        if (event.tag.equals("UserCommonAndTransferListResponseEvent")) {
            super.onResponse(event);
        }
    }

    /**
     * Mirrors the handler above for the receivable list's BankResponse105 events and their tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankCardEvents.BankResponse105 event) {
        dismissLoading();
        if (event.tag.equals("UserRansomCommonAndTransferListResponseEvent")) {
            super.onResponse(event);
        }
    }
}
