/*
 * Hosts two tabs, the TreasureRecordFragment purchase list and the PrizeRecordFragment, and picks
 * the opening tab from the PARAM_TYPE argument read in onCreate. setupContent wires the title-bar
 * action, builds the tab pages and then selects the tab, so onCreate must have run first. The
 * rules web page opens by two routes: the title-bar click chain through AboutRaidersClickListener,
 * or an XNAppTipConfigBean arriving on the EventBus whose tag matches this fragment.
 */
package com.quatatec.finance.ui.awards;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 夺宝首页
 */
public class TreasureGroupFragment extends BaseTabFragment {

    public static final String PARAM_TYPE_KEY = "PARAM_TYPE";

    public static final String TYPE_RECORDS = "RECORDS";

    private static final String TYPE_AWARDS = "AWARDS";

    /**
     * Stays null when no arguments are given; applyTabWidth then selects no tab.
     */
    private String pageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            pageType = getArguments().getString(PARAM_TYPE_KEY);
        }
    }

    @Override
    public void setupContent(View view) {

        TextView mTextView = (TextView) view.findViewById(R.id.titlebar_tv_right);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(getResources().getString(R.string.about_raiders));
        // The click starts the executor chain instead of opening the page directly, so the URL is
        // read from ConfigStore at click time.
        mTextView.setOnClickListener(new AboutRaidersClickListener(this));

        setTitle(getResources().getString(R.string.treasure_index));

        List<TabPageBean> tabPages = new ArrayList<>();
        Bundle recordArgs = new Bundle();
        TabPageBean recordPage = new TabPageBean();
        recordPage.fragment = new TreasureRecordFragment();
        recordPage.fragment.setArguments(recordArgs);
        recordPage.pageTitle = getResources().getString(R.string.treasure_record);
        // The order of adding gives the tab indices that applyTabWidth uses: this page is index 0
        // and the prize page is index 1.
        recordPage.pageModuleId = 1;
        tabPages.add(recordPage);

        Bundle prizeArgs = new Bundle();
        TabPageBean prizePage = new TabPageBean();
        prizePage.fragment = new PrizeRecordFragment();
        prizePage.fragment.setArguments(prizeArgs);
        prizePage.pageTitle = getResources().getString(R.string.treasure_prize_record);
        prizePage.pageModuleId = 2;
        tabPages.add(prizePage);

        setTabPages(tabPages);
        // Must follow setTabPages, since it selects tabs by their index in that list.
        applyTabWidth();
    }

    @Override
    protected void onFragmentSelected(BaseFragment fragment) {
        Logger.d("","UserInvestTreasureGroupFragment--------onIntoPage-----");
    }

    /**
     * Selects the opening tab despite its name: "RECORDS" gives index 0, "AWARDS" gives index 1,
     * and any other value, null included, selects nothing. equals is called on the constant, so a
     * null pageType does not throw.
     */
    public void applyTabWidth() {
        if (TYPE_RECORDS.equals(pageType)) {
            setCurrentTab(0);
        } else if (TYPE_AWARDS.equals(pageType)) {
            setCurrentTab(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void openTzdbInfo(XNAppTipConfigBean bean) {
        String tzdbInfoUrl = bean.tzdbInfoUrl;
        WebActivity.startMe(getActivity(), getActivity().getString(R.string.about_raiders), tzdbInfoUrl);
    }


    /**
     * EventBus delivers this on the main thread, so starting WebActivity needs no handler post.
     * Beans whose tag does not match this fragment's TAG are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        if (AppTipEvents.isTagMatch(TAG, bean)) {
            openTzdbInfo(bean);
        }
    }
}
