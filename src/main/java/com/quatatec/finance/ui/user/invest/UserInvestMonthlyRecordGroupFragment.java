/*
 * Builds the three tabs of the monthly record screen: invest, withdraw and earnings. Each tab is a
 * new UserMonthlyRecordFragment. Its argument bundle carries the record type under TYPE_KEY, and
 * the fragment reads that type when it creates its view. The screen title and the three page beans
 * are set here, and then all three beans are passed to setTabPages together.
 */
package com.quatatec.finance.ui.user.invest;

import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class UserInvestMonthlyRecordGroupFragment extends BaseTabFragment {

    @Override
    public void setupContent(View contentView) {
        getActivity().getIntent().getStringExtra(UserMonthlyProjectRecordActivity.PRODUCT_NAME_KEY);
        setTitle(getResources().getString(R.string.current_user_asset_record));
        List<TabPageBean> beans = new ArrayList<TabPageBean>();
        Bundle bundle1 = new Bundle();
        // The type string in the bundle is the only thing that makes the three fragments differ.
        // It selects both the adapter layout and the type sent with each record request.
        bundle1.putString(UserMonthlyRecordFragment.TYPE_KEY, UserMonthlyRecordFragment.TYPE_INVEST);
        TabPageBean bean1 = new TabPageBean();
        bean1.fragment = new UserMonthlyRecordFragment();
        bean1.fragment.setArguments(bundle1);
        bean1.pageTitle = getResources().getString(R.string.current_invest_invest_record);
        // Module ids are 1, 2 and 3, in the order the beans are added to the list.
        bean1.pageModuleId = 1;
        beans.add(bean1);
        Bundle bundle2 = new Bundle();
        bundle2.putString(UserMonthlyRecordFragment.TYPE_KEY, UserMonthlyRecordFragment.TYPE_WITHDRAW);
        TabPageBean bean2 = new TabPageBean();
        bean2.fragment = new UserMonthlyRecordFragment();
        bean2.fragment.setArguments(bundle2);
        bean2.pageTitle = getResources().getString(R.string.current_invest_withdraw_record);
        bean2.pageModuleId = 2;
        beans.add(bean2);

        Bundle bundle3 = new Bundle();
        bundle3.putString(UserMonthlyRecordFragment.TYPE_KEY, UserMonthlyRecordFragment.TYPE_EARNINGS);
        TabPageBean bean3 = new TabPageBean();
        bean3.fragment = new UserMonthlyRecordFragment();
        bean3.fragment.setArguments(bundle3);
        bean3.pageTitle = getResources().getString(R.string.current_invest_earnings);
        bean3.pageModuleId = 3;
        beans.add(bean3);
        // The tabs are registered only after all three beans are in the list, so the base class
        // receives the full set in one call.
        setTabPages(beans);
    }
}
