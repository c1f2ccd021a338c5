/*
 * Confirms a recharge that was started elsewhere. onCreate reads the amount, order number and
 * voice flag from the launching intent, binds the views, and embeds an SMS code fragment that
 * carries the same amount and order number. Pressing the button runs submitRecharge, which checks
 * the SMS code, the trade password and the network. It then shows a blocking dialog and sends the
 * recharge, with the encrypted password, to a response handler holding this activity.
 * updateBalance, hideLoading and startSubmitResult are package-visible and are not called from
 * inside the class.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.setting.ForgetDealPwdActivity;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeConfig;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class RechargeCommitActivity extends XNBaseActivity {
    /**
     * Keys shared by start and onCreate; a caller building its own intent must use the same
     * strings.
     */
    private static final String EXTRA_MONEY = "MONEY";
    private static final String EXTRA_TXN_ID = "txnid";
    private static final String EXTRA_CAN_VOICE = "canVoice";
    // 充值
	private static final String TAG = RechargeCommitActivity.class
			.getSimpleName();
	Context context;
	Handler handler;
    /**
     * Amount read in onCreate; it is 0 when the extra is absent, as with the Fragment start
     * overload.
     */
    private double money;
    /**
     * Order number from the intent, overwritten in submitRecharge by the fragment's order number
     * when that is non-empty.
     */
    private String txnId;
	@BindView(R.id.rl_recharge_amount) 
	DualIconTxtView dRechargeMoney;
	@BindView(R.id.rl_tradepass) XNInputRelativeLayout rlTradePass;
	private LoadingDialog loadingDialog;
	private VerifyCodeFragment verifyCodeFragment;
	@BindView(R.id.deal_pwd_forget) TextView tvForgetPwd; // 忘记密码
    /**
     * Defaults to true when the extra is absent; when false the fragment gets a null view factory.
     */
    private boolean canVoice;

    public static void start(Activity activity, String txnid, boolean canVoice, double money, int requestCode) {
		Intent intent = new Intent(activity, RechargeCommitActivity.class);
		intent.putExtra(EXTRA_MONEY, money);
		intent.putExtra(EXTRA_TXN_ID, txnid);
        intent.putExtra(EXTRA_CAN_VOICE, canVoice);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Sends no extras, so onCreate falls back to money 0, txnId null and canVoice true.
	 */
	public static void start(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(new Intent(
				fragment.getActivity(), RechargeCommitActivity.class), requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		context = this;
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_commit);
        money = getIntent().getDoubleExtra(EXTRA_MONEY, 0);
        txnId = getIntent().getStringExtra(EXTRA_TXN_ID);
        canVoice = getIntent().getBooleanExtra(EXTRA_CAN_VOICE, true);
		// Binding comes after setContentView so the views exist, and before setupVerifyCode, which
		// writes into dRechargeMoney.
		ButterKnife.bind(this);
		setTitle(getString(R.string.account_recharge));
		setupVerifyCode();
	}

	protected boolean isTitleBarEnabled() {
		return true;
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}
	
	private void setupVerifyCode(){
		dRechargeMoney.getRightTitleView(0).setText(FormatUtils.formatMoney(money));
		verifyCodeFragment = new VerifyCodeFragment.Builder()
				.setUseFlag(KeyConstants.VerifyCodeUseFlag.RECHARGE.getUseFlag())
				.setVerifyType(KeyConstants.VerifyCodeType.SMS.getType())
				.setAutoCountDown(true)
                .setUseV2Layout(true)
                .setOrderNo(txnId)
                .setInputHint(getResources().getString(R.string.oprate_sms_code))
                .setAmount(money)
                .setViewFactory(canVoice ? new VerifyCodeConfig() : null)
                .setTextVisible(true)
				.build();
		// The fragment goes into fragment_container under its tag; submitRecharge and
		// validateInput later read the SMS code and order number from it.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG).commit();		
	}

	
	@OnClick(R.id.deal_pwd_forget)
	public void forgetPwd(){
		ForgetDealPwdActivity.start(this);
	}
	
	@OnClick(R.id.recharge_btn)
	protected void onclickRecharge(){
		submitRecharge();
	}
	
    /********************************* 提交充值 *********************************/
	private void submitRecharge() {
		// Despite its name, vcode is the trade password from rlTradePass; the SMS code is read
		// from the fragment.
		String vcode = rlTradePass.getInputValue();
		if (!validateInput(vcode)) {
			return;
		}
		// The dialog is not cancelable, so the user cannot dismiss it while the request runs;
		// hideLoading closes it.
		showLoading(false);
        if (verifyCodeFragment != null && verifyCodeFragment.getOrderNo() != null && !verifyCodeFragment.getOrderNo().equals("")) {
            txnId = verifyCodeFragment.getOrderNo();
        }
        // The amount goes as String.valueOf(double), so 100 is sent as "100.0"; if encryption
        // threw, an empty string is sent as the password.
        ApiClient.recharge(txnId, String.valueOf(money), encryptPassword(vcode), verifyCodeFragment.getInputValue(), new RechargeResponseHandler(this));

	}
	
	/**
	 * Checks run in the order SMS code, trade password, network; the first failure shows its toast
	 * and skips the rest.
	 */
	private boolean validateInput(String vcode) {
		if (TextUtils.isEmpty(verifyCodeFragment.getInputValue())) {
			ToastUtils.showToast(getString(R.string.input_sms_vcode_tip), this);
			return false;
		}
		
		if (vcode.equals("")) {
			ToastUtils.showToast(getString(R.string.input_tradepass_tip),
					context);
			return false;
		}

		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(
					context.getResources().getString(
							R.string.err_net_tip), context);
			return false;
		}

		return true;
	}
	
	/**
	 * Adds the recharged amount to the balance of the XN account (the recharge page's default, whose
	 * balance the one-key and withdraw pages read), its withdrawable amount and the total assets,
	 * then saves. For example, 500 plus 100 gives 600 for each.
	 */
	final void updateBalance() {
		UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		userInfo.xnProductBalance += money;
		userInfo.xnProductCanWithdrawAmount += money;
		userInfo.totalAssets += money;
		AccountManager.getInstance().saveUserInfo(userInfo);
	}
	

	/**
	 * The dialog is created once and reused; cancelable is reapplied on every show.
	 */
	private void showLoading(boolean cancelable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, getResources()
					.getString(R.string.loading_comit));
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Prints any encryption exception, swallows it and returns the empty string instead.
	 */
	private String encryptPassword(String vcode) {
		String passEnc = "";
		try {
			passEnc = PasswordEncryptor.encrypt(vcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return passEnc;
	}
	
	/**
	 * Titles the result screen with the recharge string and passes only the account and its type;
	 * every other argument is null or 0.
	 */
	void startSubmitResult(String account, int accountType) {
		SubmitResultActivity.start(this, getString(R.string.account_recharge),
				account,
				null,
			    accountType,
				null, null,
                null, null, null,
                0, 0);

	}
}
