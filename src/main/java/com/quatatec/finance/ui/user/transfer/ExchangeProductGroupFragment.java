/*
 * Builds a three-tab screen of ExchangeProductListFragment pages. Each page is told which list to
 * show through a "pageType" string argument: bidding, holding or finished. The tab to open first
 * comes from an integer "pageType" argument read in onCreate. It is handed to setCurrentTab once
 * the pages have been installed.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的债权（组）
 *
 */
public class ExchangeProductGroupFragment extends BaseTabFragment {
    /**
     * Index of the tab to select after setup; it stays 0 when the fragment has no arguments.
     */
    private int pageType;

    @Override
    public void setupContent(View rootView) {
        setTitle(getResources().getString(R.string.exchange_title));
        List<TabPageBean> tabs = new ArrayList<TabPageBean>();

        // 转让中的 Fragment
        Bundle bidBundle = new Bundle();
        // The child reads this value as a string and uses it both as the query type and as the tag
        // that filters replies, so each tab's value must differ from the others.
        bidBundle.putString("pageType", "bidding");

        TabPageBean tabPageBean = new TabPageBean();
        tabPageBean.fragment = new ExchangeProductListFragment();
        tabPageBean.fragment.setArguments(bidBundle);
        tabPageBean.pageTitle = getResources().getString(R.string.exchange_bidding);
        tabPageBean.pageModuleId = 1;
        // Tabs are added in display order, with module ids 1, 2 and 3 matching that order.
        tabs.add(tabPageBean);

        Bundle holdBundle = new Bundle();
        holdBundle.putString("pageType", "holding");

        tabPageBean = new TabPageBean();
        tabPageBean.fragment = new ExchangeProductListFragment();
        tabPageBean.fragment.setArguments(holdBundle);
        tabPageBean.pageTitle = getResources().getString(R.string.exchange_holding);
        tabPageBean.pageModuleId = 2;
        tabs.add(tabPageBean);

        Bundle finishedBundle = new Bundle();
        finishedBundle.putString("pageType", "finished");

        tabPageBean = new TabPageBean();
        tabPageBean.fragment = new ExchangeProductListFragment();
        tabPageBean.fragment.setArguments(finishedBundle);
        tabPageBean.pageTitle = getResources().getString(R.string.exchange_finished);
        tabPageBean.pageModuleId = 3;
        tabs.add(tabPageBean);

        setTabPages(tabs);
        // Runs after setTabPages so that the pages exist when the index is applied.
        setCurrentTab(pageType);
    }

    @Override
    protected void onFragmentSelected(BaseFragment fragment) {
        Logger.d("", "UserExchangeProductListGroupFragment--------onIntoPage-----");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt also falls back to 0 when the key is missing or holds a value of another
            // type.
            pageType = getArguments().getInt("pageType", 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
