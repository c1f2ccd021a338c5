/*
 * Confirms a withdrawal that was started elsewhere, in the same way as the recharge screen.
 * onCreate reads the amount, order number and voice flag from the intent, binds the views, and
 * embeds an SMS code fragment that carries that amount and order number. The withdraw button runs
 * submitWithdraw, which checks the SMS code, the trade password and the network, then shows a
 * blocking dialog. It sends the order number, encrypted password and SMS code through
 * PaymentRequests to a response handler holding this activity; the amount itself is not sent.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.api.PaymentRequests;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.R;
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

public class WithdrawCommitActivity extends XNBaseActivity {
	private static final String TAG = "WithdrawCommitActivity";
	
	public static final int TYPE_FAST = 0;
	public static final int TYPE_NORMAL = 1;
	
	Context context;
	Handler handler;
    private double money;
    private String txnId;
	@BindView(R.id.withdraw_btn) Button btnWithDraw;
	@BindView(R.id.rl_tradepass) XNInputRelativeLayout rlTradePass; // 交易密码		
	@BindView(R.id.rl_withdraw_amount) DualIconTxtView dWithdrawMoney; // 取现金额
	@BindView(R.id.deal_pwd_forget) TextView tvForgetPwd; // 忘记密码
    private boolean canVoice;
	
	private LoadingDialog loadingDialog;
	private VerifyCodeFragment verifyCodeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		context = this;
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_commit);
		// The EXTRA keys are declared further down the class, which Java allows. A missing amount
		// gives 0.
		money = getIntent().getDoubleExtra(EXTRA_MONEY, 0);
		txnId = getIntent().getStringExtra(EXTRA_TXN_ID);
        // A missing flag defaults to true, which gives the fragment a VerifyCodeConfig view
        // factory.
        canVoice = getIntent().getBooleanExtra(EXTRA_CAN_VOICE, true);
		
		// Must follow setContentView and precede setupVerifyCode, which writes into
		// dWithdrawMoney.
		ButterKnife.bind(this);
		
        setTitle(getString(R.string.account_withdraw));
		setupVerifyCode();
	}

	protected boolean isTitleBarEnabled() {
		return true;
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}
	

	private void setupVerifyCode() {
		dWithdrawMoney.getRightTitleView(0).setText(FormatUtils.formatMoney(money));
		verifyCodeFragment = new VerifyCodeFragment.Builder()
				.setUseFlag(KeyConstants.VerifyCodeUseFlag.WITHDRAW.getUseFlag())
				.setVerifyType(KeyConstants.VerifyCodeType.SMS.getType())
                .setInputHint(getResources().getString(R.string.oprate_sms_code))
				.setAutoCountDown(true)
						.setUseV2Layout(true)
						.setOrderNo(txnId)
						.setAmount(money)
                .setViewFactory(canVoice ? new VerifyCodeConfig() : null)
                .setTextVisible(true)
				.build();
		// validateInput and submitWithdraw read the SMS code and order number from the fragment
		// added here.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG).commit();
	}
	
    /********************************* 启动提现 *********************************/
	private static final String EXTRA_MONEY = "MONEY";
	private static final String EXTRA_TXN_ID = "txnid";
	private static final String EXTRA_CAN_VOICE = "canVoice";
    /**
     * money is a boxed Double; a null amount is read back in onCreate as the default 0.
     */
    public static void start(Activity activity, String txnid, boolean canVoice, Double money, final int requestCode) {
	    Intent intent = new Intent(activity, WithdrawCommitActivity.class);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_TXN_ID, txnid);
        intent.putExtra(EXTRA_CAN_VOICE, canVoice);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /********************************* 提交提现 *********************************/
	private void submitWithdraw() {
		// The trade password typed in rlTradePass; validateInput receives it under the name vcode.
		String tpass = rlTradePass.getInputValue();
		if (!validateInput(tpass)) {
			return;
		}
		// The dialog is not cancelable while the request runs; hideLoading closes it.
		showLoading(false);
        // The fragment's order number replaces the one from the intent whenever it is non-null and
        // non-empty.
        if (verifyCodeFragment.getOrderNo() != null && !verifyCodeFragment.getOrderNo().equals("")) {
            txnId = verifyCodeFragment.getOrderNo();
        }
        // If encryption threw, the empty string is sent as the password.
        PaymentRequests.requestWithdrawWithPassword(txnId, encryptPassword(tpass), verifyCodeFragment.getInputValue(), new WithdrawResponseHandler(this));
	}
	
	/**
	 * Checks run in the order SMS code, trade password, network; the first failure shows its toast
	 * and returns false.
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

	final void updateBalance() {
		UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		// Subtracts the amount plus one yuan from the fields the recharge raises, so 1000 available
		// minus a withdrawal of 200 leaves 799; total assets are lowered with them.
		userInfo.xnProductBalance -= money + 1;// 提现后减少一元钱
		userInfo.xnProductCanWithdrawAmount -= money + 1;
		userInfo.totalAssets -= money + 1;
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

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Prints and swallows any encryption exception, returning the empty string.
	 */
	private String encryptPassword(String password) {
		String passEnc = "";
		try {
			passEnc = PasswordEncryptor.encrypt(password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return passEnc;
	}

	// 忘记密码
	@OnClick(R.id.deal_pwd_forget)
	public void forgetPwd(){
		ForgetDealPwdActivity.start(this);
	}

	/**
	 * Unlike the recharge result, this passes confirmHint and jumpTip through to the result
	 * screen; the remaining arguments are null or 0.
	 */
	final void startSubmitResult(String account, int accountType, String confirmHint, String jumpTip) {
		SubmitResultActivity.start(this, getString(R.string.account_withdraw),
			    account,
			    null,
			    accountType,
				confirmHint, jumpTip,
                null, null, null,
                0, 0);
	}
	
	@OnClick(R.id.withdraw_btn)
	protected void onclickWithDraw(){
		submitWithdraw();
	}
}
