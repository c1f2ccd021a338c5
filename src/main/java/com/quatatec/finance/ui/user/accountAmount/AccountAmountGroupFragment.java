/*
 * Hosts the account-amount page as two tabs: an "all" asset breakdown list and an earnings-total
 * summary. newInstance stores in the arguments which tab to open first. setupContent shows the
 * title bar's right button, whose clicks go to TitleRightClickListener, and builds both tab pages.
 * It registers them with setTabPages and then selects the starting page by module id.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：
 * 账户总额Group
 */

public class AccountAmountGroupFragment extends BaseTabFragment {

    public static final String EXTRA_IS_PROFIT = "extra_is_profit";


    /**
     * These are the pageModuleId values given to the two tabs and passed to showModulePage to pick
     * the starting tab.
     */
    public static final int PAGE_ALL = 0;
    public static final int PAGE_TOTAL = 1;


    public static AccountAmountGroupFragment newInstance(boolean isProfit) {
        AccountAmountGroupFragment fragment = new AccountAmountGroupFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_PROFIT, isProfit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupContent(View view) {
        TextView textView = (TextView) view.findViewById(R.id.titlebar_tv_right);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.FRA_title));
        textView.setOnClickListener(new TitleRightClickListener(this));

        setTitle(getResources().getString(R.string.amount_index));

        // getArguments is only set by newInstance; a fragment built with the bare constructor has
        // null arguments, and this line throws.
        boolean isBeginProfitPage = getArguments().getBoolean(EXTRA_IS_PROFIT);


        List<TabPageBean> list = new ArrayList<>();
        TabPageBean allBean = new TabPageBean();
        listFragment = new AccountAmountListFragment();
        allBean.fragment = listFragment;
        allBean.pageTitle = getResources().getString(R.string.amount_all);
        allBean.pageModuleId = PAGE_ALL;
        list.add(allBean);
        TabPageBean snowBean = new TabPageBean();
        amountFragment = AccountAmountFragment.newInstance();
        snowBean.fragment = amountFragment;
        snowBean.pageTitle = getResources().getString(R.string.wealth_amount_total);
        snowBean.pageModuleId = PAGE_TOTAL;
        list.add(snowBean);
        // Pages must be registered before showModulePage so the chosen module id can be found
        // among them.
        setTabPages(list);
        if (isBeginProfitPage) {
            showModulePage(PAGE_TOTAL);
        } else {
            showModulePage(PAGE_ALL);
        }
    }


    /**
     * These hold the child fragments created in setupContent and are replaced each time it runs.
     */
    AccountAmountListFragment listFragment;
    AccountAmountFragment amountFragment;

}
