/*
 * Builds a two-tab detail screen for one monthly product, with the base class's title bar hidden.
 * Tab 1 shows the given url in a WebFragment wrapped by PaddingTopFragment. Tab 2 lists the
 * investment records for productCode.
 */
package com.quatatec.finance.ui.user.invest;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.PaddingTopFragment;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

public class UserMonthlyDetailGroupFragment extends BaseTabFragment {

    /**
     * The values are stored for setupContent to use when the tabs are built. They are not saved in
     * arguments, so a fragment made through a no-argument path would not have them.
     */
    public UserMonthlyDetailGroupFragment(String productCode, String title, String url) {
        this.productCode = productCode;
        this.url = url;
        this.title = title;
    }

    public String productCode;
    private String url;
    private String title;

    @Override
    public void setupContent(View v) {
        // Hidden because this screen has no title bar of its own.
        setTitleBarVisibility(View.GONE);
        List<TabPageBean> tabs = new ArrayList<>();
        BaseFragment fragment;

        TabPageBean tabPageBean;
        tabPageBean = new TabPageBean();
        WebFragment webFragment = new WebFragment();
        // The web page must be given its url before it is wrapped and added as a tab.
        webFragment.init(url);
        fragment = new PaddingTopFragment(webFragment);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getString(R.string.user_monthly_product_detail);
        tabPageBean.pageModuleId = 1;
        tabs.add(tabPageBean);
        tabPageBean = new TabPageBean();
        // productCode is passed to the record tab's constructor, which uses it on every page
        // request.
        fragment = new UserMonthlyInvestmentRecordTabFragment(productCode);
        tabPageBean.fragment = fragment;
        tabPageBean.pageTitle = getString(R.string.user_monthly_investment);
        tabPageBean.pageModuleId = 2;
        tabs.add(tabPageBean);
        setTabPages(tabs);
    }
}
