/*
 * Shows the confirm-cash page built from a ConfirmOrderCashPageBean in the launching intent: a
 * header with the expected amount, one list row per order item, and a footer with the expected
 * time, refund text and next-step button. onInit checks login and the intent bean before building
 * any views, and finishes the activity when either is missing. onNextStep requires every row to be
 * agreed, then looks for an XN bank account with card status 5; without one it offers
 * authentication through AuthDialogClickListener, with one it opens ConfirmOrderCashActivity2.
 * ConfirmOrderClickListener reads orderCashPage and cashHelpLink, so both stay package-visible.
 */
package com.quatatec.finance.ui.ordercash;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageWrapBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.ordercash.adapter.OrderCashAdapter;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;

public class ConfirmOrderCashFragment2 extends BaseListFragment {
	/**
	 * AuthDialogClickListener matches these same values, 1 and 2, as literals, so they must change
	 * together.
	 */
	private static final int BTN_ID_WAIT_SEE = 1, BTN_ID_AUTH = 2;

	private TextView expectedAmountView, expectedTimeView, refundExplainView;

	private OrderCashAdapter adapter;

	public static ConfirmOrderCashFragment2 newInstance() {
		return new ConfirmOrderCashFragment2();
	}

	/**
	 * Fills the header and footer texts and wraps each order item in a type-1 row carrying the
	 * page's shared expected time and payment description; a null list gives an empty adapter.
	 */
	private void showData(ConfirmOrderCashPageBean data) {
		cashHelpLink = data.cashHelpLink;
		expectedAmountView.setText(FormatUtils.formatCurrency(true, data.expectedCashAmount));
		expectedTimeView.setText(data.expectedTime);

		// 到期退款规则
		refundExplainView.setText(getString(R.string.refund_explain, data.paymentDesc));

		ArrayList<ConfirmOrderCashPageBean.OrderCashItem> list = data.list;
		ArrayList<ConfirmOrderCashPageWrapBean> cashItems = new ArrayList<>();
		for (int i = 0; list != null && i < list.size(); i++) {
			ConfirmOrderCashPageBean.OrderCashItem item = list.get(i);

			if (item.usage != null && item.usage.size() > 0) {
				// The first usage option of each item starts selected.
				item.usage.get(0).selected = true;
			}
			ConfirmOrderCashPageWrapBean cashItem = new ConfirmOrderCashPageWrapBean();
			cashItem.type = 1;
			cashItem.orderCashItem = item;
			cashItem.expectedTime = data.expectedTime;
			cashItem.paymentDesc = data.paymentDesc;
			cashItems.add(cashItem);
		}
		adapter.setItems(cashItems);
		adapter.notifyDataSetChanged();
		listView.invalidate();
	}

	private void setupTitleBar() {

		getBaseViewContainer().setRightIcon(R.drawable.question);
		getBaseViewContainer().setCenterTitle(getString(R.string.title_confirm_order_cash));
		getBaseViewContainer().setRightIcon(R.drawable.fixed_ic_order_cash_issue);
		// clickListener tells this view apart by the id titlebar_tv_right and opens cashHelpLink.
		getBaseViewContainer().getRightTextView().setOnClickListener(clickListener);
	}

	/**
	 * One listener serves the title bar, the next-step button and the refund description, routing
	 * by view id.
	 */
	private final View.OnClickListener clickListener = new ConfirmOrderClickListener(this);

	ConfirmOrderCashPageBean orderCashPage;

	/**
	 * Returns false when not logged in (the activity is already finishing) or when the intent has
	 * no bean under the bean's class name.
	 */
	private boolean loadOrderFromIntent() {
		if (ensureLoggedIn())
			return false;
		orderCashPage = (ConfirmOrderCashPageBean) mActivity.getIntent()
				.getSerializableExtra(ConfirmOrderCashPageBean.class.getName());
		return orderCashPage != null;
	}

	/**
	 * @return 返回true则表示没有登录
	 */
	private boolean ensureLoggedIn() {
		// 检查登录信息是否存在，不存在则返回登录页
		if (AccountManager.getInstance().getUserInfo2() == null) {
			// A missing user clears all stored account data, opens login and finishes this screen.
			AccountManager.getInstance().clearAll();
			LoginActivity.start(mActivity);
			mActivity.finish();
			return true;
		} else {
			return false;
		}

	}

	String cashHelpLink;

	/**
	 * Example: with three rows of which two are agreed, agreeCount is 2, so the toast shows and
	 * nothing more happens. A null item list returns with no feedback.
	 */
	final void onNextStep() {
		ClickStatistics.recordClick("91021");

		ArrayList<ConfirmOrderCashPageWrapBean> wrapBeans = adapter.getItems();
		if (null == wrapBeans) {
			return;
		}
		int agreeCount = 0;
		for (int i = 0; i < wrapBeans.size(); i++) {
			if (wrapBeans.get(i).isLocalAgreeUrl) {
				agreeCount++;
			}
		}
		if (agreeCount != wrapBeans.size()) {
			Toast.makeText(mActivity, getString(R.string.u_not_agree_agreement_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		// userInfo is read before the check; ensureLoggedIn returns true exactly when it is null,
		// so it is non-null below.
		UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		if (ensureLoggedIn()) {
			return;
		}
		UserInfo.UserBankInfo payAccount = null;
		if (userInfo.bankAccounts != null) {
			for (int i = 0; i < userInfo.bankAccounts.size(); i++) {
				// Only the first account of type XN is considered.
				if ("XN".equals(userInfo.bankAccounts.get(i).accountType)) {
					payAccount = userInfo.bankAccounts.get(i);
					break;
				}
			}
		}
		// 判断 XN 账户是否已开通
		boolean hasBaoFu = payAccount != null && payAccount.cardStatus == 5;
		if (!hasBaoFu) {
			// 未开通则提示去认证
			new DialogHelper.Builder().setMsgGravity(Gravity.CENTER).setBtn1(mActivity.getString(R.string.wait_see))
					.setBtnId1(BTN_ID_WAIT_SEE).setBtn2(mActivity.getString(R.string.to_auth)).setBtnId2(BTN_ID_AUTH)
					.setMsg(mActivity.getString(R.string.ordercash_open_auth_tip)).setAutoDismiss(true)
					.setOnClickListener(new AuthDialogClickListener(this)).show(mActivity);
		} else {
			// 已开通则进入确认提现页
			ConfirmOrderCashActivity2.start(mActivity, orderCashPage);
		}

	}

	@Override
	public void onInit(View contentView) {
		// Runs before the intent check, so the title bar is set up even when the activity then
		// finishes.
		setupTitleBar();
		// 取得确认提现页面的信息
		boolean hasInfo = loadOrderFromIntent();
		if (!hasInfo)
			mActivity.finish();
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mActivity.isFinishing() || mActivity.isDestroyed()))
			;
		else {

			View view = View.inflate(mActivity, R.layout.fixed_item_confirm_order_cash_head, null);
			expectedAmountView = (TextView) view.findViewById(R.id.tv_expected_cash_amount);
			// Header and footer are added before setAdapter, which older ListView versions
			// require.
			listView.addHeaderView(view);
			View footView = View.inflate(mActivity, R.layout.fixed_item_footview_ordercash, null);
			footView.findViewById(R.id.btn_next_step).setOnClickListener(clickListener);
			footView.findViewById(R.id.tv_expire_refund_desc).setOnClickListener(clickListener);

			expectedTimeView = (TextView) footView.findViewById(R.id.tv_expected_time);
			refundExplainView = (TextView) footView.findViewById(R.id.tv_expire_refund);
			listView.addFooterView(footView);
			listView.setDivider(null);
			// Ten density-independent units in pixels; at density 2.0 this is 20 px.
			listView.setDividerHeight((int) (10 * getResources().getDisplayMetrics().density));
			adapter = new OrderCashAdapter(listView);
			setAdapter(adapter);
			// showData needs the adapter and all three text views, so it runs last.
			showData(orderCashPage);

		}
	}
}
