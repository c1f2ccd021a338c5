/*
 * Builds the performance-rank screen from six rank fragments, one per tab page, each tagged with a
 * module id. setupContent sets the title, fills the page list and hands it to setTabPages.
 * onTabPageBind maps the bound page's module id to a click-statistics code. Tab order follows the
 * order in which pages are added, not the numeric order of the module ids.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金排行榜
 */

public class RankTabsFragment extends BaseTabFragment {

    /**
     * Module ids stored in pageModuleId; their only use is to pick the statistics code in
     * onTabPageBind, so each must stay distinct and match a case there.
     */
    private static final int TYPE_CARD = 1;
    private static final int TYPE_MONEY = 2;
    private static final int TYPE_INDEX = 3;
    private static final int TYPE_MIX = 4;
    private static final int TYPE_STOCK = 5;
    private static final int TYPE_QDII = 6;

    /**
     * Each field keeps the same fragment instance that its tab page holds.
     */
    private CardRankFragment cardFragment;
    private MoneyRankFragment moneyFragment;
    private IndexRankFragment indexFragment;
    private MixRankFragment mixFragment;
    private FundRankZeroFragment stockFragment;
    private FundRankSixFragment qdiiFragment;

    @Override
    public void setupContent(View contentView) {
        setTitle(getString(R.string.performanceranck));
        // Pages are added as mix, card, money, stock, index, QDII; this list order is the
        // on-screen order, so moving a block moves its tab.
        List<TabPageBean> tabs = new ArrayList<TabPageBean>();

        //混合型基金排行
        TabPageBean mixPage = new TabPageBean();
        // Each fragment is created here once and stored both in its field and in its page.
        mixFragment = new MixRankFragment();
        mixPage.fragment = mixFragment;
        mixPage.pageTitle = getString(R.string.mixtype);
        mixPage.pageModuleId = TYPE_MIX;
        tabs.add(mixPage);

        TabPageBean cardPage = new TabPageBean();
        cardFragment = new CardRankFragment();
        cardPage.fragment = cardFragment;
        cardPage.pageTitle = getString(R.string.cardtype);
        cardPage.pageModuleId = TYPE_CARD;
        tabs.add(cardPage);

        //货币基金排行
        TabPageBean moneyPage = new TabPageBean();
        moneyFragment = new MoneyRankFragment();
        moneyPage.fragment = moneyFragment;
        moneyPage.pageTitle = getString(R.string.moneytype);
        moneyPage.pageModuleId = TYPE_MONEY;
        tabs.add(moneyPage);

        TabPageBean stockPage = new TabPageBean();
        stockFragment = new FundRankZeroFragment();
        stockPage.fragment = stockFragment;
        stockPage.pageTitle = getString(R.string.stocktype);
        stockPage.pageModuleId = TYPE_STOCK;
        tabs.add(stockPage);

        TabPageBean indexPage = new TabPageBean();
        indexFragment = new IndexRankFragment();
        indexPage.fragment = indexFragment;
        indexPage.pageTitle = getString(R.string.indextype);
        indexPage.pageModuleId = TYPE_INDEX;
        tabs.add(indexPage);

        //qdii基金排行
        TabPageBean qdiiPage = new TabPageBean();
        qdiiFragment = new FundRankSixFragment();
        qdiiPage.fragment = qdiiFragment;
        qdiiPage.pageTitle = getString(R.string.qdiitype);
        qdiiPage.pageModuleId = TYPE_QDII;
        tabs.add(qdiiPage);

        // Called only once the list is complete, so the base class gets all six pages together.
        setTabPages(tabs);
    }

    @Override
    public void onTabPageBind(TabPageBean tabPageBean) {
        // An id with no case records nothing; for example, a page added with module id 7 would
        // bind without a statistics call.
        switch (tabPageBean.pageModuleId) {
            case TYPE_MIX:
                ClickStatistics.recordClick("90034");
                break;
            case TYPE_CARD:
                ClickStatistics.recordClick("90035");
                break;
            case TYPE_MONEY:
                ClickStatistics.recordClick("90036");
                break;
            case TYPE_STOCK:
                ClickStatistics.recordClick("90037");
                break;
            case TYPE_INDEX:
                ClickStatistics.recordClick("90038");
                break;
            case TYPE_QDII:
                ClickStatistics.recordClick("90039");
                break;
        }
    }

    @Override
    protected boolean shouldShowTabs() {
        return false;
    }

    @Override
    protected int getTabIndicatorHeight() {
        return 50;
    }
}
