package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host for one product's fund records: invest, transfer and earnings tabs always, plus a
 * reinvest tab only for "MMN".
 */
public class InvestRecordTabsFragment extends BaseTabFragment {
    public static final String EXTRA_TYPE = "extra_type";

    private String investType;

    @Override
    public void setupContent(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments investType stays null; each tab still gets a null invest type and
            // no reinvest tab is added.
            investType = bundle.getString(EXTRA_TYPE);
        }

        setTitle(getResources().getString(R.string.title_fund_detail));

        //设置投资记录

        Bundle bd1 = new Bundle();
        List<TabPageBean> list = new ArrayList<TabPageBean>();
        bd1.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_INVEST);
        bd1.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
        TabPageBean set_1 = new TabPageBean();
        set_1.fragment = new FundRecordFragment();
        set_1.fragment.setArguments(bd1);
        set_1.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        // Module ids 1 to 4 follow tab order; keep them unique when adding or reordering tabs.
        set_1.pageModuleId = 1;
        list.add(set_1);
        //设置转让记录
        Bundle bd2 = new Bundle();
        bd2.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_WITHDRAW);
        bd2.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
        TabPageBean set_2 = new TabPageBean();
        set_2.fragment = new FundRecordFragment();
        set_2.fragment.setArguments(bd2);
        set_2.pageTitle = getResources().getString(R.string.current_invest_transfer_record);
        set_2.pageModuleId = 2;
        list.add(set_2);
        //设置收益记录
        Bundle bd3 = new Bundle();
        bd3.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_EARNINGS);
        bd3.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
        TabPageBean set_3 = new TabPageBean();
        set_3.fragment = new FundRecordFragment();
        set_3.fragment.setArguments(bd3);
        set_3.pageTitle = getResources().getString(R.string.current_invest_earnings);
        set_3.pageModuleId = 3;
        list.add(set_3);

        // Case-insensitive match, so "mmn" also gets the reinvest tab; a null type compares false
        // here.
        if ("MMN".equalsIgnoreCase(investType)) {
            //设置复投记录
            Bundle bd4 = new Bundle();
            bd4.putString(FundRecordFragment.EXTRA_RECORD_TYPE, FundRecordFragment.TYPE_REPEAT);
            bd4.putString(FundRecordFragment.EXTRA_INVEST_TYPE, investType);
            TabPageBean set_4 = new TabPageBean();
            set_4.fragment = new FundRecordFragment();
            set_4.fragment.setArguments(bd4);
            set_4.pageTitle = getResources().getString(R.string.current_invest_reinvest_record);
            set_4.pageModuleId = 4;
            list.add(set_4);
        }

        // Tabs appear in list order, so the invest record tab is always the first page.
        setTabPages(list);
    }
}
