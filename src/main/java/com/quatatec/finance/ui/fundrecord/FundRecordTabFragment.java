/*
 * Builds the trade record screen with two tabs: all records (FundRecordListFragment) and pending
 * records (FundRecordTabListFragment). Each tab is tagged with a module id, and onTabPageBind uses
 * that id to log a different click statistic when a tab is bound.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金记录的FragmentTab
 */
public class FundRecordTabFragment extends BaseTabFragment{

    /**
     * These ids are the only link between a tab page and its click code in onTabPageBind.
     */
    private static final int TAB_TOTAL_MODULE_ID = 1;
    private static final int TAB_PENDING_MODULE_ID = 2;

    private FundRecordListFragment fundRecordFragment;
    private FundRecordTabListFragment pendingFragment;

    @Override
    public void setupContent(View contentView) {
        setTitle(getString(R.string.transationrecord));
    	List<TabPageBean> tabPages = new ArrayList<TabPageBean>();

        ((TextView) contentView.findViewById(R.id.titlebar_tv_right)).setVisibility(View.VISIBLE);

        TabPageBean fundRecordInfo=new TabPageBean();
        fundRecordFragment=new FundRecordListFragment();
        fundRecordInfo.fragment=fundRecordFragment;
    	fundRecordInfo.pageTitle=getString(R.string.fundrecordtotal);
    	fundRecordInfo.pageModuleId = TAB_TOTAL_MODULE_ID;
        tabPages.add(fundRecordInfo);

    	TabPageBean pendingInfo=new TabPageBean();
        pendingFragment = new FundRecordTabListFragment();
    	pendingInfo.fragment=pendingFragment;
    	pendingInfo.pageTitle=getString(R.string.transationing);
    	pendingInfo.pageModuleId = TAB_PENDING_MODULE_ID;
        tabPages.add(pendingInfo);

        // The order of the list sets the tab order: the total tab comes first and the pending tab
        // second.
        setTabPages(tabPages);
    }

    @Override
    public void onTabPageBind(TabPageBean tabPage) {
        // Any id other than TAB_TOTAL_MODULE_ID, including the pending tab, is logged as the
        // second click code.
        if (tabPage.pageModuleId == TAB_TOTAL_MODULE_ID) {
            ClickStatistics.recordClick("30041");
        } else {
            ClickStatistics.recordClick("30042");
        }
    }

    @Override
    protected float getTabWidthDp() {
        // Tab width in dp, as the method name says.
        return 30;
    }

}
