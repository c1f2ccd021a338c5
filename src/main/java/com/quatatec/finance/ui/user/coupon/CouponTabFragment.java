/*
 * Tabbed coupon screen with four list pages in a fixed order: red packets, rate coupons, financial
 * coupons and withdraw coupons. setupContent builds the pages, opens the tab named by the
 * page-type argument, and registers a local broadcast receiver and a page-change listener. The
 * title-bar button posts a tag update through AppTipEvents. The matching XNAppTipConfigBean then
 * arrives through EventBus at processConfig, which opens the instructions URL. Each broadcast
 * posts a RefreshTask that reloads the visible page, and onDestroy unregisters the receiver.
 */
package com.quatatec.finance.ui.user.coupon;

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
import com.quatatec.finance.ui.user.bonus.RedPacketListFragment;
import com.quatatec.finance.ui.user.coupon2.RateCouponListFragment;
import com.quatatec.finance.ui.user.n.WithdrawCouponFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponTabFragment extends BaseTabFragment {

    /**
     * These indexes equal each page's position in tabPages because the pages are added in this
     * order. PageChangeListener and RefreshTask both depend on that match.
     */
    public static final int TAB_BONUS = 0;// 红包
    public static final int TAB_INTEREST = 1;// 加息劵
    public static final int TAB_FINANCIAL = 2;//理财劵
    public static final int TAB_WITHDRAW = 3;// 提现劵

    /**
     * RefreshTask reads this list, indexing it with the pager's current item.
     */
    List<TabPageBean> tabPages = new ArrayList<>();

    @Override
    public void setupContent(View contentView) {
        contentView.setBackgroundColor(getResources().getColor(R.color.red_packet_coupon_bg_color));

        final TextView rightView = (TextView) contentView.findViewById(R.id.titlebar_tv_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(getResources().getString(R.string.use_instruction));
        rightView.setOnClickListener(new UseInstructionClickListener(this));

        setTitle(getResources().getString(R.string.red_packet_coupon));

        // init tabPages
        TabPageBean pageModleFirst = new TabPageBean();
        pageModleFirst.fragment = new RedPacketListFragment();
        pageModleFirst.pageTitle = getResources().getString(R.string.red_packet);
        pageModleFirst.pageModuleId = TAB_BONUS;
        tabPages.add(pageModleFirst);

        TabPageBean pageModleInterest = new TabPageBean();
        pageModleInterest.fragment = new RateCouponListFragment();
        pageModleInterest.pageTitle = getResources().getString(R.string.rate_coupon);
        pageModleInterest.pageModuleId = TAB_INTEREST;
        tabPages.add(pageModleInterest);

        TabPageBean pageModleFinancial = new TabPageBean();
        pageModleFinancial.fragment = new FinancialCouponFragment();
        pageModleFinancial.pageTitle =getResources().getString(R.string.user_financial_coupon);
        pageModleFinancial.pageModuleId = TAB_FINANCIAL;
        tabPages.add(pageModleFinancial);

        TabPageBean pageModleWithdraw= new TabPageBean();
        pageModleWithdraw.fragment = new WithdrawCouponFragment();
        pageModleWithdraw.pageTitle =getResources().getString(R.string.withdraw_coupon);
        pageModleWithdraw.pageModuleId = TAB_WITHDRAW;
        tabPages.add(pageModleWithdraw);

        setTabPages(tabPages);

        /* 打开指定优惠页面 */
        String pageType = getArguments().getString(CouponContainerActivity.EXTRA_PAGE_TYPE);
        // getArguments() must be non-null at this point. If the page type is missing or unmatched,
        // no showModulePage call is made.
        if(CouponContainerActivity.CouponType.TYPE_BONUS.equals(pageType)){

            showModulePage(TAB_BONUS);
        } else if(CouponContainerActivity.CouponType.TYPE_INTEREST.equals(pageType)){

            showModulePage(TAB_INTEREST);
        } else if(CouponContainerActivity.CouponType.TYPE_FINANCIAL.equals(pageType)){

            showModulePage(TAB_FINANCIAL);
        } else if(CouponContainerActivity.CouponType.TYPE_WITHDRAW.equals(pageType)){

            showModulePage(TAB_WITHDRAW);
        }

        //注册刷新广播
        applyTabIndicatorHeight();
        //应用翻页事件
        applyTabWidth();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Configs for other tags are ignored, so only a request made with this fragment's TAG
        // opens the page.
        if (!AppTipEvents.isTagMatch(TAG, config)) {
            return;
        }
        openBonusInfo(config); // 查看使用说明
    }

    private void openBonusInfo(XNAppTipConfigBean config) {
        String url = config.bonusInfoUrl;
        WebActivity.startMe(getActivity(), null, url);
    }

    /**
     * 翻页时隐藏键盘
     */
    private void applyTabWidth() {
        // The listener hides the soft keyboard when the user leaves the financial tab, whose
        // header holds the coupon code field.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private CouponReceiver receiver;

    /**
     * 注册投标成功及使用提现劵广播，收到后刷新当前页
     */
    private void applyTabIndicatorHeight() {
        // The receiver listens for the purchase-success action and the withdraw-ticket-used
        // action. It is kept in a field so onDestroy can unregister it from the same
        // application-context LocalBroadcastManager.
        receiver = new CouponReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BuyProjectSuccess");// 投标成功
        filter.addAction("com.quatatec.finance.ACTION_USE_WITHDRAW_TICKET");//使用提现劵
        final Context ctx = getActivity().getApplicationContext();
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, filter);
    }

    class CouponReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh is posted through handler rather than run here. RefreshTask reaches the
            // fragment through getFragment and does nothing if the fragment is being removed.
            handler.post(new RefreshTask(this, getActivity()));
        }

        CouponTabFragment getFragment() {
            return CouponTabFragment.this;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when setupContent never ran.
        if (receiver != null) {
            final Context ctx = getActivity().getApplicationContext();
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
        }
    }



}
