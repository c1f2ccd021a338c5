/*
 * Shows the user's accumulated earnings: a header with a formatted total, an adjustable title and
 * a tappable description link, above category rows bound by AmountAdapter. onCreateContentView
 * wires pull-to-refresh and calls initListView to build the header and adapter. doRequest sends
 * one earnings query, answered by a UserAccountEarningsEvent. proccessListResponse shows an error
 * or the content, then posts a TotalAmountUpdater that fills the header and list through this
 * fragment's package-visible fields.
 */
package com.quatatec.finance.ui.user.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.api.user.UserAccountEarningsEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.PullListView;
import com.quatatec.finance.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TotalAmountFragment extends BaseListFragment {

	private View footerView;
	private PullListView listView;
	private View headerView;

	/**
	 * Package-visible because TotalAmountUpdater writes to the adapter and both header text views.
	 */
	AmountAdapter adapter;
	TextView totalAmountText, unitText;

	/**
	 * Built on the first showDescriptionDialog call and reused afterwards;
	 * TotalAmountDismissListener closes it.
	 */
	Dialog descriptionDialog;
	
	private void initListView() {
		listView.setDivider(ContextCompat.getDrawable(mActivity,R.color.light_grey_line));
		listView.setVerticalScrollBarEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(1);

		headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_account_amount_container, null);
		
		totalAmountText = (TextView) headerView.findViewById(R.id.account_total_amount_textview);
		unitText = (TextView) headerView.findViewById(R.id.amount_text);
		// The default header label; TotalAmountUpdater replaces it only with a non-empty title
		// from the response.
		unitText.setText(mActivity.getString(R.string.wealth_amount_total_unit));
		headerView.findViewById(R.id.amount_click_content).setOnClickListener(new TotalAmountInfoClickListener(this));
		
		listView.addHeaderView(headerView);

		adapter = new AmountAdapter(getContext(),R.layout.activity_account_amount_adapter);
		listView.setAdapter(adapter);
	}

	

	/**
	 * The first call builds and stores the dialog; later calls reopen the same instance, so its
	 * text is fixed at first use.
	 */
	public void showDescriptionDialog() {
		if (descriptionDialog == null) {
			String msg = mActivity.getString(R.string.amount_income_description_product_sum);
			descriptionDialog = new DialogHelper.Builder().setBtn1(mActivity.getString(R.string.common_sure)).setBtnId1(R.string.common_sure).setAutoDismiss(false) 
			.setCancelable(true).setMsg(msg)
					.setTitle(mActivity.getString(R.string.amount_income_description)).setOnClickListener(new TotalAmountDismissListener(this)).show(getActivity());
		} else {
			descriptionDialog.show();
		}
	}

	@Override
	protected void doRequest(int pageIndex, int pageSize) {
		super.doRequest(pageIndex, pageSize);
		if (adapter.getCount() == 0) {
			getBaseViewContainer().showLoading();
		}
		
		UserApi.queryUserAccountEarnings(new ResponseEventDispatcher(
				new UserAccountEarningsEvent()));
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup parent, Bundle savedInstanceState) {
		View mContentView = inflater.inflate(
				R.layout.activity_account_amount_list, null);
		listView = (PullListView) mContentView.findViewById(R.id.listview);
		listViewWrap = new LoadMoreListViewWrap(listView);
		listViewWrap.setOnRefreshListener(refreshListener);
		getBaseViewContainer().setPullRefreshEnabled(true);

		// Needs listView set above, and creates the adapter that doRequest reads, so this must run
		// before the first request.
		initListView();
		return mContentView;
	}

	@Override
	public View onCreateOutsideContentView(
			IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
			ViewGroup parent, Bundle savedInstanceState) {
		if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
			footerView = inflater.inflate(R.layout.bottom_text, parent, false);
			footerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
			TextView tvBottomText = (TextView) footerView
					.findViewById(R.id.tv_botton_tip);
			String text = mActivity.getString(R.string.amount_coupon_frozen_tip);
			tvBottomText.setText(text);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			parent.addView(footerView, lp);
			footerView.setVisibility(View.GONE);
			return parent;
		}
		return null;
	}

	@Override
	public View onCreateTitle(ViewGroup parent) {
		View baseTitleView = new ViewStub(mActivity);
		return baseTitleView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(UserAccountEarningsEvent responseObj) {
		getBaseViewContainer().refresh();
		String msg = CommonUtils.getFormattedText(getActivity(), responseObj.state, responseObj.result);
		if (!TextUtils.isEmpty(msg)) {
			getBaseViewContainer().showError(msg);
		} else {
			Response proxy = (Response) responseObj.result;
			getBaseViewContainer().showContent();
			if (proxy != null && proxy.data != null) {
				// View.post defers the header and list update to a later main-thread pass, after
				// showContent.
				getBaseViewContainer().getRootView().post(new TotalAmountUpdater(this, proxy));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processConfig(XNAppTipConfigBean configBean) {
		if (!AppTipEvents.isTagMatch(this.logTag, configBean)) {
			return;
		}
	}
}
