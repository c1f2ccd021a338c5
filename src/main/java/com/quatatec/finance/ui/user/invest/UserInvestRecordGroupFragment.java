/*
 * Sets up the "my investments" screen as three tabs, each a UserInvestRecordFragment built for one
 * category. The category constants set which records each tab asks for. They also double as
 * pageModuleId, and getTypeName maps them to the status string that the record fragments send to
 * the server.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class UserInvestRecordGroupFragment extends BaseTabFragment {

    /**
     * These values are passed to the record fragment's constructor, used as tab module ids, and
     * switched on in getTypeName. HOLDING is 0, which is also what an int field holds by default.
     */
    public static final int HOLDING = 0;
    public static final int INVESTING = 1;
    public static final int REPAID = 2;


    @Override
    public void setupContent(View v) {
        setTitle(getResources().getString(R.string.account_myinvest));
        List<TabPageBean> tabs = new ArrayList<>();
        BaseFragment fragment;
        TabPageBean tabPageBean;
        tabPageBean = new TabPageBean();
        // Tabs are added in the order investing, holding, repaid, which is independent of the
        // constant values 1, 0, 2.
        fragment = new UserInvestRecordFragment(INVESTING);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.myinvest_pagetitle_investing);
        tabPageBean.pageModuleId = INVESTING;
        tabs.add(tabPageBean);
        tabPageBean = new TabPageBean();
        fragment = new UserInvestRecordFragment(HOLDING);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.myinvest_pagetitle_holding);
        tabPageBean.pageModuleId = HOLDING;
        tabs.add(tabPageBean);
        tabPageBean = new TabPageBean();
        fragment = new UserInvestRecordFragment(REPAID);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getResources().getString(R.string.myinvest_pagetitle_repaid);
        tabPageBean.pageModuleId = REPAID;
        tabs.add(tabPageBean);
        // Hands the finished list to the tab base class, which displays the pages in list order.
        setTabPages(tabs);
    }

    /**
     * Returns the resource string for HOLDING, INVESTING or REPAID. Any other value falls to
     * default and returns null. For example, getTypeName(ctx, 2) returns the
     * myinvest_pagetype_repaid text.
     */
    public static String getTypeName(Context context, int types) {
        String statusName = null;
        switch (types) {
            case HOLDING:
                statusName = context.getResources().getString(R.string.myinvest_pagetype_holding);
                break;
            case INVESTING:
                statusName = context.getResources().getString(R.string.myinvest_pagetype_investing);
                break;
            case REPAID:
                statusName = context.getResources().getString(R.string.myinvest_pagetype_repaid);
                break;
            default:
                break;
        }
        return statusName;
    }

}
