/*
 * Builds the three-tab screen for current-account records. Deposit, withdrawal and earnings pages
 * are each wrapped in a TabPageBean with a module id and a title from a string array, in that
 * order, and handed to the base tab fragment. The page named by the TAB_INDEX argument is then
 * shown. setupContent sets the screen title and runs this setup, so it depends on the arguments
 * that CurrentRecordActivity puts in place.
 */
package com.quatatec.finance.ui.user.transfer;

import android.support.annotation.IntDef;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class CurrentRecordTabFragment extends BaseTabFragment {
    /**
     * Ids run from 1 to 3 in tab order; the activity's default TAB_INDEX of 1 equals
     * MODULE_INVEST.
     */
    public static final int MODULE_INVEST   = 0x01;
    public static final int MODULE_WITHDRAW = 0x02;
    public static final int MODULE_EARNING  = 0x03;

    public static final String TYPE_INVEST = "invest";
    public static final String TYPE_WITHDRAW = "withdraw";
    public static final String TYPE_EARNING = "earning";

    /**
     * Source retention means these annotations exist only so tools can check that an int is one of
     * the three module ids; TabModuleParam may annotate parameters only.
     */
    @IntDef(flag = false, value = {
            MODULE_INVEST,
            MODULE_WITHDRAW,
            MODULE_EARNING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabModule {
    }

    @IntDef(flag = false, value = {
            MODULE_INVEST,
            MODULE_WITHDRAW,
            MODULE_EARNING
    })
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface TabModuleParam {
    }

    private void setupTabs() {
        // The array must hold at least three titles, because indexes 0, 1 and 2 are read in tab
        // order.
        String[] fragmentTitles = getResources().getStringArray(R.array.current_trade_records_tabs);

        ArrayList<TabPageBean> recordsPageBeans = new ArrayList<>();
        TabPageBean tabPageBean = new TabPageBean();
        tabPageBean.fragment = new InvestRecordsPage();
        tabPageBean.pageModuleId = MODULE_INVEST;
        tabPageBean.pageTitle = fragmentTitles[0];
        TabPageBean withdrawPageBean = new TabPageBean();
        withdrawPageBean.fragment = new WithdrawRecordsPage();
        withdrawPageBean.pageModuleId = MODULE_WITHDRAW;
        withdrawPageBean.pageTitle = fragmentTitles[1];
        TabPageBean earningPageBean = new TabPageBean();
        earningPageBean.fragment = new CurrentEarningRecordsPage();
        earningPageBean.pageModuleId = MODULE_EARNING;
        earningPageBean.pageTitle = fragmentTitles[2];

        recordsPageBeans.add(tabPageBean);
        recordsPageBeans.add(withdrawPageBean);
        recordsPageBeans.add(earningPageBean);
        super.setTabPages(recordsPageBeans);

        // CurrentRecordActivity always puts this key, falling back to 1, and getArguments() must
        // not be null here.
        int index = getArguments().getInt(CurrentRecordActivity.TAB_INDEX);
        showModulePage(index);
    }

    @Override
    public void setupContent(View contentView) {
        setTitle(getString(R.string.current_trade_records));
        setupTabs();
    }

}
