/*
 * Shows the logged-in user's account: user name, phone with a modify link, the real-name and card
 * authorization row, and the bank card row. getActivityClassName loads cached user info from
 * AccountManager. With none, it clears the account and goes to login; otherwise it registers a
 * change listener and binds the data. bindUserInfo derives the card flags from cardStatus, and
 * onClick uses those flags to choose between a tip dialog, the auth-pay screen, the card-edit
 * screen or a setup prompt. Updates from the listener, the HTTP callback and phone verification
 * all rebind through refreshUserInfo on the UI thread.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.auth.AuthPayActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.phoneVerification.SetPhoneVerificationActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import java.util.Map;

@NBSInstrumented
public class AccountInfoActivity extends XNBaseActivity implements View.OnClickListener,ResponseCallback,TraceFieldInterface{
	@BindView(R.id.v_username)
	DualIconTxtView mVUserName;
	@BindView(R.id.v_phone_auth)
    ThreeIconTxtView mVPhoneAuth;
	@BindView(R.id.v_auth_info)
	ThreeIconTxtView mVAuthInfo;
	@BindView(R.id.v_bank_name)
	DualIconTxtView mVBankName;
	/**
	 * The user currently bound to the screen. onClick dereferences it, so the rows must only be
	 * clickable after a bind.
	 */
	private UserInfo userInfo;
	private boolean isMultiCard;
    /**
     * Used as the request code for phone verification; onActivityResult checks only the result
     * code 1004, not this value.
     */
    public final static int REQUEST_PHONE_VERIFY = 1;
    /**
     * Ids given to the dialog buttons, matched against which in CardSettingClickListener.
     */
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_CONFIRM = 2;

	public static void start(Context context) {
		context.startActivity(new Intent(context, AccountInfoActivity.class));
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	@Override
	public IBaseViewCallback createViewCallback() {
		return viewCallback;
	}

	IBaseViewCallback viewCallback = new AccountInfoViewCallback(this);

	final void getActivityClassName() {
		UserInfo info = AccountManager.getInstance().getUserInfo2();
		userInfo = info;
		if (info == null) {
			// Wipes the account state before sending the user to login, then closes this screen so
			// it is not left on the back stack.
			AccountManager.getInstance().clearAll();
			LoginActivity.start(XNApplicationProxy.getContext());
			finish();
		} else {
			// The listener stays registered until onDestroy removes it.
			AccountManager.getInstance().addUserInfoListener(userInfoListener);
			getContentDelegate().showContent();
			refreshUserInfo(info);
		}
	}

	AccountManager.UserInfoListener userInfoListener = new AccountUserInfoListener(this);
	
	// shows the "not verified" state and lets the row be clicked
	private void registerLogoutReceiver() {
		mVAuthInfo.setOnClickListener(this);
		mVAuthInfo.getMidTitleView(0).setText(null);
		mVAuthInfo.getRightTitleView(0).setText(getString(R.string.info_no_auth));
		mVAuthInfo.getRightTitleView(0).setTextColor(getResources().getColor(R.color.comm_red));
		mVAuthInfo.getRightIconView(0).setImageResource(R.drawable.right_more);
		// bindUserInfo routes both the multi-card case and the incomplete real-name or card case
		// here, and neither shows a bank card.
		mVBankName.setVisibility(View.GONE);
	}
	/**
	 * Set only in bindUserInfo and read by onClick, so they reflect the last bound user.
	 */
	boolean hasRealName,hasCardBound;
	boolean isAgreementFailed;
	/**
	 * One-button tip dialog with no click listener, so pressing the button only closes it.
	 */
	private void showAuthTipDialog(String tip) {
		DialogHelper.Builder builder = new DialogHelper.Builder();
		builder.setCancelable(true);
		((DialogHelper.Builder) builder.setBtnId1(BUTTON_CANCEL).setBtn1(getString(R.string.common_kown))).setMsg(tip);
		DialogHelper.showDialog(activity, builder);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.v_auth_info:
			// Checks run in order: multi-card, then failed agreement, then status 0 (edit card),
			// then incomplete setup. Example: cardStatus 5 with a real name makes hasCardBound
			// true, so no branch runs and the tap does nothing.
			if (isMultiCard) {//多张卡不可以修改，如果密码错误就不可以修改
				showAuthTipDialog(getString(R.string.mutil_card_user_tip));
				break;
			}
			if(isAgreementFailed){//如果快捷签约失败就会到授权支付界面
				AuthPayActivity.startDefault(this);
				ClickStatistics.recordClick("70017");
				break;
			}
			if (userInfo.cardStatus == 0) {
				ModifyUserCardActivity.start(activity, userInfo.realName,userInfo.bankName,userInfo.cardNo,userInfo.cardStatus == 5,userInfo.isAuthTip);
				ClickStatistics.recordClick("70017");
			} else if (!hasRealName || !hasCardBound) {
				unregisterLogoutReceiver();
				ClickStatistics.recordClick("70017");
			}
			break;
		case R.id.v_phone_auth:
            // The verified phone comes back through onActivityResult.
            SetPhoneVerificationActivity.startForResult(this, userInfo, REQUEST_PHONE_VERIFY);
            break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Two-button prompt to set up real-name and card info; confirm opens AuthPayActivity and
	 * cancel just closes it.
	 */
	private void unregisterLogoutReceiver() {
		DialogHelper.Builder builder = new DialogHelper.Builder();
		builder.setCancelable(true);
		((DialogHelper.Builder) ((DialogHelper.Builder) builder.setBtnId1(BUTTON_CANCEL).setBtnId2(BUTTON_CONFIRM).setBtn1(getString(R.string.common_cancel)).setBtn2(getString(R.string.tip_setting_now))).setMsg(getResources().getString(R.string.tip_setting_card))).setOnClickListener(new CardSettingClickListener());
		DialogHelper.showDialog(activity, builder);
	}
	
	/**
	 * Matches which against the two ids set on the builder; any other value falls through and does
	 * nothing.
	 */
	class CardSettingClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case BUTTON_CANCEL:
				break;
			case BUTTON_CONFIRM:
				startActivity(new Intent(activity, AuthPayActivity.class));
				break;
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops the AccountManager singleton from calling back into a
		// destroyed activity.
		AccountManager.getInstance().removeUserInfoListener(userInfoListener);
	}

	private void refreshUserInfo(final UserInfo user) {
		// runOnUiThread lets listener and network callbacks reach the views from any thread.
		runOnUiThread(new BindUserInfoRunnable(this,user));
	}
	
	/**
	 * cardStatus mapping: 0 bound and editable, 5 bound but read-only, -2 multiple cards, 7 failed
	 * quick-pay agreement, and any other value unbound. Example: status 1 with a real name gives
	 * hasCardBound false, so the not-verified state is shown.
	 */
	private void bindUserInfo(UserInfo user){
		userInfo = user;
		mVUserName.getRightSubTitleView(0).setText(user.userName);
		
		
		TextView mobile_txt=mVPhoneAuth.getMidTitleView(0);
    	LinearLayout.LayoutParams parames=(LinearLayout.LayoutParams) mobile_txt.getLayoutParams();
		parames.width=ViewGroup.LayoutParams.MATCH_PARENT;
		parames.weight=1;
		mobile_txt.setText(user.mobile);

		mVPhoneAuth.getRightTitleView(0).setText(getString(R.string.modify));
		mVPhoneAuth.getRightIconView(0).setImageResource(R.drawable.right_more);
		mVPhoneAuth.setOnClickListener(this);


		hasRealName = user.hasRealName;
		hasCardBound = (user.cardStatus == 0 || user.cardStatus == 5);
		isMultiCard = user.cardStatus == -2;
		isAgreementFailed = user.cardStatus == 7;
		// Stretches the middle title to fill the free width of the auth row (MATCH_PARENT with
		// weight 1).
		TextView tv =  mVAuthInfo.getMidTitleView(0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        params.weight=1;
        tv.setLayoutParams(params);
		if (isMultiCard) {
			registerLogoutReceiver();
		}else {
			// The listener is cleared first so that only the branches that set it again leave the
			// row clickable.
			mVAuthInfo.setOnClickListener(null);
			if(user.cardStatus == 7){//如果快捷签约失败就给一个快捷签约失败的提示
				tv.setText(getString(R.string.quick_payment_agreement_has_failed));
				mVAuthInfo.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
				mVAuthInfo.getRightTitleView(0).setText(getString(R.string.info_auth));
				mVAuthInfo.getRightIconView(0).setImageResource(R.drawable.right_more);
				mVAuthInfo.setOnClickListener(this);
				mVBankName.setVisibility(View.GONE);
				// Returns early, so the bank-row section below is skipped for a failed agreement.
				return;
			}
			if (hasRealName && hasCardBound) {
				mVAuthInfo.getMidTitleView(0).setText(null);
				mVAuthInfo.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
				// Shows the real name after StringUtils.maskPrefix with 2, followed by idNo in
				// parentheses.
				mVAuthInfo.getRightTitleView(0).setText(StringUtils.maskPrefix(user.realName, 2) + "(" + user.idNo + ")");
				mVAuthInfo.getRightIconView(8).setImageBitmap(null);
				mVBankName.setVisibility(View.VISIBLE);
				mVBankName.getRightTitleView(0).setText(user.bankName);
				mVBankName.getRightSubTitleView(0).setText(user.cardNo);
				// Only status 0 gets the arrow and the click handler; status 5 shows the card but
				// cannot be edited.
				if(user.cardStatus==0){
					mVAuthInfo.setOnClickListener(this);
					mVAuthInfo.getRightIconView(0).setImageResource(R.drawable.right_more);
				}
			}else {
				registerLogoutReceiver();
			}
		}
	}
	
	final void unregisterObserver() {
		// Asks AccountManager to refetch user info with this activity as the callback; the answer
		// arrives in onResponse.
		AccountManager.getInstance().fetchUserInfo(this);
	}

	@Override
	public void onResponse(String cmdId, final int result, Object body, int id,Request request, Map<String, String> headers) {
		// Only result and body are forwarded; cmdId, id, request and headers are ignored, and
		// HttpResultRunnable runs on the UI thread.
		runOnUiThread(new HttpResultRunnable(this,result,body));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1004 carries the new number in the "result" extra. It is stored masked
		// and rebound, and an empty number or an unloaded user is skipped.
		if (resultCode == 1004 && data!=null) {
			String mobile = data.getStringExtra("result");
			if(!TextUtils.isEmpty(mobile) && this.userInfo!=null) {
				this.userInfo.mobile = FormatUtils.maskPhoneNumber(mobile);
				refreshUserInfo(this.userInfo);
			}
		}
	}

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
	public void onStart(){
		// As in the other lifecycle overrides, the tracing call runs before super.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
