/*
 * Tab container for the amount pages. newInstance stores the isProfit flag in the arguments, and
 * setupContent builds three tab pages (all assets, total invested, amount being invested),
 * registers them and picks the starting tab from that flag.
 */
package com.quatatec.finance.ui.user.account;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class AmountTabFragment extends BaseTabFragment {
    
	/** 全部 **/
	public static final int TAB_ALL = 0;
	/** 总资产 **/
	public static final int TAB_TOTAL = 1;
	/** 投资金额 **/
	public static final int TAB_INVEST = 2;
	/** 是否是收益 **/
	public static final String EXTRA_IS_PROFIT = "extra_is_profit";
	
    /** 全部资产 **/
    AllAmountFragment allAmountFragment;
    /** 总资产 **/
    TotalAmountFragment totalAmountFragment;
    /** 投资金额 **/
    AccountLendingFragment investAmountFragment;
    
    /**
     * setupContent reads EXTRA_IS_PROFIT from the arguments this method sets, so instances should
     * be created here.
     */
    public static AmountTabFragment newInstance(boolean isProfit) {
    	AmountTabFragment fragment = new AmountTabFragment();
    	Bundle args = new Bundle();
    	args.putBoolean(EXTRA_IS_PROFIT, isProfit);
    	fragment.setArguments(args);
    	return fragment;
    }

    @Override
    public void setupContent(View rootView) {
        setTitle(getResources().getString(R.string.amount_index));
        
        boolean isProfit = getArguments().getBoolean(EXTRA_IS_PROFIT);
        
		List<TabPageBean> pageBeans = new ArrayList<TabPageBean>();
		
		// 全部资产(我的资产)
        TabPageBean allBean = new TabPageBean();
        allAmountFragment = new AllAmountFragment();
        allBean.fragment = allAmountFragment;
        allBean.pageTitle = getResources().getString(R.string.amount_all);
        // Page ids follow the insertion order 0, 1, 2, so each TAB_ constant is both the id and
        // the position of its page.
        allBean.pageModuleId = TAB_ALL;
        pageBeans.add(allBean);
        
        // 总投入
        TabPageBean totalBean = new TabPageBean();
        totalAmountFragment = new TotalAmountFragment();
        totalBean.fragment = totalAmountFragment;
        totalBean.pageTitle = getResources().getString(R.string.wealth_amount_total);
        totalBean.pageModuleId = TAB_TOTAL;
        pageBeans.add(totalBean);
        setTabPages(pageBeans);
        
        //投资中金额
        TabPageBean investBean = new TabPageBean();
        investAmountFragment = new AccountLendingFragment();
        investBean.fragment = investAmountFragment;
        investBean.pageTitle = getResources().getString(R.string.wealth_invest_total);
        investBean.pageModuleId = TAB_INVEST;
        pageBeans.add(investBean);
        // setTabPages runs again after the third page is added, so this last call registers all
        // three pages.
        setTabPages(pageBeans);
		// A profit entry opens on the total-invested tab (TAB_TOTAL = 1); any other entry opens on
		// the all-assets tab (TAB_ALL = 0).
		if (isProfit) {
			setCurrentTab(TAB_TOTAL);
		} else {
			setCurrentTab(TAB_ALL);
		}
    }
}
