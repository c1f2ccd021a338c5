/*
 * Coupon screen built on BaseProductDetailFragment, which has two lists: underway coupons and
 * ransom coupons. Both queries are filtered by the coupon type from the arguments and use page
 * size 20. Underway pages are requested in updatePageIndex and ransom pages in loadReceivablePage.
 * Their replies arrive on the event bus as BankResponse104 and BankResponse101, are checked by tag
 * and passed to the base onResponse. bindSummary writes the summary totals into three text views,
 * and getEmptyTip picks the empty message for each list.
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
import com.quatatec.finance.core.api.model.UserCouponBean;
import com.quatatec.finance.core.api.model.UserRansomCouponBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse101;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse104;
import com.quatatec.finance.ui.user.invest.adapter.CouponInvestAdapter;
import com.quatatec.finance.ui.user.invest.adapter.UserCouponInvestAdapter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券
 */
public class UserCouponListFragment extends BaseProductDetailFragment<UserCouponBean, UserRansomCouponBean, UserCouponBean.UserCouponInvestItem,
        UserRansomCouponBean.UserRansomCouponInvestItem> {
    private static final String TYPE_KEY = "type";
    private String couponType; // Coupon type
    private static final int PAGE_SIZE = 20; //Page size

    /**
     * With no arguments the activity is finished and false is returned, so onInit skips the base
     * initialization. A missing or empty "title" falls back to the default coupon title.
     */
    private boolean initHeader() {
        Bundle args = getArguments();
        if (args == null) {
            getActivity().finish();
            return false;
        }
        String title = args.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = mActivity.getString(R.string.my_coupon_title);
        }
        getBaseViewContainer().setCenterTitle(title);
        // A missing type leaves couponType null, and null is then sent with both coupon queries.
        couponType = args.getString(TYPE_KEY);
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // Returns null so that no separate title view is built; the title goes to the base view
        // container in initHeader.
        return null;
    }

    @Override
    public void onInit(View contentView) {
        // Set before the argument check, so it applies even when the activity is being finished.
        getBaseViewContainer().setTitleBarFlag(true);
        if (!initHeader()) {
            return;
        }
        super.onInit(contentView);
        // headerView, emptyView and errorView come from super.onInit, so these lookups must follow
        // it; all three get the same due-in-interest label.
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_due_interst_title);
        tvTitle.setText(mActivity.getString(R.string.due_in_interest));
        tvTitle = (TextView) emptyView.findViewById(R.id.tv_due_interst_title);
        tvTitle.setText(mActivity.getString(R.string.due_in_interest));
        tvTitle = (TextView) errorView.findViewById(R.id.tv_due_interst_title);
        tvTitle.setText(mActivity.getString(R.string.due_in_interest));
    }

    @Override
    protected void updatePageIndex(int pageIndex) {
        // 获取优惠券投资list
        BankResponse104 event = new BankResponse104();
        // This tag lets proccessListResponse accept only replies to this request.
        event.tag = "UserCouponListResponseEvent";
        ResponseEventDispatcher onEvent = new ResponseEventDispatcher<>(event);
        UserApi.queryUserCoupons(pageIndex, PAGE_SIZE, couponType, onEvent);
    }

    @Override
    protected void bindSummary(UserCouponBean summary, TextView first, TextView second, TextView third) {
        // A null summary leaves the three texts as they are.
        if (summary != null) {
            first.setText(FormatUtils.formatCurrency(true, summary.collectTotalAmount));
            second.setText(FormatUtils.formatCurrency(true, summary.holdingTotalMoney));
            third.setText(FormatUtils.formatCurrency(true, summary.collectTotalEarning));
        }
    }

    /**
     * Supplies the adapter for the first list (coupons still in progress).
     */
    @Override
    protected CommonAdapter createUnderwayAdapter() {
        return new CouponInvestAdapter(mActivity);
    }

    @Override
    protected void loadReceivablePage(int pageIndex) {
        BankResponse101 event = new BankResponse101();
        event.tag = "RansomUserCouponInvestListResponseEvent";
        ResponseEventDispatcher onEvent = new ResponseEventDispatcher<>(event);
        UserApi.queryRansomCoupons(pageIndex, PAGE_SIZE, couponType, onEvent);
    }

    @Override
    protected CommonAdapter createReceivableAdapter() {
        return new UserCouponInvestAdapter(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse104 event) {
        // The loading indicator is dismissed for every BankResponse104, whatever its tag. Only
        // this fragment's tag reaches the base class, and a null tag would throw on equals.
        dismissLoading();
        if (event.tag.equals("UserCouponListResponseEvent")) {
            super.onResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse101 event) {
        // Same handling as the BankResponse104 handler, applied to the ransom coupon reply tag.
        dismissLoading();
        if (event.tag.equals("RansomUserCouponInvestListResponseEvent")) {
            super.onResponse(event);
        }
    }

    @Override
    protected String getHelpMessage() {
        // Null means this screen supplies no help message.
        return null;
    }

    @Override
    protected String getEmptyTip(int type) {
        // Type 0, the underway list, gets the no-active-coupon tip; any other value gets the
        // ransom-coupon tip.
        return type == 0 ? mActivity.getString(R.string.no_doing_coupon_empty_tip) : mActivity.getString(R.string.no_ransom_coupon_empty_tip);
    }
}
