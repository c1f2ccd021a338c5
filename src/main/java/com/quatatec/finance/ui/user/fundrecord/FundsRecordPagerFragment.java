/*
 * Builds the funds record tab pager. It always creates the first and second tabs, and adds the
 * third (fund) tab only when the cached user info reports hasFundOpen. Each tab is a container
 * fragment created for its page index, and setupContent then shows the page from the arguments, or
 * the first page if there are none. Binding any tab dismisses the filter popups of every tab that
 * exists.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.BaseTabFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab页
 * 3:基金
 */
public class FundsRecordPagerFragment extends BaseTabFragment {

	/**
	 *
	 * @param pageIndex 初始显示的tab页
	 * @return A new instance of fragment FundsRecordPagerFragment.
	 */
	public static FundsRecordPagerFragment newInstance(
			@FundsRecordActivity.PageIndexParam int pageIndex) {
		FundsRecordPagerFragment fragment = new FundsRecordPagerFragment();
		Bundle args = new Bundle();
		args.putInt(FundsRecordActivity.PAGE_INDEX_KEY, pageIndex);
		fragment.setArguments(args);
		return fragment;
	}

	FundsRecordContainerFragment firstFragment;
	FundsRecordContainerFragment secondFragment;
	/**
	 * Stays null unless the user has the fund tab.
	 */
	FundsRecordContainerFragment thirdFragment;

	@Override
	public void setupContent(View view) {
		setTitle(getResources().getString(R.string.capital_record_title));
		List<TabPageBean> pages = new ArrayList<TabPageBean>();
		// The titles array needs a third entry only when the fund tab is added.
		String[] tabPageTitles = getResources().getStringArray(R.array.funds_record_tab_page_title);

		firstFragment = FundsRecordContainerFragment.newInstance(FundsRecordActivity.PAGE_INDEX_FIRST);
		// Each tab's module id equals its page index, so showModulePage can select a tab by page
		// index directly.
		pages.add(createTabPage(firstFragment, tabPageTitles[0], FundsRecordActivity.PAGE_INDEX_FIRST));
		secondFragment = FundsRecordContainerFragment.newInstance(FundsRecordActivity.PAGE_INDEX_SECOND);
		pages.add(createTabPage(secondFragment, tabPageTitles[1], FundsRecordActivity.PAGE_INDEX_SECOND));

		UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		if (userInfo != null && userInfo.hasFundOpen) {
			thirdFragment = FundsRecordContainerFragment.newInstance(FundsRecordActivity.PAGE_INDEX_THIRD);
			pages.add(createTabPage(thirdFragment, tabPageTitles[2], FundsRecordActivity.PAGE_INDEX_THIRD));
		}
		setTabPages(pages);
		showModulePage(getArguments() != null ? getArguments().getInt(FundsRecordActivity.PAGE_INDEX_KEY) : FundsRecordActivity.PAGE_INDEX_FIRST);
	}

	@NonNull
	private TabPageBean createTabPage(BaseFragment fragment, String pageTitle, int pageModuleId) {
		TabPageBean page = new TabPageBean();
		page.fragment = fragment;
		page.pageTitle = pageTitle;
		page.pageModuleId = pageModuleId;
		return page;
	}

    @Override
    public void onTabPageBind(TabPageBean tabPage) {
		// The first two fragments are always set by setupContent; the third needs a null check
		// because it exists only for fund users.
		firstFragment.dismissPopups();
		secondFragment.dismissPopups();
		if (thirdFragment != null) {
			thirdFragment.dismissPopups();
		}
    }
}
