/*
 * Runs the second-step SMS verification for binding a bank card or opening an account. start
 * passes the request and account details, the view callback builds the screen, and taps either
 * request a new code or submit the entered one. Both requests answer through EventBus events
 * handled on the main thread. The single loadingDialog field doubles as a busy flag, so only one
 * request runs at a time. A successful submit updates the cached user info, shows a tip, may open
 * a returned page, broadcasts a close action and finishes with RESULT_OK.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.PayAuthValidateData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents.CardResponse21;
import com.quatatec.finance.core.http.CardEvents.CardResponse22;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.deposit.DepositResultActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑卡二次验证。
 * 
 */
@NBSInstrumented
public class DepositAuthPayActivity extends BaseActivity implements TraceFieldInterface, ActivityToast.ToastCallback {
	/**
	 * Intent extra keys that start writes into the launch intent.
	 */
	private static final String EXTRA_AUTH_ID = "authID";
	private static final String EXTRA_TIP = "tip";
	private static final String EXTRA_PAY_AUTH_REQUEST = "payAuthRequest";
	private static final String EXTRA_ACCOUNT_TYPE = "accountType";
	private static final String EXTRA_MOBILE = "mobile";

	/**
	 * Tag used to request tip config and to match its reply in processDepositAuthPayConfig.
	 */
	static final String TAG = DepositAuthPayActivity.class.getSimpleName();

	/**
	 * Passed to DepositResultActivity when processAuthPay receives response code MB6002.
	 */
	public static final String FAIL_LOCAL = "FAIL_LOCAL";

	// 手机号分段格式
	static final int[] MASK_GROUPS = { 3, 4, 4 };

	public NBSTraceUnit nbsTraceUnit;

	/**
	 * Identifies the pending authorization. It is set from the intent, replaced by each successful
	 * SMS code request, and sent together with the code.
	 */
	private String authId;
	private PayAuthRequest payAuthRequest;

	/**
	 * Holds this activity, so the view callback and the listeners can reach its package-visible
	 * fields.
	 */
	private IBaseViewCallback viewCallback = new DepositAuthPayViewCallback(this);
	XNInputRelativeLayout validateCodeInput;
	CountdownButton countdownButton;
	TextView smsTipView;
	Button submitButton;
	LoadingDialog loadingDialog;
	String accountType;
	String mobile;
	/**
	 * Bank tip page URL; it stays null until a matching tip config arrives.
	 */
	String openInfoUrl;

	TextWatcher inputWatcher = new InputTextWatcher(this);
	View.OnClickListener clickListener = new AuthPayClickListener(this); 
	CountdownButton.ICountdownEndListener countdownEndListener = new CountdownEndListener(
			this);

	/**
	 * Opens the screen for a result, so the caller learns of success through RESULT_OK under
	 * requestCode. PayAuthRequest travels as a Serializable extra.
	 */
	public static void start(Activity activity, String tip, String authID,
			PayAuthRequest payAuthRequest, String accountType, String mobile, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, DepositAuthPayActivity.class);
		intent.putExtra(EXTRA_AUTH_ID, authID);
		intent.putExtra(EXTRA_TIP, tip);
		intent.putExtra(EXTRA_PAY_AUTH_REQUEST, payAuthRequest);
		intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
		intent.putExtra(EXTRA_MOBILE, mobile);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports to NetworkBench before delegating to the superclass.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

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

	/**
	 * Called from the view callback's onInit. Both buttons share one click listener, which
	 * dispatches by view id.
	 */
	void initViews(View contentView) {
		validateCodeInput = (XNInputRelativeLayout) contentView
				.findViewById(R.id.input_validate_code);

		countdownButton = (CountdownButton) contentView
				.findViewById(R.id.btn_countdown);
		smsTipView = (TextView) contentView
				.findViewById(R.id.tv_send_sms_tip);
		submitButton = (Button) contentView.findViewById(R.id.btn_submit);

		countdownButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	void submitAuthCode() {
		// With no cached user, this logs out, closes the screen and sends nothing.
		if (AccountManager.getInstance().getUserInfo2() == null) {// 该用户不存在
			AccountManager.getInstance().logoutAndBroadcast(false, null);
			finish();
			return;
		}
		if ("EXCHANGE".equals(accountType)) {
			ClickStatistics.recordClick("91005");
		}

		String idName = null;
		String idNum = null;

		String code = validateCodeInput.getText().toString();
		// Checks run in order: empty, then shorter than 4 characters ("123" is rejected, "1234"
		// passes), then showLoadingDialog, which returns false while a request is pending, so a
		// double tap submits only once.
		if (code == null || "".equals(code)) {
			ActivityToast.show(mActivity,
					R.string.auth_pay_tip_input_sms_code)
					.addListener(this).display();
		} else if (code.length() < 4) {
			ActivityToast.show(mActivity,
					R.string.auth_pay_check_sms_code_error)
					.addListener(this).display();
		} else if (showLoadingDialog(getString(R.string.loading_comit))) {
			// Name and ID number are sent only for a user without a verified real name; otherwise
			// both stay null.
			if (!AccountManager.getInstance().getUserInfo2().hasRealName) {
				idName = payAuthRequest.realName;
				idNum = payAuthRequest.idNo;
			}
			KeyboardUtils.hideSoftInput(DepositAuthPayActivity.this);

			// Only account type "XN" is sent as a deposit request.
			boolean isDeposits = "XN".equals(accountType);
			// The outcome arrives as a CardResponse21 event in processAuthPay.
			PaymentRequests.validatePayAuthWithOpen(authId, code, idName,
					idNum, isDeposits, new ResponseEventDispatcher(new CardResponse21()));
		}
	}

	/**
	 * 绑卡成功后打开返回的页面。
	 * 
	 * @param validateData
	 */
	private void openAuthWeb(PayAuthValidateData validateData) {

		// For NEO_DEPOSIT no page opens; for other types the returned URL opens only when it is
		// non-empty.
		if ("NEO_DEPOSIT".equals(accountType)) {// 绑定银行卡
		} else if (validateData != null) {
			if (!TextUtils.isEmpty(validateData.url)) {
				WebActivity.startMe(this, validateData.url);
			}
		}
	}

	/**
	 * 显示绑卡成功信息。
	 */
	private void showBindSuccessTip() {
		if ("NEO_DEPOSIT".equals(accountType)) {// 绑定银行卡
			ToastUtil.showToast(R.string.bind_card_success_tip);
		} else {
			ToastUtil.showToast(R.string.auth_pay_open_success_page_tip);
		}
	}

	/**
	 * 更新本地用户银行帐号状态。
	 */
	private void updateLocalUserInfo() {
		UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		// Does nothing without a cached user or a launch request.
		if (userInfo != null && payAuthRequest != null) {
			// Reuses the existing entry for the request's account type or creates one; a reused
			// entry is already in the list, so the contains check below adds only new entries.
			UserInfo.UserBankInfo userBankInfo = userInfo
					.getBankInfoByType(payAuthRequest.accountType);
			if (userBankInfo == null) {
				userBankInfo = new UserInfo.UserBankInfo();
				userBankInfo.accountType = payAuthRequest.accountType;
			}

			// 绑卡状态为开户成功（绑卡成功）
			userBankInfo.cardStatus = 5;
			// Card and ID numbers pass through StringUtils.maskMiddle before they are cached.
			userBankInfo.bankCardNo = StringUtils.maskMiddle(
					payAuthRequest.cardNo, 4);
			userBankInfo.bankType = payAuthRequest.bankType;
			userBankInfo.bankName = payAuthRequest.bankName;

			// 默认设置该银行卡为用户普通银行卡。
			if (userInfo.bankAccounts == null) {
				userInfo.bankAccounts = new ArrayList<UserInfo.UserBankInfo>();
			}
			if (!userInfo.bankAccounts.contains(userBankInfo)) {
				userInfo.bankAccounts.add(userBankInfo);
			}

			userInfo.realName = payAuthRequest.realName;
			userInfo.idNo = StringUtils.maskMiddle(payAuthRequest.idNo, 2);
			userInfo.hasRealName = true;
			AccountManager.getInstance().setUserInfo(userInfo);
		}
	}

	/**
	 * 显示网络错误弹窗。
	 */
	private void showNetErrorDialog() {
		// The dialog's only button ends the screen with RESULT_OK through
		// ErrorDialogClickListener.
		new DialogHelper.Builder().setAutoDismiss(true)
				.setBtn1(getString(R.string.common_kown))
				.setOnClickListener(new ErrorDialogClickListener(this))
				.setMsg(getString(R.string.auth_pay_validate_code_net_error))
				.show(DepositAuthPayActivity.this);
	}

	/**
	 * 结束当前界面并返回到调用界面,数据由requesetCode标识。
	 */
	final void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	void onSendSmsClicked() {
		requestSmsCode();
	}

	private void showBankTip(XNAppTipConfigBean data) {
		this.openInfoUrl = data.depositOpenInfoUrl;
	}

	/**
	 * 提示框显示时收起键盘。
	 */
	@Override
	public void onShow(ActivityToast toast) {
		// Every toast here registers this activity as its listener, so the keyboard hides whenever
		// a toast appears.
		KeyboardUtils.hideSoftInput(mActivity);
	}

	/**
	 * Shows a non-cancelable dialog and returns true only when none is already up; callers start
	 * their request only on true.
	 */
	private boolean showLoadingDialog(String msg) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, msg);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			return true;
		}
		return false;
	}

	/**
	 * Clearing the field lets the next request through. Both response handlers call this first,
	 * for every state.
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Must run before any request, because payAuthRequest and the first authId come from here.
	 */
	final void readIntentArgs() {
		Intent intent = getIntent();
		authId = intent.getStringExtra(EXTRA_AUTH_ID);
		payAuthRequest = (PayAuthRequest) intent
				.getSerializableExtra(EXTRA_PAY_AUTH_REQUEST);
		accountType = intent.getStringExtra(EXTRA_ACCOUNT_TYPE);
		mobile = intent.getStringExtra(EXTRA_MOBILE);
	}

	private void requestSmsCode() { 
		// Sends nothing while another request is pending; the reply comes back as a CardResponse22
		// event in processAuthVCode.
		if (showLoadingDialog(getString(R.string.auth_pay_tip_getting_sms_code))) {
			PaymentRequests.requestPayAuth(payAuthRequest,
					new ResponseEventDispatcher(new CardResponse22()));
		}

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processAuthVCode(CardResponse22 resp) {
		// 返回响应数据
		int state = resp.state;
		Object data = resp.result;
		dismissLoadingDialog();
		// State 4 ends handling with no message; the dialog has already been closed.
		if (state == 4) {
			return;
		}
		if (state == 200 && data != null) {
			Response response = (Response) data;
			if (response.isSuccess()) {
				PayAuthResponse payAuth = (PayAuthResponse) response.data;
				// Keeps the new authorization ID so the next submit uses it, then shows the SMS
				// tip and restarts the countdown.
				authId = payAuth.authId;
				smsTipView.setVisibility(View.VISIBLE);
				countdownButton.startCountdown();
			} else {
				// A failed response shows its own message, or a generic system error when that
				// message is null.
				ActivityToast
						.show(mActivity,
								response.message == null ? getString(R.string.err_response_sys)
										: response.message)
						.addListener(DepositAuthPayActivity.this).display();
			}
		} else {
			String errTip = null;
			// Other failures show a no-network tip when offline, and otherwise a
			// failed-to-get-code tip.
			errTip = !NetworkUtils
					.isNetworkConnected(DepositAuthPayActivity.this) ? getString(R.string.err_net_tip)
					: getString(R.string.auth_pay_tip_getting_sms_code_error);
			ActivityToast.show(mActivity, errTip).addListener(
					DepositAuthPayActivity.this).display();
		}
	}

	// 输入表单校验最后的提交
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processAuthPay(CardResponse21 resp) {
		// 返回响应数据
		int state = resp.state;
		Object data = resp.result;
		int requestId = resp.type;
		dismissLoadingDialog();

		if (state == 4) {
			return;
		}
		if (state == 200 && data != null) {
			Response response = (Response) data;
			if (response.isSuccess()) {
				updateLocalUserInfo();
				showBindSuccessTip();
				openAuthWeb((PayAuthValidateData) response.data);
				// setResult runs before finish, so the caller receives RESULT_OK. The broadcast
				// action lets receivers registered for it react as well.
				setResult(Activity.RESULT_OK);
				LocalBroadcastManager.getInstance(this).sendBroadcast(
						new Intent("com.quatatec.finance.ACTION_COLSE_DEPOSIT_AUTH_PAY"));
				finish();
			} else {
				// Response code MB6002 opens the result screen with FAIL_LOCAL, "1" and
				// "OPENACCOUNT", and still finishes with RESULT_OK.
				if("MB6002".equals(response.code))
				{
					DepositResultActivity.launch(this,
							DepositAuthPayActivity.FAIL_LOCAL, "1", "OPENACCOUNT");
					setResult(Activity.RESULT_OK);
					finish();
				}else{
					ActivityToast
					.show(mActivity,
							response.message == null ? getString(R.string.err_response_sys)
									: response.message)
					.addListener(DepositAuthPayActivity.this).display();
				}
				
			}
		} else if (requestId == 1000) {
			// Reached when the request failed and the event type is 1000. The toast chooses
			// between the no-network tip and the retry tip.
			if (!NetworkUtils.isNetworkConnected(this)) {
				ActivityToast
						.show(mActivity, R.string.err_net_tip)
						.addListener(DepositAuthPayActivity.this).display();
			} else {
				ActivityToast.show(mActivity, R.string.err_loading_retry_tip2)
						.addListener(DepositAuthPayActivity.this).display();
			}
		} else {
			// Any other failure shows the dialog that closes the screen.
			showNetErrorDialog();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processDepositAuthPayConfig(XNAppTipConfigBean tipConfig) {
		// Only config tagged for this screen is taken; it fills openInfoUrl.
		if (AppTipEvents.isTagMatch(TAG, tipConfig)) {
			showBankTip(tipConfig);
		}
	}
}
