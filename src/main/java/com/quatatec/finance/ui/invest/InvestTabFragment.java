/*
 * Builds the invest screen as three tabbed sub-pages, each an InvestListFragment told which list
 * to show through a "type" argument of bidding, holding or finished. setupContent fills the
 * TabPageBean list in display order and passes it to the base class with setTabPages. Only after
 * that does it pick a starting page from the fragment's "param_tab_page" argument, and
 * showModulePage refers to pages by the module ids stored here.
 */
package com.quatatec.finance.ui.invest;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资页面主要包括正在投资、持有中、已完成三个子页
 */
public class InvestTabFragment extends BaseTabFragment {

    /**
     * Module ids tag each TabPageBean so a page can be selected by id rather than by position;
     * they must stay distinct from one another.
     */
    private static final int MODULE_BIDDING = 1;// 正在投资
    private static final int MODULE_HOLDING = 2;// 持有中
    private static final int MODULE_FINISHED = 3;// 已完成

    @Override
    public void setupContent(View convertView) {
        setTitle(getString(R.string.title_regular));

        List<TabPageBean> tabPageList = new ArrayList<>();

        TabPageBean biddingPageBean;
        TabPageBean holdingPageBean;
        TabPageBean finishedPageBean;
        // A new Bundle is created for each page, so no two fragments share one argument Bundle.
        Bundle args;

        // 正在投资子页
        args = new Bundle();
        args.putString("type", "bidding");
        biddingPageBean = new TabPageBean();
        InvestListFragment biddingFragment = new InvestListFragment();
        biddingFragment.setArguments(args);
        biddingPageBean.fragment = biddingFragment;
        biddingPageBean.pageTitle = getString(R.string.tab_title_tender);
        biddingPageBean.pageModuleId = MODULE_BIDDING;
        tabPageList.add(biddingPageBean);

        // 持有中子页
        args = new Bundle();
        args.putString("type", "holding");
        holdingPageBean = new TabPageBean();
        InvestListFragment holdingFragment = new InvestListFragment();
        holdingFragment.setArguments(args);
        holdingPageBean.fragment = holdingFragment;
        holdingPageBean.pageTitle = getString(R.string.tab_title_holding);
        holdingPageBean.pageModuleId = MODULE_HOLDING;
        tabPageList.add(holdingPageBean);

        // 已完成子页
        args = new Bundle();
        args.putString("type", "finished");
        finishedPageBean = new TabPageBean();
        InvestListFragment finishedFragment = new InvestListFragment();
        finishedFragment.setArguments(args);
        finishedPageBean.fragment = finishedFragment;
        finishedPageBean.pageTitle = getString(R.string.tab_title_completed);
        finishedPageBean.pageModuleId = MODULE_FINISHED;
        tabPageList.add(finishedPageBean);

        // Pages are registered before a starting page is chosen below.
        setTabPages(tabPageList);

        // The fragment must be created with arguments, since getArguments() is used directly. Only
        // "1", "2" and "3" select a page, matching the module ids. Null or any other value leaves
        // the page selection unchanged.
        String defaultPage = getArguments().getString("param_tab_page");
        if ("1".equals(defaultPage)) {
            showModulePage(MODULE_BIDDING);
        } else if ("2".equals(defaultPage)) {
            showModulePage(MODULE_HOLDING);
        } else if ("3".equals(defaultPage)) {
            showModulePage(MODULE_FINISHED);
        }
    }

    /**
     * 对每个子页设置组件属性
     */
    @Override
    public void onTabPageBind(TabPageBean tabPage) {
        if (null != tabPage) {
            switch (tabPage.pageModuleId) {
                case MODULE_BIDDING:
                    break;

                case MODULE_HOLDING:
                    break;

                case MODULE_FINISHED:
                    break;

                default:
                    break;
            }
        }
    }
}
