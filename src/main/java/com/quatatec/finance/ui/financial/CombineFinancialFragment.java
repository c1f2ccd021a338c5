/*
 * Builds a tabbed financial page on top of BaseTabFragment. setupContent styles the tab strip,
 * registers for EventBus, hides the title bar, installs the net-loan page and then listens for a
 * local broadcast that switches tabs. On each page refresh the module callback requests invest-tab
 * data, and the reply arrives as a BankCall49 event on the main thread. When that reply carries no
 * error, the category list and the description of the first "GOLD" category are posted as sticky
 * EventBus events for child pages such as CurrentFragment to pick up. The broadcast receiver
 * registered in setupContent is unregistered in onDestroy.
 */
package com.quatatec.finance.ui.financial;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.financial.InvestCategory;
import com.quatatec.finance.core.api.model.financial.InvestTabDataWrapper;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall49;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.financial.netloan.NetLoanFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.frame.PageTabStrip;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.PostInitHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 复合型理财页面
 */
public class CombineFinancialFragment extends BaseTabFragment {

    /**
     * Bundle key under which each child page receives its product type string, "P2P" or "EXCHANGE"
     * in setupContent.
     */
    public static final String KEY_P2P_TYPE = "p2p_type";

    /**
     * Module ids stored on each TabPageBean; CombineFinancialReceiver maps an id taken from a
     * broadcast back to a tab index and falls back to MODULE_NET_LOAN.
     */
    public static int MODULE_NET_LOAN = 17;// 网贷
    public static int MODULE_FIX_INVEST = 18;
    public static int MODULE_ID_19 = 19;

    public static int MODULE_ID_20 = 20;
    public static int MODULE_ID_21 = 21;

    /**
     * Registered at the end of setupContent and unregistered in onDestroy, so these two calls must
     * stay paired.
     */
    public BroadcastReceiver tabSettingReceiver = new CombineFinancialReceiver(this);
    private NetLoanFragment netLoanFragment;

    /**
     * Sends the invest-tab data request; ResponseEventDispatcher delivers the answer as a
     * BankCall49 event, which onFinancialTabCategoryRequestDone handles.
     */
    private void applyTabWidth() {
        FinancialApi.queryInvestTabData(new ResponseEventDispatcher<BankCall49>(new BankCall49()));
    }

    private void applyTabIndicatorHeight() {
        PageTabStrip pageTabStrip = getTabStrip();
        pageTabStrip.setBackgroundColor(R.color.transparent);
        pageTabStrip.setSelectedTextColor(R.color.black);
    }

    @Override
    public void setupContent(View contentView) {
        applyTabIndicatorHeight();
        registerEventBus();
        setTitleBarVisibility(View.GONE);
        contentView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_bg));

        List<TabPageBean> tabPageBeanList = new ArrayList<>();

        // Each page pairs a fragment with a title and a module id: onTabPageBind matches on the
        // title, and the receiver looks pages up by module id.
        TabPageBean p2pPage = new TabPageBean();
        p2pPage.fragment = netLoanFragment = new NetLoanFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_P2P_TYPE, "P2P");
        p2pPage.fragment.setArguments(arguments);
        p2pPage.pageTitle = getString(R.string.financial_tab_net_loan);
        p2pPage.pageModuleId = MODULE_NET_LOAN;
        tabPageBeanList.add(p2pPage);

        TabPageBean currentPage = new TabPageBean();
        currentPage.fragment = new InvestListFragment();
        Bundle arguments1 = new Bundle();
        arguments1.putString(KEY_P2P_TYPE, "EXCHANGE");
        currentPage.fragment.setArguments(arguments1);
        currentPage.pageTitle = getString(R.string.financial_tab_fix_invest);
        currentPage.pageModuleId = MODULE_FIX_INVEST;

        // The pages are handed to the base class before the receiver is registered, so a
        // tab-switch broadcast always finds them in place.
        setTabPages(tabPageBeanList);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabSettingReceiver,
                new IntentFilter("ACTION_COMBINE_FINANCIAL_TAB_SETTING"));
    }

    /**
     * Pages are matched by title text, so a title must stay equal to the string resource it is
     * compared with; a title that matches none records nothing.
     */
    @Override
    public void onTabPageBind(TabPageBean pageInfo) {
        if (pageInfo.pageTitle.equals(getString(R.string.financial_tab_current))) {
            ClickStatistics.recordClick("91042");
        } else if (pageInfo.pageTitle.equals(getString(R.string.financial_tab_fix_invest))) {
            // the fixed-invest tab records no click
        } else if (pageInfo.pageTitle.equals(getString(R.string.financial_tab_net_loan))) {
            ClickStatistics.recordClick("20019");
        } else if (getString(R.string.financial_tab_fund).equals(pageInfo.pageTitle)) {
            ClickStatistics.recordClick("90065");
        }
    }

    @Override
    protected boolean shouldShowTabs() {
        return false;
    }

    @Override
    protected int getTabIndicatorHeight() {
        return 60;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return new CombineFinancialViewCallback(this);
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new CombineFinancialModuleCallback();
    }

    @Override
    public boolean isCoverPage() {
        return !super.isCoverPage();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super.onDestroy, mirroring the registration in setupContent.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabSettingReceiver);
        super.onDestroy();
    }

    /**
     * 模块回调
     */
    public class CombineFinancialModuleCallback extends DefaultFrameCallback {

        @Override
        public void onPageRefresh() {
            // Every refresh re-requests the tab data, which in turn re-posts the sticky category
            // events.
            applyTabWidth();
        }

        @Override
        public int getIconResId() {
            return R.drawable.financial_tab;
        }

        @Override
        public String getTabTitle() {
            // Reads the title through the application context rather than through the fragment.
            return BaseApplicationProxy.getApplicationContext().getString(R.string.tab_of_financial_name);
        }

        @Override
        public void onPageShow() {
            super.onPageShow();
            // Sets the window's status bar to white each time the page is shown, after the default
            // handling.
            PostInitHelper.setStatusBarColor(getActivity().getWindow(), Color.WHITE);
        }
    }

    /**
     * An empty formatted text from CommonUtils counts as success; any other outcome is ignored
     * here. Sticky posting lets subscribers that register later still get the latest list, and the
     * GOLD description goes out as a plain String sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinancialTabCategoryRequestDone(BankCall49 event) {
        int state = event.state;
        Object result = event.result;

        String formattedText = CommonUtils.getFormattedText(getActivity(), state, result);
        if (TextUtils.isEmpty(formattedText)) {
            // The unchecked cast relies on a successful result being a Response that carries
            // InvestTabDataWrapper.
            Response<InvestTabDataWrapper> response = (Response<InvestTabDataWrapper>) result;

            InvestTabDataWrapper financialTabData = response.data;
            if (financialTabData == null) {
                return;
            }
            List<InvestCategory> categories = financialTabData.modules;
            // A null or empty module list posts nothing, so subscribers keep any earlier sticky
            // value.
            if (categories == null || categories.size() == 0)
                return;
            EventBus.getDefault().postSticky(categories);
            for (InvestCategory category : categories) {
                // The break makes only the first GOLD category count when several are present.
                if ("GOLD".equals(category.type)) {
                    EventBus.getDefault().postSticky(category.desc);
                    break;
                }
            }
        }
    }
}
