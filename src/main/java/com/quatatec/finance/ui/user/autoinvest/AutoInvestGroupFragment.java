/*
 * Builds a two-tab page: a renew list first, then a record list. It opens the tab named by the
 * page type in the host activity's intent. Afterwards it switches tabs whenever a sticky
 * PageTypeEvent is delivered on the main thread.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.ui.user.autoinvest.record.AutoInvestRecordListFragment;
import com.quatatec.finance.ui.user.autoinvest.renew.RenewListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoInvestGroupFragment extends BaseTabFragment {

    /**
     * TAB_RENEW and TAB_RECORD equal the positions at which the two tabs are added below.
     */
    private List<TabPageBean> tabs = new ArrayList<TabPageBean>();

    // 续投
    public static final int TAB_RENEW = 0;
    // 续投记录
    public static final int TAB_RECORD = 1;

    @Override
    public void setupContent(View rootView) {
        setTitle(getResources().getString(R.string.auto_invest));

        TabPageBean tab1 = new TabPageBean();
        tab1.fragment = new RenewListFragment();
        tab1.pageTitle = getActivity().getResources().getString(R.string.auto_invest_renew);
        tab1.pageModuleId = TAB_RENEW;
        tabs.add(tab1);

        TabPageBean tab2 = new TabPageBean();
        tab2.fragment = new AutoInvestRecordListFragment();
        tab2.pageTitle = getActivity().getResources().getString(R.string.auto_invest_record);
        tab2.pageModuleId = TAB_RECORD;
        tabs.add(tab2);

        setTabPages(tabs);
        // This runs after setTabPages, so the requested tab already exists when it is selected.
        selectTab(mActivity.getIntent().getStringExtra(AutoInvestGroupActivity.EXTRA_PAGE_TYPE));
    }

    /**
     * equals is called on the constant, so a null or unknown pageType matches neither branch and
     * leaves the tab unchanged.
     */
    private void selectTab(String pageType) {
        //如果指定的type,不为空,则跳转到指定的tab
        if (AutoInvestGroupActivity.PageTypes.RENEW_TYPE.equals(pageType)) {
            setCurrentTab(TAB_RENEW);
        } else if (AutoInvestGroupActivity.PageTypes.RECORD_TYPE.equals(pageType)) {
            setCurrentTab(TAB_RECORD);
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * 切换到事件指定的tab
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void processListRefreshResponse(final ListRefreshEvents.PageTypeEvent pageTypeEvent) {
        selectTab(pageTypeEvent.pageType);
    }
}
