/*
 * Tab host with two pages: the records list in UserInvestTreasureFragment and the prize records in
 * UserPrizeRecordFragment. Each page gets an empty argument Bundle and a module id of 1 or 2.
 * setupContent builds the title, a right-hand title-bar link and the tabs, then selects the
 * initial tab from the tabType given to the constructor. A main-thread EventBus subscriber opens a
 * web page from the config's tzdbInfoUrl when the event matches this fragment's tag.
 */
package com.quatatec.finance.ui.tzdb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInvestTreasureGroupFragment extends BaseTabFragment {

    /**
     * Only TAB_RECORDS is visible outside this class. Callers can still pass the raw string
     * "AWARDS".
     */
    public static final String TAB_RECORDS = "RECORDS";
    private static final String TAB_AWARDS = "AWARDS";
    private String tabType;


    /**
     * tabType is not stored in the arguments, so a fragment built by the system through the no-arg
     * constructor has a null tabType.
     */
    public UserInvestTreasureGroupFragment(String string) {
        tabType = string;

    }

    public UserInvestTreasureGroupFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupContent(View v) {
        // The view passed in must contain titlebar_tv_right, or the calls below throw
        // NullPointerException.
        TextView moreTextView = (TextView) v.findViewById(R.id.titlebar_tv_right);
        moreTextView.setVisibility(View.VISIBLE);
        moreTextView.setText(getResources().getString(R.string.about_raiders));
        moreTextView.setOnClickListener(new AboutRaidersClickListener(this));
        final String title = getResources().getString(R.string.treasure_index);
        setTitle(title);
        // The order of this list sets the tab indices: records are index 0 and awards are index 1,
        // matching selectTab.
        List<TabPageBean> tabPages = new ArrayList<>();
        Bundle recordsBundle = new Bundle();
        TabPageBean recordsPage = new TabPageBean();
        recordsPage.fragment = new UserInvestTreasureFragment();
        recordsPage.fragment.setArguments(recordsBundle);
        recordsPage.pageTitle = getResources().getString(R.string.treasure_record);
        recordsPage.pageModuleId = 1;
        tabPages.add(recordsPage);

        Bundle awardsBundle = new Bundle();
        TabPageBean awardsPage = new TabPageBean();
        awardsPage.fragment = new UserPrizeRecordFragment();
        awardsPage.fragment.setArguments(awardsBundle);
        awardsPage.pageTitle = getResources().getString(R.string.treasure_prize_record);
        awardsPage.pageModuleId = 2;
        tabPages.add(awardsPage);

        setTabPages(tabPages);
        // Must run after setTabPages, because the indices it selects refer to those pages.
        selectTab();
    }

    public void selectTab() {
        //判断要选哪个headTab
        if (TAB_RECORDS.equals(tabType)) {
            setCurrentTab(0);
        } else if (TAB_AWARDS.equals(tabType)) {
            setCurrentTab(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        // TAG is not declared in this class. It is the inherited tag that the event must match
        // before a page opens.
        if (AppTipEvents.isTagMatch(TAG, configBean)) {
            openTzdbInfo(configBean);
        }
    }

    private void openTzdbInfo(XNAppTipConfigBean configBean) {
        String tizhenghubaoyouUrl = configBean.tzdbInfoUrl;
        // The page opens with the about_raiders string as its title.
        WebActivity.startMe(getActivity(), getActivity().getString(R.string.about_raiders), tizhenghubaoyouUrl);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFragmentSelected(BaseFragment fragment) {
        super.onFragmentSelected(fragment);
        // Only logs after the base selection handling.
        Logger.debug("", "UserInvestTreasureGroupFragment--------onIntoPage-----");
    }

}
