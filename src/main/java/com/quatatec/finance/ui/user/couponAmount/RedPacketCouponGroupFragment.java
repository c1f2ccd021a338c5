/*
 * Shows four coupon lists as tabs of one page and keeps them in step with outside events.
 * setupContent builds the tab pages in a fixed order so that list position and module id agree: 0
 * red packets, 1 rate coupons, 2 financial coupons, 3 withdraw coupons. It hands them to the base
 * tab fragment and then jumps to the tab named by the PAGE_TYPE_ITEM argument. It also registers a
 * local broadcast receiver that posts a refresh to the handler, and an event-bus subscriber that
 * opens a bonus information web page. The receiver lives from setupContent until onDestroy, which
 * unregisters it through the same LocalBroadcastManager instance.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.ui.user.rateCoupon.RateCouponListFragment;
import com.quatatec.finance.ui.user.redpacket.RedPacketListFragment;
import com.quatatec.finance.ui.user.withdrawcoupon.WithdrawCouponListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketCouponGroupFragment extends BaseTabFragment {
    /**
     * Module ids passed to showModulePage; each must equal the pageModuleId given to its tab in
     * setupContent.
     */
    public static final int TAB_BONUS = 0;
    public static final int TAB_INTEREST = 1;
    public static final int TAB_FINANCIAL = 2;
    public static final int TAB_WITHDRAW = 3;
    /**
     * Created by registerReceiver2 and unregistered in onDestroy; stays null if setupContent never
     * ran, which the null check in onDestroy covers.
     */
    private RefreshReceiver receiver;
    List<TabPageBean> tabPages = new ArrayList<TabPageBean>();

    public RedPacketCouponGroupFragment() {
        super();
    }


    @Override
    public void setupContent(View container) {
        container.setBackgroundColor(getResources().getColor(R.color.red_packet_coupon_bg_color));
        TextView tvRight = (TextView) container.findViewById(R.id.titlebar_tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.use_instruction));
        tvRight.setOnClickListener(new InstructionClickListener(this));
        setTitle(getResources().getString(R.string.red_packet_coupon));
        TabPageBean tabPage = new TabPageBean();
        tabPage.fragment = new RedPacketListFragment();
        tabPage.pageTitle = getResources().getString(R.string.red_packet);
        tabPage.pageModuleId = TAB_BONUS;
        tabPages.add(tabPage);

        TabPageBean tabPage2 = new TabPageBean();
        tabPage2.fragment = new RateCouponListFragment();
        tabPage2.pageTitle = getResources().getString(R.string.rate_coupon);
        tabPage2.pageModuleId = TAB_INTEREST;
        tabPages.add(tabPage2);

        TabPageBean vouchers = new TabPageBean();
        vouchers.fragment = new FinancialCouponListFragment();
        vouchers.pageTitle = getResources().getString(R.string.user_financial_coupon);
        vouchers.pageModuleId = TAB_FINANCIAL;
        tabPages.add(vouchers);

        TabPageBean withdraw = new TabPageBean();
        withdraw.fragment = new WithdrawCouponListFragment();
        withdraw.pageTitle = getResources().getString(R.string.withdraw_coupon);
        withdraw.pageModuleId = TAB_WITHDRAW;
        tabPages.add(withdraw);

        // The four pages are handed over first, and only then is a starting tab chosen.
        setTabPages(tabPages);
        // getArguments must be non-null here. A missing or unrecognised PAGE_TYPE_ITEM calls no
        // showModulePage and leaves the base class's default tab; for example "INTEREST" selects
        // module 1, the rate coupon list.
        String pageType = getArguments().getString("PAGE_TYPE_ITEM");
        if ("BONUS".equals(pageType)) {
            showModulePage(TAB_BONUS);
        } else if ("INTEREST".equals(pageType)) {
            showModulePage(TAB_INTEREST);
        } else if ("FINANCIAL".equals(pageType)) {
            showModulePage(TAB_FINANCIAL);
        } else if ("WITHDRAW".equals(pageType)) {
            showModulePage(TAB_WITHDRAW);
        }
        registerReceiver2();
        setupPageListener();
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Listens for a finished purchase and for a withdraw-ticket use, and either one triggers the
     * same refresh. Registering on the application context's LocalBroadcastManager matches the
     * instance used for unregistering in onDestroy.
     */
    private void registerReceiver2() {
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BuyProjectSuccess");
        filter.addAction("com.quatatec.finance.ACTION_USE_WITHDRAW_TICKET");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                receiver, filter);
    }

    /**
     * Runs on the main thread because it may start an activity; only configs that AppTipEvents
     * accepts for this context open the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(TAG, config)) {
            openBonusInfo(config);
        }
    }

    /**
     * Opens the configured URL in WebActivity with a null second argument; the URL is passed on
     * exactly as the config holds it.
     */
    private void openBonusInfo(XNAppTipConfigBean config) {
        String url = config.bonusInfoUrl;
        WebActivity.startMe(getActivity(), null, url);
    }

    /**
     * getFragment gives RefreshRunnable access to the outer fragment. onReceive does not refresh
     * directly: it posts a RefreshRunnable, carrying this receiver and the current activity, to
     * the handler so the work runs as a later message.
     */
    class RefreshReceiver extends BroadcastReceiver {
        RedPacketCouponGroupFragment getFragment() {
            return RedPacketCouponGroupFragment.this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handler.post(new RefreshRunnable(this, getActivity()));
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .unregisterReceiver(receiver);
        }
    }
}
