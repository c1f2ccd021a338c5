/*
 * Builds the fund-detail tab screen for one investment type: three FundRecordFragment tabs for
 * invest, withdraw and earnings records, plus a fourth for repeat records when the type is "MMN".
 * Each tab gets its own Bundle with its record type and the shared investType, a title and a page
 * module id from 1 to 4. The finished list goes to setTabPages.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class InvestRecordTabsFragment extends BaseTabFragment {
    /**
     * Argument key for the investment type; a missing Bundle leaves it null, and null is then
     * passed to every tab.
     */
    public static final String EXTRA_TYPE = "extra_type";

    private String investType;

    @Override
    public void setupContent(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            investType = bundle.getString(EXTRA_TYPE);
        }

        setTitle(getResources().getString(R.string.title_fund_detail));

        //设置投资记录

        Bundle bd1 = new Bundle();
        // Each tab needs its own Bundle because its record type differs.
        List<TabPageBean> list = new ArrayList<TabPageBean>();
        bd1.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_INVEST);
        bd1.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
        TabPageBean investTab = new TabPageBean();
        investTab.fragment = new FundRecordFragment();
        investTab.fragment.setArguments(bd1);
        investTab.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        investTab.pageModuleId = 1;
        list.add(investTab);
        //设置转让记录
        Bundle bd2 = new Bundle();
        bd2.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_WITHDRAW);
        bd2.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
        TabPageBean transferTab = new TabPageBean();
        transferTab.fragment = new FundRecordFragment();
        transferTab.fragment.setArguments(bd2);
        transferTab.pageTitle = getResources().getString(R.string.current_invest_transfer_record);
        transferTab.pageModuleId = 2;
        list.add(transferTab);
        //设置收益记录
        Bundle bd3 = new Bundle();
        bd3.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_EARNINGS);
        bd3.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
        TabPageBean earningsTab = new TabPageBean();
        earningsTab.fragment = new FundRecordFragment();
        earningsTab.fragment.setArguments(bd3);
        earningsTab.pageTitle = getResources().getString(R.string.current_invest_earnings);
        earningsTab.pageModuleId = 3;
        list.add(earningsTab);

        // Case-insensitive check: "MMN" gets four tabs and any other type gets three.
        if ("MMN".equalsIgnoreCase(investType)) {
            //设置复投记录
            Bundle bd4 = new Bundle();
            bd4.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_REPEAT);
            bd4.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
            TabPageBean reinvestTab = new TabPageBean();
            reinvestTab.fragment = new FundRecordFragment();
            reinvestTab.fragment.setArguments(bd4);
            reinvestTab.pageTitle = getResources().getString(R.string.current_invest_reinvest_record);
            reinvestTab.pageModuleId = 4;
            list.add(reinvestTab);
        }

        // Passes the tabs to the base class in the order they were added.
        setTabPages(list);
    }
}
