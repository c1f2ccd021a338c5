/*
 * Builds a three-tab fund-detail screen. The tabs are FundRecordFragment instances that differ
 * only in their "type" argument: invest, withdraw and earnings. Each tab has its own title
 * resource and a module id from 1 to 3, and the pages are installed with setTabPages. No current
 * tab is chosen here.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细（组）
 *
 */
public class FundDetailGroupFragment extends BaseTabFragment {
    
    @Override
    public void setupContent(View rootView) {
        setTitle(getResources().getString(R.string.title_fund_detail));
        Bundle mArguments = new Bundle();
        List<TabPageBean> tabs = new ArrayList<>();
        
        mArguments.putString("type", "invest");
        TabPageBean tab = new TabPageBean();
        tab.fragment = new FundRecordFragment();
        tab.fragment.setArguments(mArguments);
        tab.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        tab.pageModuleId = 1;
        tabs.add(tab);
        
        // A fresh Bundle is needed for each tab: the fragment holds on to the Bundle passed to
        // setArguments, so reusing it would change the type seen by the earlier tab.
        mArguments = new Bundle();
        mArguments.putString("type", "withdraw");
        tab = new TabPageBean();
        tab.fragment = new FundRecordFragment();
        tab.fragment.setArguments(mArguments);
        tab.pageTitle = getResources().getString(R.string.current_invest_withdraw_record);
        tab.pageModuleId = 2;
        tabs.add(tab);
        
        mArguments = new Bundle();
        mArguments.putString("type", "earnings");
        tab = new TabPageBean();
        tab.fragment = new FundRecordFragment();
        tab.fragment.setArguments(mArguments);
        tab.pageTitle = getResources().getString(R.string.current_invest_earnings);
        tab.pageModuleId = 3;
        tabs.add(tab);
        
        setTabPages(tabs);
    }
    
    
}
