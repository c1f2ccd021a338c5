/*
 * Collects the real name, ID card number, bank, bank card number and bank phone number, validates
 * them, and sends a pay-authorization request. Network answers arrive as EventBus events on the
 * main thread. The bank list fills authBanks, a tip config supplies the agreement name, URL and
 * auth tip, and the auth answer either opens AuthPayValidateActivity or shows a toast. The chosen
 * bank returns from AuthPayBanksActivity through onActivityResult and is kept in selectedBankType
 * and selectedBankName, which submission and state saving read. Lifecycle callbacks also report to
 * the NBS tracing engine.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.AuthPayBanks;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.WithdrawActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthPayActivity extends XNBaseActivity implements ActivityToast.ToastCallback, TraceFieldInterface
{
	private static final String TAG = AuthPayActivity.class.getSimpleName();

	public static final int REQUEST_CODE_BASE = 1000;

    /**
     * onActivityResult reads sourceMode after validation succeeds. With MODE_RESULT it returns
     * RESULT_OK to the caller, with MODE_WITHDRAW it opens WithdrawActivity, and with MODE_NONE it
     * only finishes.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_RESULT = 1;
    public static final int MODE_WITHDRAW = 2;

	/**
	 * Key under which start and startForResult store the type extra.
	 */
	private static final String EXTRA_TYPE = "type";
	public static final String EXTRA_SELECT = "select";
	
	/**
	 * The three request codes (102, 100, 101) are distinct, so onActivityResult can tell the
	 * phone, bank-picker and validate screens apart.
	 */
	private static final int phoneRequestCode = 102;

	/**
	 * Stays null until processAuthBanksRequest sees a non-empty list. While it is null,
	 * processBankType always clears the selection and findBankByType returns null.
	 */
	private ArrayList<AuthBanksBean.AuthBank> authBanks;
	
	private final int bankSelectRequestCode = 100;
	
	private final int validateRequestCode = 101;

	int sourceMode = MODE_NONE;
	
	/**
	 * Passed to the validate screen as its SMS tip.
	 */
	private String bankAuthTip;
	
	/**
	 * The agreement link opens only when both the name and the URL are non-empty.
	 */
	private String bankAgreementUrl;
	private String bankAgreementName;

	@BindView(R.id.real_name_tip) TextView mTvRealNameTip;
	@BindView(R.id.input_name) XNInputRelativeLayout mEditRealName;

	@BindView(R.id.input_user_card_no) XNInputRelativeLayout mEditUserCardNo;

	@BindView(R.id.frame_bank_phone_num) View mFrameBankPhoneNum;
	@BindView(R.id.input_bank_phone_num) XNInputRelativeLayout mEditBankPhoneNum;
	
	@BindView(R.id.dual_bank_card_type) ThreeIconTxtView mBanCardType;

	@BindView(R.id.input_bank_card_no) XNInputRelativeLayout mEditBankCardNo;
	
	@BindView(R.id.view_divider_1) View mViewDivider1;

	@BindView(R.id.view_user_agreement) View mViewUserAgreement;
	@BindView(R.id.tv_user_agreement) TextView mTvUserAgreement;
	@BindView(R.id.tv_auth_pay_tip) TextView mTvAuthPayTip;

	@BindView(R.id.check_agreement) CompoundButton mCheckUserAgreement;
	
	@BindView(R.id.btn_submit) Button mBtnSubmit;
	
	Context context;

	/**
	 * Both fields are null when no bank is chosen. Submission requires a non-empty
	 * selectedBankType whenever cardStatus is neither 0 nor 5.
	 */
	private String selectedBankType;

	private String selectedBankName;
	
	/**
	 * Launches without a type extra.
	 */
	public static void startDefault(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AuthPayActivity.class);
        activity.startActivity(intent);
	}

	public static void start(Activity activity, int type) {
		Intent intent = new Intent();
		intent.setClass(activity, AuthPayActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		activity.startActivity(intent);
	}

    /**
     * Unlike start, this delivers the screen's result back to the caller under requestCode.
     */
    public static void startForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AuthPayActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

	/**
	 * Set by processUserInfo. onClickSubmit reads hasRealName and cardStatus from it to decide
	 * which fields to check.
	 */
	UserInfo userInfo;

	/**
	 * Non-null while an auth request is in flight. requestPayAuth sends only when it is null, so
	 * repeated taps do not submit twice, and processAuth sets it back to null.
	 */
	ProgressDialog progressDialog;
	
	private Handler handler;

	/**
	 * Built once per activity and handed out by createViewCallback.
	 */
	IBaseViewCallback viewCallback = new AuthPayActivityCallback(this);

	@Override 
	protected boolean isStatusBarTransparent() {
		return true;
	}


	@Override
	public IBaseViewCallback createViewCallback() {
		return viewCallback;
	}
	
	/**
	 * Starts the auth-banks request whose answer arrives in
	 * processAuthBanksRequest.
	 */
	final void loadAuthBanks() {
		PaymentRequests.requestAuthBanks(null, new EventCallback(new MessageEvent.AuthBanksResponseEvent()));
	}
	
	@Subscribe(priority=101, threadMode=ThreadMode.MAIN)
    public void processAuthBanksRequest(final MessageEvent.AuthBanksResponseEvent authBanksResponseEvent) {
    	getContentDelegate().showContent();
    
    	int state = authBanksResponseEvent.state;
        Object result = authBanksResponseEvent.result;
    	if (state == 200 && result != null) {
       		Response response = (Response) result;
       		if (response.data != null) {
       	    	if (((AuthBanksBean)response.data).bankList != null && !((AuthBanksBean)response.data).bankList.isEmpty()) {
       	    		authBanks = ((AuthBanksBean)response.data).bankList;
       	    	}
       		    AppTipEvents.postTagUpdate(TAG); 
       		}
    	}
    }
	
	@Subscribe(threadMode=ThreadMode.MAIN)
	public void processAgreementConfig(XNAppTipConfigBean agreement) {
		if(AppTipEvents.isTagMatch(TAG, agreement)) {
			applyAgreementConfig(agreement);
		}
	}

	private void applyAgreementConfig(XNAppTipConfigBean config) {
		// Null fields become empty strings. With no name, the link reads 《》 and
		// onClickUserAgreement then does nothing.
		bankAgreementUrl = config.bankAgreementUrl == null ? "" : config.bankAgreementUrl;
		bankAgreementName = config.bankAgreementName == null ? "" : config.bankAgreementName;
		bankAuthTip = config.bankAuthTip == null ? "" : config.bankAuthTip;
		mTvUserAgreement.setText("《" + bankAgreementName + "》");
	}
	
	@Subscribe(threadMode=ThreadMode.MAIN)
    public void processBankType(MessageEvent.BankCardEvent bankCardEvent) {
    	if (authBanks != null && !StringUtils.isBlank(bankCardEvent.bankCode) && !StringUtils.isBlank(bankCardEvent.bankName)) {
	    	for(AuthBanksBean.AuthBank authBank : authBanks) {
	    		if(bankCardEvent.bankCode.equals(authBank.bankType)) {
	    		    setSelectedBank(bankCardEvent.bankCode, bankCardEvent.bankName);
	    		    return;
	    		}
	    	}
	    	// Clears the selected bank and resets its label.
	    	clearSelectedBank();
    	} else {
    		clearSelectedBank();
    	}
    }
	
	 @Subscribe(threadMode=ThreadMode.MAIN)
	    public void processUserInfo(MessageEvent.RefreshInfoEvent refreshInfoEvent) {
	    	String errorMsg = ErrorMessageUtils.getErrorMessage(this, refreshInfoEvent.state, refreshInfoEvent.result);
	    	if (TextUtils.isEmpty(errorMsg)) {
	    		Response response = (Response)refreshInfoEvent.result;
	    		if (response != null && response.data != null) {
                    UserInfo info = (UserInfo) response.data;
                    mEditBankPhoneNum.setText(info.mobile);
                    userInfo = info;
                    AccountManager.getInstance().saveUserInfo(userInfo);
	    		}
	    	}
	    }
	 
	 @OnCheckedChanged(R.id.check_agreement)
	 void onAgreementCheckedChanged(CompoundButton view, boolean isChecked) {
		 Logger.e(TAG, "onAgreementCheckedChanged isChecked:" + isChecked);
		 mBtnSubmit.setEnabled(view.isChecked());
	 }

	@Override
	protected void onPause() {
		super.onPause();
		mEditUserCardNo.hideKeyboard();
	}



	@OnClick(R.id.tv_user_agreement)
	 void onClickUserAgreement() {
		 if (!TextUtils.isEmpty(bankAgreementName) && !TextUtils.isEmpty(bankAgreementUrl)) {
			 WebActivity.startMe(this, bankAgreementName, bankAgreementUrl);
		 }
	 }

	@OnClick(R.id.dual_bank_card_type)
	 void onClickBankTypeSelect() {
		 AuthPayBanksActivity.start(this, selectedBankType, authBanks, bankSelectRequestCode);
		 mEditBankCardNo.getEtInput().clearFocus();
		 mEditBankPhoneNum.getEtInput().clearFocus();
		 mEditRealName.getEtInput().clearFocus();
	 }
	
	@OnClick(R.id.frame_bank_phone_num)
	void onClickBackPhoneNumTip() {
		DialogHelper.Builder builder = new DialogHelper.Builder();
		builder.setBtn1(getString(R.string.common_kown)).setBtnId1(0).setBtn2(getString(R.string.update_auth_phone_number)).setBtnId2(1)
		.setMsg(getString(R.string.auth_pay_tip_bank_phone_num_info)).setOnClickListener(new UnionPayDialogListener(this)).setAutoDismiss(true).setCancelable(true).show(this);
	}
	 
	 @OnClick(R.id.btn_submit)
	 void onClickSubmit() {
		 // 验证数据
		 String realName = mEditRealName.getInputValue();
		 String userCardNo = mEditUserCardNo.getInputValue().replace(" ", "");
		 String bankCardNo = mEditBankCardNo.getInputValue().replace(" ", "");
		 String bankPhoneNum = mEditBankPhoneNum.getInputValue().replace(" ", "");

		 if (!userInfo.hasRealName) { // 未实名，才需要校验姓名和身份证
			  if (realName == null || "".equals(realName)) {
					ActivityToast.show(activity, getString(R.string.auth_pay_tip_input_real_name)).addListener(this).display();
					return;
				}
				if (!StringUtils.isValidName(realName)) {
					ActivityToast.show(activity, getString(R.string.auth_pay_check_input_err_real_name)).addListener(this).display();
					return;
				}
				// A one-character name fails here even when isValidName accepts it.
				if (realName.length() <= 1) {
					ActivityToast.show(activity, getString(R.string.auth_pay_check_input_err_real_name2)).addListener(this).display();
					return;
				}
				if (userCardNo == null || "".equals(userCardNo)) {
					ActivityToast.show(activity, getString(R.string.auth_pay_tip_input_user_card_id)).addListener(this).display();
					return;
				}
				// An ID number must be exactly 15 or 18 characters once spaces are removed.
				if (userCardNo.length() != 15 && userCardNo.length() != 18) {
					ActivityToast.show(activity, getString(R.string.auth_pay_check_input_err_user_card_id)).addListener(this).display();
					return;
				}
		 }

		 if (userInfo.cardStatus != 0 && userInfo.cardStatus != 5) {
			 if (selectedBankType == null || "".equals(selectedBankType)) {
					ActivityToast.show(activity, getString(R.string.auth_pay_tip_select_open_bank)).addListener(this).display();
					return;
			 }
			 if (bankCardNo == null || "".equals(bankCardNo)) {
					ActivityToast.show(activity, getString(R.string.auth_pay_tip_input_bank_card_no)).addListener(this).display();
					return;
			 }
			 // Fewer than 12 digits is rejected; this check sets no upper limit.
			 if (bankCardNo.length() < 12) {
					ActivityToast.show(activity, getString(R.string.auth_pay_check_input_err_bank_card_num)).addListener(this).display();
					return;
			 }
		 }
		 if (bankPhoneNum == null || "".equals(bankPhoneNum)) {
			 ActivityToast.show(activity, getString(R.string.auth_pay_tip_input_bank_phone_num)).addListener(this).display();
			 return;
		 }
		 // The mobile format check runs only while the phone field is editable. A disabled field
		 // skips it, so its content need not match the mobile pattern.
		 if (mEditBankPhoneNum.getEtInput().isEnabled() && !RegexUtils.isMobilePhone(bankPhoneNum)) {
			 ActivityToast.show(activity, getString(R.string.auth_pay_check_input_err_phone_num)).addListener(this).display();
			 return;
		 }
		 Logger.e(TAG, "submit bankCardType:" + selectedBankType);
		 // With the agreement unchecked, the tap does nothing and shows no toast.
		 if (mCheckUserAgreement.isChecked()) {
			 if (!NetworkUtils.isNetworkConnected(this)) {
				 ActivityToast.show(activity, getString(R.string.err_net_tip)).addListener(this).display();
				 return;
			 }
			 requestPayAuth(realName, userCardNo, bankCardNo, bankPhoneNum, selectedBankType, selectedBankName);
		 }
	 }

	private void requestPayAuth(String realName, String idNo, String cardNo, String cardMobile, String bankType, String bankName) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, getString(R.string.loading_comit));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The request is also attached to the callback, so processAuth gets it back as
			// event.data and can forward it to the validate screen.
			PayAuthRequest request = new PayAuthRequest();
			request.bankType = bankType;
			request.bankName = bankName;
			request.cardMobile = cardMobile;
			request.cardNo = cardNo;
			request.idNo = idNo;
			request.realName = realName;
			request.userName = AccountManager.getInstance().getUserName();
			PaymentRequests.requestPayAuth(request, new EventCallback(new MessageEvent.AuthResponseEvent()).setData(request));
		}
	}
	
	@Subscribe(threadMode=ThreadMode.MAIN)
    public void processAuth(MessageEvent.AuthResponseEvent event) {
		int state = event.state;
		Object result = event.result;
		PayAuthRequest authRequest = (PayAuthRequest) event.data;

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (state == 4) { 
			return;
		}
		String errorMsg;
		if (state == 200 && result != null) {
			Response response = (Response) result;
			// MB6001 shows the bank-not-supported dialog; MF9998 returns silently.
			if ("MB6001".equals(response.code)) {
				showBankNotSupportedDialog();
				return;
			} else if ("MF9998".equals(response.code)) {
				return;
			}
			// A failed response shows its own message, or err_response_sys when that message is
			// null.
			if (!response.isSuccess()) {
			    ActivityToast.show(activity, (errorMsg = response.message) == null ? getString(R.string.err_response_sys) : errorMsg)
				.addListener(this).display();
			} else {
				// The validate page shows the bank auth tip as its SMS tip.
				AuthPayBanks.PayTypeInfo tipConfig = new AuthPayBanks.PayTypeInfo();
				tipConfig.authSmsTip = bankAuthTip;
				AuthPayValidateActivity.start(this, ((PayAuthResponse) response.data).authId, tipConfig, authRequest, validateRequestCode);
			}
		} else {
			// A non-200 state or a null result is turned into a tip text by TextSpanUtils.
			errorMsg = TextSpanUtils.getErrorTip(state);
			ActivityToast.show(activity, errorMsg).addListener(this).display();
		} 
	}
	
	/**
	 * Stores both values. When the name is non-null, it also writes the name to the bank row's
	 * title and marks the row selected; a null name keeps the previous label.
	 */
	private void setSelectedBank(String selectBankType, String selectBankName) {
		this.selectedBankType = selectBankType;
		this.selectedBankName = selectBankName;
		if (selectBankName != null) {
			mBanCardType.getTitleView(0).setText(selectBankName);
			((View) mBanCardType.getTitleView().getParent()).setSelected(true);
		}
    	if (findBankByType(selectBankType) == null) {
    	}
	}
	
	/**
	 * Resets the bank row to its prompt text, empties the subtitle, unselects the row and forgets
	 * the choice, so the next submission asks for a bank again.
	 */
	private void clearSelectedBank() {
        mBanCardType.getTitleView(0).setText(R.string.auth_pay_tip_select_open_bank);
        mBanCardType.getSubTitleView(0).setText("");
		((View) mBanCardType.getTitleView().getParent()).setSelected(false);
		selectedBankType = null;
		selectedBankName = null;
	}
	
	/**
	 * Only RESULT_OK results are handled; a cancelled screen changes nothing.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode == RESULT_OK) {
	        if (requestCode == bankSelectRequestCode) {
	        	// The bank picker returns its choice under the keys bankName and bankType.
	        	String selectBankName = data.getStringExtra("bankName");
	        	String selectBankType = data.getStringExtra("bankType");
	        	Logger.e(TAG, "onActivityResult selectBankName:" + selectBankName + " - selectBankType:" + selectBankType);
	        	setSelectedBank(selectBankType, selectBankName);
	        } else if (requestCode == validateRequestCode) {
                // After validation, MODE_RESULT hands the launching intent back as RESULT_OK and
                // MODE_WITHDRAW first opens the withdraw screen. In every mode this screen then
                // finishes.
                if (sourceMode == MODE_RESULT) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else if (sourceMode == MODE_WITHDRAW) {
                    WithdrawActivity.start(this);
                }
                finish();
	        } else if (requestCode == phoneRequestCode) {
	        	// The new phone is shown masked right away, and the user info is then fetched
	        	// again. That answer arrives in processUserInfo, which overwrites the field with
	        	// the server's mobile.
	        	if (data != null) {
	        		String phone = data.getStringExtra("result");
	        		if (!TextUtils.isEmpty(phone)) {
	        			if (userInfo != null) {
		        			userInfo.mobile = FormatUtils.maskPhoneNumber(phone);
		        			mEditBankPhoneNum.setText(userInfo.mobile);
	        			}
	        			AccountManager.getInstance().fetchUserInfo(new EventCallback(new MessageEvent.RefreshInfoEvent()));
	        		}
	        	}
	        }
	    }
	}
	
	private void showBankNotSupportedDialog() {
		new DialogHelper.Builder().setCancelable(true).setBtn1(getString(R.string.common_kown)).setMsg(getString(R.string.auth_pay_tip_not_support_input_bank)).show(this);
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	/**
	 * Linear search by bankType. Returns null for a null type, a null list or no match.
	 */
	private AuthBanksBean.AuthBank findBankByType(String bankType) {
		if (bankType == null || this.authBanks == null) {
			return null;
		}

		for (AuthBanksBean.AuthBank bankItem : this.authBanks) {
			if (bankType.equals(bankItem.bankType)) {
				return bankItem;
			}
		}
		return null;
	}
	
	/**
	 * Each input is saved under its view id turned into a string. Numbers are saved with their
	 * spaces removed, and the bank choice is saved under two fixed keys.
	 */
	@Override protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    
	    outState.putString(mEditRealName.getId() + "", mEditRealName.getInputValue());
		outState.putString(mEditUserCardNo.getId() + "", mEditUserCardNo.getInputValue().replace(" ", ""));
		outState.putString(mEditBankCardNo.getId() + "", mEditBankCardNo.getInputValue().replace(" ", ""));
		outState.putString(mEditBankPhoneNum.getId() + "", mEditBankPhoneNum.getInputValue().replace(" ", ""));
		outState.putString("mSelectBankCardType", selectedBankType);
		outState.putString("mSelectBankCardName", selectedBankName);
	    Logger.e(TAG, "onSaveInstanceState");
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    Logger.e(TAG, "onRestoreInstanceState");
	    // Missing values are restored as empty text. The bank is restored only when a type was
	    // saved, and it goes through setSelectedBank so the label updates too.
	    String realName = savedInstanceState.getString("" + mEditRealName.getId());
	    mEditRealName.setText(realName == null ? "" : realName);
	    String userCardNo = savedInstanceState.getString("" + mEditUserCardNo.getId());
	    mEditUserCardNo.setText(userCardNo == null ? "" : userCardNo);
	    String bankCardNo = savedInstanceState.getString("" + mEditBankCardNo.getId());
	    mEditBankCardNo.setText(bankCardNo == null ? "" : bankCardNo);
	    String phone = savedInstanceState.getString("" + mEditBankPhoneNum.getId());
	    mEditBankPhoneNum.setText(phone == null ? "" : phone);
	    String type = savedInstanceState.getString("mSelectBankCardType");
	    String name = savedInstanceState.getString("mSelectBankCardName");
	    if (type != null) {
	    	setSelectedBank(type, name);
	    }
	}

	@Override
	public void onShow(ActivityToast toastHelper) {
		KeyboardUtils.hideSoftInput(activity);
		mEditUserCardNo.hideKeyboard();
	}

	/**
	 * Regroups the phone digits with FormatUtils while typing and puts the cursor back near its
	 * old position.
	 */
	TextWatcher bankPhoneWatcher = new TextWatcher() {
		String oldText = "";
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Does nothing while the field is disabled, so text in a locked field is neither
			// recorded nor reformatted.
			if (!mEditBankPhoneNum.getEtInput().isEnabled())
				return;
			oldText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!mEditBankPhoneNum.getEtInput().isEnabled())
				return;
			// oldIndex is the cursor index, plus one unless the old text without spaces was longer
			// than it. For example, old text "138" with the cursor at 4 gives 3 > 4 false, so
			// oldIndex is 5.
			int index = mEditBankPhoneNum.getEtInput().getSelectionStart();
			int oldIndex = oldText.replace(" ", "").length() > index ? index : index + 1;
			String originString = s.toString().replace(" ", "");
			String formatterString = FormatUtils.groupWithSpaces(originString, 3, 4);
			mEditBankPhoneNum.setText(formatterString);
			mEditBankPhoneNum.getEtInput().setSelection(FormatUtils.getSelection(formatterString, oldIndex));
		}

	};
	
    /**
     * These lifecycle overrides only report events to the NBS tracing engine around the usual
     * calls to the base class.
     */
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        NBSTraceEngine.startTracing(this.getClass().getName()); 
    }

    @Override 
    public void onPostCreate(Bundle savedInstanceState) { 
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override 
    public void onPostResume() { 
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
