/*
 * Builds a titled tab screen with four record pages for invest, withdraw, earnings and reinvest.
 * Each page is its own InvestRecordFragment, and its arguments bundle tells it which record type
 * to list. setupContent fills a list of TabPageBean entries in display order, each pairing a
 * fragment with a page title and a module id from 1 to 4. It hands the whole list to setTabPages
 * once, at the end.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class FundDetailActivity extends BaseTabFragment {

    @Override
    public void setupContent(View contentView) {
        setTitle(getResources().getString(R.string.title_fund_detail));
        Bundle bundle = null;
        List<TabPageBean> tabPages = new ArrayList<TabPageBean>();


        // A new Bundle is made for each tab because setArguments keeps the bundle it is given.
        // Reusing one bundle and overwriting TYPE_KEY would leave every fragment reading the last
        // type written.
        bundle = new Bundle();
        bundle.putString(InvestRecordFragment.TYPE_KEY, InvestRecordFragment.INVEST_TYPE);
        TabPageBean  tab = new TabPageBean();
        tab.fragment = new InvestRecordFragment();
        tab.fragment.setArguments(bundle);
        tab.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        tab.pageModuleId = 1;
        tabPages.add(tab);

        bundle = new Bundle();
        bundle.putString(InvestRecordFragment.TYPE_KEY, InvestRecordFragment.WITHDRAW_TYPE);
        tab = new TabPageBean();
        tab.fragment = new InvestRecordFragment();
        tab.fragment.setArguments(bundle);
        tab.pageTitle = getResources().getString(R.string.current_invest_withdraw_record);
        tab.pageModuleId = 2;
        tabPages.add(tab);

        bundle = new Bundle();
        bundle.putString(InvestRecordFragment.TYPE_KEY, InvestRecordFragment.EARNINGS_TYPE);
        tab = new TabPageBean();
        tab.fragment = new InvestRecordFragment();
        tab.fragment.setArguments(bundle);
        tab.pageTitle = getResources().getString(R.string.current_invest_earnings);
        tab.pageModuleId = 3;
        tabPages.add(tab);

        bundle = new Bundle();
        bundle.putString(InvestRecordFragment.TYPE_KEY, InvestRecordFragment.REPEAT_TYPE);
        tab = new TabPageBean();
        tab.fragment = new InvestRecordFragment();
        tab.fragment.setArguments(bundle);
        tab.pageTitle = getResources().getString(R.string.current_invest_reinvest_record);
        tab.pageModuleId = 4;
        tabPages.add(tab);
        // Order of the add calls is the tab order, and the list is only handed over after all four
        // entries are in it.
        setTabPages(tabPages);
    }
}
