/*
 * Builds the three-tab fund detail screen, each tab a separate UserCurrentRecordFragment that is
 * told which records to show through a "type" argument: invest, withdraw or earnings. The tabs get
 * module ids 1 to 3 in display order and are handed to setTabPages together.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class UserInvestCurrentRecordGroupFragment extends BaseTabFragment {
    @Override
    public void setupContent(View containerView) {
        setTitle(getResources()
                .getString(R.string.title_fund_detail));

        // Each tab gets its own Bundle; a fragment keeps the Bundle passed to setArguments, so
        // reusing one and overwriting "type" would change the earlier tabs as well.
        final Bundle args = new Bundle();
        List<TabPageBean> beans = new ArrayList<TabPageBean>();


        args.putString("type", "invest");
        TabPageBean firspage =new TabPageBean();
        firspage.fragment = new UserCurrentRecordFragment();
        firspage.fragment.setArguments(args);
        firspage.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        firspage.pageModuleId =1;
        beans.add(firspage);




        final Bundle args1 = new Bundle();
        args1.putString("type", "withdraw");
        TabPageBean withdrawTab =new TabPageBean();
        withdrawTab.fragment = new UserCurrentRecordFragment();
        withdrawTab.fragment.setArguments(args1);
        withdrawTab.pageTitle = getResources().getString(R.string.current_invest_withdraw_record);
        withdrawTab.pageModuleId =2;
        beans.add(withdrawTab);




        final Bundle args2 = new Bundle();
        args2.putString("type", "earnings");
        TabPageBean earningsTab =new TabPageBean();
        earningsTab.fragment = new UserCurrentRecordFragment();
        earningsTab.fragment.setArguments(args2);
        earningsTab.pageTitle = getResources().getString(R.string.current_invest_earnings);
        earningsTab.pageModuleId =3;
        beans.add(earningsTab);

        // All three tabs are registered at once, after the list is complete.
        setTabPages(beans);
    }
}
