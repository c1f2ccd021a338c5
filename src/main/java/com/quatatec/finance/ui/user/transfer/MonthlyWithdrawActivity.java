/*
 * Runs the withdraw screen for a monthly investment plan. MonthlyWithdrawViewCallback binds the
 * views and calls initData, which reads the product item and parent title. requestPreData then
 * asks for the withdrawable amount and expected date; the reply arrives as a BankCall147 event and
 * bindData shows it. Submitting passes through SubmitClickListener, checkInput, a confirm dialog
 * and submitWithdraw, and the BankCall139 reply goes to proccessListResponse. A successful submit
 * opens the result page with REQUEST_CODE, and returning from it makes this screen report
 * RESULT_OK to its caller and close.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.EarnwayProductBean;
import com.quatatec.finance.core.api.model.PreEarnwayWithdrawBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall139;
import com.quatatec.finance.core.http.BankCardEvents.BankCall147;
import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每月定投计划提现界面
 */
@NBSInstrumented
public class MonthlyWithdrawActivity extends BaseActivity implements TraceFieldInterface {

	private IBaseViewCallback viewCallback = new MonthlyWithdrawViewCallback(
			this);

	View.OnClickListener submitClickListener = new SubmitClickListener(this);

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}
	
	TextView totalAmountView;

	XNInputRelativeLayout amountInput;

	XNInputRelativeLayout tradePwdInput;

	TextView dateTipView;

	TextView explainView;

	TextView titleTipView;

	Button submitButton;

	TextView remainAmountView;

	public static final String PARAM_PARENT_TITLE = "param_parent_title";

	private EarnwayProductBean.EarnwayProductItem productItem;

	private LoadingHelper loadingHelper;

	private static final int REQUEST_CODE = 100;

	/**
	 * Pre-withdraw reply saved by bindData; checkInput reads its remaining amount and the success
	 * branch reads its expected date.
	 */
	private PreEarnwayWithdrawBean withdrawInfo;

	private long investId;// 投资ID
	private long productId;// 产品ID
	private double submitAmount;// 提现金额

	/**
	 * First the arrival-date tip from bindData, shown in the confirm dialog; after a successful
	 * submit it becomes the success tip for the result page.
	 */
	private String resultMessage;

	/**
	 * Set by NetworkErrorCallback2 and used as the message of the failure result page.
	 */
	String failMessage;

	String parentTitle;

	/**
	 * Shows the set-password prompt only when user info exists and has no trade password; with no
	 * user info nothing happens.
	 */
	private void checkTransPassword() {
		UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		if (userInfo != null) {
			if (!userInfo.hasTransPassword)
				showTradePasswordDialog(getString(R.string.withdraw_setting_trans_pwd_tip));
		}
	}

	public static final String KEY_SUBMIT_AMOUNT = "submitAmount";// 提现金额

	public static void start(Fragment fragment,
			EarnwayProductBean.EarnwayProductItem item, String parentTitle,
			int requestCode) {
		Intent intent = new Intent(fragment.getActivity(),
				MonthlyWithdrawActivity.class);
		// The item is stored under its class name, the same key initData uses to read it back.
		intent.putExtra(EarnwayProductBean.EarnwayProductItem.class.getName(), item);
		intent.putExtra(PARAM_PARENT_TITLE, parentTitle);
		fragment.startActivityForResult(intent, requestCode);
	}

	private void setHtmlText(TextView textView, String content) {
		textView.setText(Html.fromHtml(content));

		// The HTML is rendered first, then TextSpanUtils re-wraps the text with links opened
		// through WebLinkOpener. LinkMovementMethod makes the links clickable, and the transparent
		// highlight hides the tap highlight.
		Spannable spannable = TextSpanUtils.applyLinks(
				(SpannedString) textView.getText(), new WebLinkOpener(this));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannable);
		textView.setHighlightColor(getResources().getColor(
				android.R.color.transparent));
	}

	// 绑定固定文本信息
	private void bindData(PreEarnwayWithdrawBean result) {
		getBaseViewContainer().showContent();
		this.withdrawInfo = result;
		// A blank expected date leaves the date tip and resultMessage untouched. Otherwise the
		// server time, in yyyy-MM-dd HH:mm:ss form, is reformatted as month and day.
		if (!StringUtils.isBlank(result.expectedDate)) {
			resultMessage = getString(
					R.string.monthly_withdraw_result_date_tip, FormatUtils
							.formatDate(
									FormatUtils.parseDate(result.expectedDate,
											"yyyy-MM-dd HH:mm:ss"),
									getString(R.string.date_format_month_day)));
			dateTipView.setText(resultMessage);
		}
		// Zero or less disables submit. Because 0 is also below 100, the next check fills in the
		// formatted 0 and locks the field.
		if (withdrawInfo.remainWithdrawAmount <= 0) {
			submitButton.setEnabled(false);
		}

		// Below 100 the amount is not editable. For example, a remaining 80 is written into the
		// field as formatted money and the field is disabled, so only that full amount can be
		// submitted.
		if (withdrawInfo.remainWithdrawAmount < 100) {
			amountInput.setText(FormatUtils
					.formatMoney(result.remainWithdrawAmount));
			amountInput.setEnabled(false);
		}

		// With tips, the title and the HTML explanation are both shown. Without tips, both are
		// made INVISIBLE, which keeps their layout space, unlike GONE.
		if (!TextUtils.isEmpty(withdrawInfo.withdrawTips)) {
			titleTipView.setVisibility(View.VISIBLE);
			explainView.setVisibility(View.VISIBLE);
			setHtmlText(explainView, withdrawInfo.withdrawTips);
		} else {
			titleTipView.setVisibility(View.INVISIBLE);
			explainView.setVisibility(View.INVISIBLE);
		}

		totalAmountView.setText(Html.fromHtml(getString(
				R.string.monthly_withdraw_total_amount,
				FormatUtils.formatCurrency(true,
						withdrawInfo.remainWithdrawAmount))));
		amountInput.setHint(getString(R.string.monthly_withdraw_max_amount,
				FormatUtils.formatCurrency(true,
						withdrawInfo.remainWithdrawAmount)));
		remainAmountView.setVisibility(View.GONE);
	}

	/**
	 * 展示提示框
	 * 
	 */
	private void showTradePasswordDialog(String tip) {
		// Button ids 1 and 2 match the cases DialogOkListener handles. Cancelling the dialog goes
		// to DialogCancelListener instead.
		DialogHelper.Builder builder = new DialogHelper.Builder();
		builder.setAutoDismiss(true).setBtnId1(1)
				.setBtnId2(2)
				.setBtn1(getString(R.string.common_cancel)).//
				setBtn2(getString(R.string.common_setting)).setMsg(tip);
		builder.setOnClickListener(new DialogOkListener(this));
		builder.setOnCancelListener(new DialogCancelListener(this));
		DialogHelper.showDialog(this, builder);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the success SubmitResultActivity starts with REQUEST_CODE. Its result, whatever the
		// resultCode, reports OK to the caller and closes the screen.
		if (requestCode == REQUEST_CODE) {
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	/**
	 * Returns false and finishes when no product item was passed, so the view callback skips the
	 * first load. parentTitle is read before requestServiceCall, so NetworkErrorCallback2 finds it
	 * set when it builds failMessage.
	 */
	boolean initData() {
		Intent intent = getIntent();
		productItem = (EarnwayProductBean.EarnwayProductItem) intent
				.getSerializableExtra(EarnwayProductBean.EarnwayProductItem.class.getName());
		parentTitle = intent.getStringExtra(PARAM_PARENT_TITLE);
		if (productItem == null) {
			finish();
			return false;
		} else {
			ServiceCallHolder
					.requestServiceCall(new NetworkErrorCallback2(this));

			investId = productItem.investId;
			productId = productItem.productId;
			getBaseViewContainer().setCenterTitle(
					getString(R.string.monthly_withdraw_title, parentTitle));
			// loadingHelper exists only after this succeeds, and submitWithdraw and
			// proccessListResponse both use it.
			loadingHelper = new LoadingHelper();
			checkTransPassword();
		}
		return true;
	}

	/**
	 * 请求提取前的数据
	 */
	void requestPreData() {
		// The reply comes back as a BankCall147 event, handled by processPreDataResponse.
		BankCall147 bankCall147 = new BankCall147();
		ResponseEventDispatcher<BankCall147> dispatcher = new ResponseEventDispatcher<BankCall147>(
				bankCall147);
		UserApi.queryPreEarnwayWithdraw(investId, dispatcher);
	}

	private void showConfirmDialog() {
		// Button 2 (sure) is the id ConfirmDialogListener acts on. A null resultMessage, left when
		// the expected date was blank, gives an empty message.
		DialogHelper.Builder builder = new DialogHelper.Builder();
		builder.setBtn1(getString(R.string.common_cancel))
				.setTitle("提取到账时间确认").setBtnId1(1)
				.setBtn2(getString(R.string.common_sure))
				.setBtnId2(2)
				.setMsg(resultMessage == null ? "" : resultMessage);
		builder.setOnClickListener(new ConfirmDialogListener(this));
		DialogHelper.showDialog(this, builder);
	}

	/**
	 * 提交提取操作
	 */
	void submitWithdraw() {
		// The amount is parsed again from the field, since checkInput only validates it and does
		// not keep it.
		final double submitAmount = NumberParser.parseDouble(amountInput
				.getText().toString());
		final String payPass = tradePwdInput.getInputValue();
		loadingHelper.showDialog(this, false,
				getResources().getString(R.string.loading_comit));
		BankCall139 bankCall139 = new BankCall139();
		// The amount travels in the call's tag as a boxed Double, so the response handler knows
		// what was sent.
		bankCall139.tag = submitAmount;
		ResponseEventDispatcher<BankCall139> dispatcher = new ResponseEventDispatcher<BankCall139>(
				bankCall139);
		TransactionApi.submitWithdrawRecord(productId, investId, submitAmount,
				payPass, dispatcher);
	}

	/**
	 * 校验输入的金额和交易密码
	 */
	private boolean checkInput() {
		// Checks run in order and stop at the first failure with a toast: empty text, a parse
		// result of -1, zero, more than the remaining amount, empty password, then no network. For
		// example, 150 against a remaining 120 fails the limit check.
		String amountText = amountInput.getText().toString();
		if (TextUtils.isEmpty(amountText)) {
			ToastUtil.showToast(getString(R.string.current_withdraw_input_amount_tip));
			return false;
		}
		double amount = NumberParser.parseDouble(amountText);
		if (amount == -1) {
			ToastUtil.showToast(getString(R.string.current_withdraw_exception_tip), this);
			return false;
		}
		if (amount == 0) {
			ToastUtil.showToast(getString(R.string.current_withdraw_zero_tip), this);
			return false;
		}
		if (amount > withdrawInfo.remainWithdrawAmount) {
			ToastUtil.showToast(getString(R.string.current_withdraw_max_amount2,
					FormatUtils.formatCurrency(true,
							withdrawInfo.remainWithdrawAmount)));
			return false;
		}
		if (TextUtils.isEmpty(tradePwdInput.getText().toString())) {
			ToastUtil.showToast(getString(R.string.input_tradepass_tip));
			return false;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(getString(R.string.err_net_tip), this);
			return false;
		}
		return true;
	}

	void onSubmitClick(View view) {
		if (checkInput()) {
			showConfirmDialog();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(BankCall139 bankCall139) {
		// The loading dialog is dismissed before the finishing check, so it is closed even when
		// the screen is going away. The tag cast relies on submitWithdraw having stored a Double.
		loadingHelper.dismissDialog();
		int state = bankCall139.state;
		Object result = bankCall139.result;
		final int type = bankCall139.type;
		double submitAmount = (Double) bankCall139.tag;
		if (isFinishing()) {
			return;
		}
		// A state of 200 with a result is examined as a Response. A reply that is not a success
		// shows its message, or a generic error if the message is empty.
		if (state == 200 && result != null) {
			Response retResult = (Response) result;
			if (!retResult.isSuccess()) {
				ToastUtil.showToast(
						TextUtils.isEmpty(retResult.message) ? getString(R.string.common_unknow_error)
								: retResult.message, this);
			} else {
				this.submitAmount = submitAmount;
				// On success the amount is kept and the success tip is built from the expected
				// date of the pre-withdraw data. The result page starts with REQUEST_CODE, so
				// returning from it reaches onActivityResult.
				resultMessage = getString(
						R.string.monthly_withdraw_result_success_tip, FormatUtils
								.formatDate(
										FormatUtils.parseDate(
												withdrawInfo.expectedDate,
												"yyyy-MM-dd HH:mm:ss"),
										getString(R.string.date_format_month_day)));
				// 展示处理中队话框
				SubmitResultActivity.start(
						this,
						getString(R.string.current_withdraw_title,
								productItem.name),
						getString(R.string.current_withdraw_suc_tip),
						resultMessage, 0, null, null, null, null, null, 0, REQUEST_CODE);
			}
		} else {
			// State 2 with any type other than 1000 opens the failure result page with failMessage
			// and request code 0, so returning from it leaves this screen open. Every other
			// failure only shows a toast chosen by state.
			if (type != 1000 && state == 2) {
				SubmitResultActivity.start(this, getString(R.string.current_withdraw_title, productItem.name),
						failMessage, null, 2, null, null, null, null, null, 0, 0);
			} else {
			ToastUtil.showToast(TextSpanUtils.getErrorTip(state));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processPreDataResponse(BankCall147 bankCall) {
		int status = bankCall.state;
		Object result = bankCall.result;
		// An empty tip means success, and result is then a Response holding a PreEarnwayWithdrawBean.
		String errorTip = CommonUtils.getFormattedTextWithFlag(mActivity,
				status, result, true);
		if (!TextUtils.isEmpty(errorTip)) {
			getBaseViewContainer().showError(errorTip);
		} else {
			bindData((PreEarnwayWithdrawBean) ((Response) result).data);
		}
	}
	
	public NBSTraceUnit traceUnit;
	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	/**
	 * In each lifecycle hook below, the NBS call is made before the matching super call.
	 */
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}
}
