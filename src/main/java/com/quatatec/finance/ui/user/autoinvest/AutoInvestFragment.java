/*
 * Builds the two-tab auto-invest page, with renew and record tabs, and picks the starting tab from
 * the hosting activity's EXTRA_PAGE_TYPE. Later tab switches come from sticky KeyedTag events
 * posted by AutoInvestActivity and delivered on the main thread. A key that matches neither page
 * type leaves the current tab unchanged.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.http.HttpTypes.KeyedTag;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.ui.user.autoinvest.AutoInvestActivity.PageType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoInvestFragment extends BaseTabFragment {
    private List<TabPageBean> tabPages = new ArrayList<TabPageBean>();
    /**
     * Used both as each tab's pageModuleId and as the argument to showModulePage when that tab is
     * selected.
     */
    public static final int TAB_RENEW = 0;
    public static final int TAB_RECORD = 1;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void processListRefreshResponse(KeyedTag keyedTag) {
        String pageType = keyedTag.key;
        selectTab(pageType);
    }

    private void selectTab(String pageType) {
        // Comparing from the constant side lets a null page type fall through without selecting a
        // tab.
        if (PageType.TYPE_RENEW.equals(pageType)) {
            showModulePage(TAB_RENEW);
        } else if (PageType.TYPE_RECORD.equals(pageType)) {
            showModulePage(TAB_RECORD);
        }
    }

    @Override
    public void setupContent(View contentView) {
        // setup title
        setTitle(getResources().getString(R.string.auto_invest));
        TabPageBean renewPage = new TabPageBean();
        // Fully qualified because the renew tab uses a fragment with the same simple name from the
        // autoinvest2 package.
        renewPage.fragment = new com.quatatec.finance.ui.user.autoinvest2.AutoInvestFragment();
        renewPage.pageTitle = getActivity().getResources()
                .getString(R.string.auto_invest_renew);
        renewPage.pageModuleId = TAB_RENEW;
        tabPages.add(renewPage);

        TabPageBean recordPage = new TabPageBean();
        recordPage.fragment = new com.quatatec.finance.ui.user.autoinvest.record.AutoInvestRecordFragment();
        recordPage.pageTitle = getActivity().getResources()
                .getString(R.string.auto_invest_record);
        recordPage.pageModuleId = TAB_RECORD;
        tabPages.add(recordPage);
        
        // The initial tab is selected only after this call, once both pages are registered.
        setTabPages(tabPages);

        // 检测来源，跳转tab
        String pageType = mActivity.getIntent().getStringExtra(AutoInvestActivity.EXTRA_PAGE_TYPE);
        selectTab(pageType);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
    
}
