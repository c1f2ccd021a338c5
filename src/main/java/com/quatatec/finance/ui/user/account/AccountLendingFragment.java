/*
 * Shows the user's lending records as a pull-to-refresh list under a header with a
 * registration-date field and an earnings field. onCreateContentView finds the list, wires refresh
 * and calls initHeader, which builds the header and the adapter. doRequest then fires one
 * account-lendings query, and its result comes back as a BankResponse18 event.
 * proccessListResponse runs on the main thread, shows either an error message or the content, and
 * posts a LendingInfoUpdater on the root view when the response carries data.
 */
package com.quatatec.finance.ui.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.PullListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLendingFragment extends BaseListFragment {

	/**
	 * Package-visible, so other classes in this package can reach the adapter and the two header
	 * text views.
	 */
	LendingAdapter adapter;
	TextView registDateText, earnMoneyText;

	private PullListView listView;
	private View headerView;

	private void initHeader() {
		listView.setVerticalScrollBarEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(0);

		// Inflated with a null parent, so the header root's own layout_* attributes are dropped
		// and the list applies its defaults.
		headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_account_lendings_header, null);
		registDateText = (TextView) headerView
				.findViewById(R.id.account_regist_date);
		earnMoneyText = (TextView) headerView
				.findViewById(R.id.account_earn_money);
		
		listView.addHeaderView(headerView);

		adapter = new LendingAdapter(getContext());
		listView.setAdapter(adapter);
	}

	@Override
	protected void doRequest(int pageIndex, int pageSize) {
		super.doRequest(pageIndex, pageSize);
		if (adapter.getCount() == 0) {
			getBaseViewContainer().showLoading();
		}
		UserApi.queryUserAccountLendings(new ResponseEventDispatcher(
				new BankCardEvents.BankResponse18()));
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup parent, Bundle savedInstanceState) {
		View mContentView = inflater.inflate(
				R.layout.activity_account_lending_list, null);
		listView = (PullListView) mContentView.findViewById(R.id.listview);
		listViewWrap = new LoadMoreListViewWrap(listView);
		listViewWrap.setOnRefreshListener(refreshListener);
		getBaseViewContainer().setPullRefreshEnabled(true);

		// Must run after listView is assigned above, and before any doRequest, which reads the
		// adapter created in initHeader.
		initHeader();
		return mContentView;
	}

	@Override
	public View onCreateTitle(ViewGroup parent) {
		View baseTitleView = new ViewStub(mActivity);
		return baseTitleView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(BankCardEvents.BankResponse18 responseObj) {
		getBaseViewContainer().refresh();
		String msg = CommonUtils.getFormattedText(getActivity(), responseObj.state, responseObj.result);
		if (!TextUtils.isEmpty(msg)) {
			getBaseViewContainer().showError(msg);
		} else {
			Response proxy = (Response) responseObj.result;
			getBaseViewContainer().showContent();
			if (proxy != null && proxy.data != null) {
				getBaseViewContainer().getRootView().post(new LendingInfoUpdater(this, proxy));
			}
		}
	}
}
