/*
 * Builds the fund detail screen as tabs of UserEarnwayFundRecordTabFragment, one per record type:
 * invest, withdraw and earnings always, plus reinvest only when the invest type is MMN in any
 * letter case. The invest type comes from the arguments and is copied into every tab's arguments
 * next to that tab's record type. The finished list is then handed to setTabPages.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细：申购/取出/收益/复投记录分页
 */
public class UserEarnwayFundRecordGroupFragment extends BaseTabFragment {

    public static final String EXTRA_TYPE = "extra_type";

    private String mInvestType;

    @Override
    public void setupContent(View view) {

        Bundle pargs = getArguments();
        // Without arguments mInvestType stays null; each tab then receives a null invest type and
        // the MMN check fails, giving three tabs.
        if(pargs != null){
            mInvestType = pargs.getString(EXTRA_TYPE);
        }

        setTitle(getResources().getString(R.string.title_fund_detail));
        // Each tab gets its own Bundle because a fragment keeps the Bundle given to setArguments;
        // one shared Bundle would leave every tab holding the last record type written.
        Bundle bundle = new Bundle();
        List<TabPageBean> tabPageList = new ArrayList<TabPageBean>();
        // 申购
        bundle.putString(UserEarnwayFundRecordTabFragment.EXTRA_RECORD_TYPE, UserEarnwayFundRecordTabFragment.TYPE_INVEST);
        bundle.putString(UserEarnwayFundRecordTabFragment.EXTRA_INVEST_TYPE, mInvestType);
        TabPageBean bean1 = new TabPageBean();
        bean1.fragment = new UserEarnwayFundRecordTabFragment();
        bean1.fragment.setArguments(bundle);
        bean1.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        // Module ids run 1 to 4 in tab order.
        bean1.pageModuleId = 1;
        tabPageList.add(bean1);
        // 取出
        Bundle bundle1 = new Bundle();
        bundle1.putString(UserEarnwayFundRecordTabFragment.EXTRA_RECORD_TYPE, UserEarnwayFundRecordTabFragment.TYPE_WITHDRAW);
        bundle1.putString(UserEarnwayFundRecordTabFragment.EXTRA_INVEST_TYPE, mInvestType);
        TabPageBean bean2 = new TabPageBean();
        bean2.fragment = new UserEarnwayFundRecordTabFragment();
        bean2.fragment.setArguments(bundle1);
        bean2.pageTitle = getResources().getString(R.string.current_invest_withdraw_record);
        bean2.pageModuleId = 2;
        tabPageList.add(bean2);
        // 收益
        Bundle bundle2 = new Bundle();
        bundle2.putString(UserEarnwayFundRecordTabFragment.EXTRA_RECORD_TYPE, UserEarnwayFundRecordTabFragment.TYPE_EARNINGS);
        bundle2.putString(UserEarnwayFundRecordTabFragment.EXTRA_INVEST_TYPE, mInvestType);
        TabPageBean bean3 = new TabPageBean();
        bean3.fragment = new UserEarnwayFundRecordTabFragment();
        bean3.fragment.setArguments(bundle2);
        bean3.pageTitle = getResources().getString(R.string.current_invest_earnings);
        bean3.pageModuleId = 3;
        tabPageList.add(bean3);
        // The constant comes first, so a null invest type yields false instead of an exception.
        if("MMN".equalsIgnoreCase(mInvestType)){
            // 复投
            Bundle bundle3 = new Bundle();
            bundle3.putString(UserEarnwayFundRecordTabFragment.EXTRA_RECORD_TYPE, UserEarnwayFundRecordTabFragment.TYPE_REPEAT);
            bundle3.putString(UserEarnwayFundRecordTabFragment.EXTRA_INVEST_TYPE, mInvestType);
            TabPageBean bean4 = new TabPageBean();
            bean4.fragment = new UserEarnwayFundRecordTabFragment();
            bean4.fragment.setArguments(bundle3);
            bean4.pageTitle = getResources().getString(R.string.current_invest_reinvest_record);
            bean4.pageModuleId = 4;
            tabPageList.add(bean4);
        }

        // Called once, with the tabs in the order they were added.
        setTabPages(tabPageList);
    }
}
