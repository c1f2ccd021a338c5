/*
 * Sets up the fund-detail screen as four tabs of UserMonthlyFundRecordFragment: invest, withdraw,
 * earnings and reinvest. Each tab gets its record kind through an arguments Bundle under ARG_TYPE.
 * The fragment reads that key later, when it creates its view, and uses it for its queries.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活期的申购（转入），赎回（转出），赚取，复投
 */
public class UserMonthlyFundRecordGroupFragment extends BaseTabFragment {

    @Override
    public void setupContent(View v) {
        setTitle(getResources().getString(R.string.title_fund_detail));
        // The variables are reused across the four blocks, but each block gives them new objects.
        Bundle bundle;
        List<TabPageBean> tabs = new ArrayList<>();
        BaseFragment fragment;
        TabPageBean tabPageBean;

        // Each tab gets a new Bundle because setArguments keeps the Bundle itself. Reusing and
        // overwriting one Bundle would leave every tab reading TYPE_REPEAT.
        bundle = new Bundle();
        bundle.putString(UserMonthlyFundRecordFragment.ARG_TYPE, UserMonthlyFundRecordFragment.TYPE_INVEST);
        tabPageBean = new TabPageBean();
        fragment = new UserMonthlyFundRecordFragment();
        fragment.setArguments(bundle);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        // Module ids run 1 to 4 in the same order as the tabs are added.
        tabPageBean.pageModuleId = 1;
        tabs.add(tabPageBean);

        bundle = new Bundle();
        bundle.putString(UserMonthlyFundRecordFragment.ARG_TYPE, UserMonthlyFundRecordFragment.TYPE_WITHDRAW);
        tabPageBean = new TabPageBean();
        fragment = new UserMonthlyFundRecordFragment();
        fragment.setArguments(bundle);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.current_invest_withdraw_record);
        tabPageBean.pageModuleId = 2;
        tabs.add(tabPageBean);

        bundle = new Bundle();
        bundle.putString(UserMonthlyFundRecordFragment.ARG_TYPE, UserMonthlyFundRecordFragment.TYPE_EARNINGS);
        tabPageBean = new TabPageBean();
        fragment = new UserMonthlyFundRecordFragment();
        fragment.setArguments(bundle);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.current_invest_earnings);
        tabPageBean.pageModuleId = 3;
        tabs.add(tabPageBean);

        bundle = new Bundle();
        bundle.putString(UserMonthlyFundRecordFragment.ARG_TYPE, UserMonthlyFundRecordFragment.TYPE_REPEAT);
        tabPageBean = new TabPageBean();
        fragment = new UserMonthlyFundRecordFragment();
        fragment.setArguments(bundle);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.current_invest_reinvest_record);
        tabPageBean.pageModuleId = 4;
        tabs.add(tabPageBean);

        // Passes the four pages to the tab base class in the order they were built.
        setTabPages(tabs);
    }

}
