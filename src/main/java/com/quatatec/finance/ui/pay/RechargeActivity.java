/*
 * Runs the recharge screen. It loads the user's bound bank card, shows a bank-card row and, when
 * the card allows it and WeChat is installed, a WeChat row, then submits the entered amount
 * through whichever row is checked. Each server call is answered by an EventBus event handled on
 * the main thread by a matching @Subscribe method, which reads event.state and event.result. A
 * WeChat payment ends on a success event, while a bank payment hands a token to
 * RechargeCommitActivity and waits for its result. With no usable card, the user goes to
 * AuthPayActivity under request code 1000, and a RESULT_OK from there reloads the card info.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.widget.RelativeLayout;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.ApplyRechargeResponse;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.api.model.RechargeWithdrawInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.WXPayPrepayOrder;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.other.WXPayController;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.auth.AuthPayActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页面
 */
@NBSInstrumented
public class RechargeActivity extends XNBaseActivity implements TraceFieldInterface {

    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;

    //充值方式
    private static final int LEGACY_TYPE_WECHAT = 0;
    private static final int LEGACY_TYPE_BANK = 1;
    //0-微信 1-银行卡
    public static final int PAY_TYPE_WECHAT = 0;
    /**
     * Together with PAY_TYPE_WECHAT, these are the values kept in payType. Because payType starts
     * at 1, the bank row is checked by default.
     */
    public static final int PAY_TYPE_BANK = 1;

    /**
     * The amount entered by the user. It is read when the next step is clicked and read again when
     * the commit screen is started.
     */
    @BindView(R.id.rl_recharge_amount)
    XNInputRelativeLayout rlEtAmount;
    /**
     * Title 0 holds the fee amount, which updatePayTypeView resets. Subtitle 0 holds the fee
     * description, which setFeeText fills from the tip config.
     */
    @BindView(R.id.rl_fee)
    DualIconTxtView dFee;
    @BindView(R.id.recharge_tip)
    TextView tvTip;

    @BindView(R.id.item_recharge_wechat)
    RelativeLayout mItemWechat;
    @BindView(R.id.item_recharge_bank)
    RelativeLayout mItemBank;

    @BindView(R.id.item_wechat_realname)
    TextView mItemWechatRealname;


    @BindView(R.id.item_bank_icon)
    ImageView mItemBankIcon;
    @BindView(R.id.item_bank_bankname)
    TextView mItemBankName;
    @BindView(R.id.item_bank_bankno)
    TextView mItemBankNo;
    @BindView(R.id.item_bank_limit)
    TextView mItemBankLimit;

    /**
     * The checked row picks the channel in checkRechargeAmount, submitRecharge and
     * onclickNextStep. updatePayTypeView always leaves exactly one of the two checked.
     */
    @BindView(R.id.item_wechat_check)
    CheckBox mWechatCheck;
    @BindView(R.id.item_bank_check)
    CheckBox mBankCheck;

    Handler handler;
    /**
     * Built on first use by showQuickPayInvalidDialog, then shown again on later calls instead of
     * being rebuilt.
     */
    Dialog quickPayDialog;//快捷支付失效提示dialog

    LoadingHelper loadingHelper;
    WXPayController wxPayController;

    /**
     * Runtime simple class name, used as the tag for config requests. processConfig then ignores
     * config replies that carry another tag.
     */
    final String className = getClass().getSimpleName();

    //设置银行卡充值额度
    private int rechargeLimit = 0;
    /**
     * submitRecharge updates this before sending the user to authorise. The reload that follows in
     * updatePayTypeView then re-checks the row the user had picked.
     */
    private int payType = 1;

    //启动
    public static void launch(Activity activity, int requestCode) {
    	// The caller gets RESULT_OK only after a WeChat success event or a RESULT_OK from the
    	// commit screen. Any other exit leaves the result unset.
    	activity.startActivityForResult(new Intent(activity, RechargeActivity.class), requestCode);
    }

    /**
     * Checked in onActivityResult. A RESULT_OK from the commit
     * screen closes this page too.
     */
    private final int commitRequestCode = 101;

    /**
     * Same as the Activity variant, but onActivityResult is delivered to the fragment.
     */
    public static void launch(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), RechargeActivity.class), requestCode);
	}
    
    Context context;
    @Override
    protected boolean isStatusBarTransparent() {
    	// 状态栏透明化
		return true;
	}

    /**
     * Single instances created with the activity. createViewCallback hands out the same callback
     * on every call.
     */
    IBaseViewCallback viewCallback = new ViewCallback(this);
    View.OnClickListener itemClickListener = new RechargeItemClickListener(this);
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new RechargeCheckedChangeListener(this);

    @Override
    public IBaseViewCallback createViewCallback() {
    	return viewCallback;
    }

	@Override
	protected boolean requiresLogin() {
		// isQuickPayLapsed and onclickNextStep both handle a null user info.
		return false;
	}

    void setFeeText(String content) {
        // Fills subtitle 0 of the fee row. processConfig is the only caller here.
        dFee.getSubTitleView(0).setText(content);
    }


    /**
     * The one bound card on display. After bindBank runs, its number and limit tip hold the masked
     * and resolved values.
     */
    private BankInfo bank;
    // 缓存银行logo的显示配置
    private static DisplayImageOptions bankImageOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .showImageOnFail(R.drawable.bank)
    .showImageForEmptyUri(R.drawable.bank)
    .showImageOnLoading(R.drawable.bank)
    .cacheOnDisk(true)
    .build();


    /**
     * 获取银行卡信息
     */
    final void requestBankInfo() {
        // The reply arrives in processCheckBankResponse. This is called again from
        // onActivityResult after authorisation succeeds.
        PaymentRequests.requestRechargeWithdrawInfo(new EventCallback(new MessageEvent.CheckBankResponseEvent()), AccountUrls.rechargeStep1Url);
    }


    /**
     * 微信支付
     *
     * @param rechargeAmount 充值金额
     */
    private void requestPrePayOrder(String rechargeAmount) {
        // The reply arrives in processPrePayOrederResponse.
        PaymentRequests.requestWxPrepayOrder(rechargeAmount, new EventCallback(new MessageEvent.PrePayOrderResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPrePayOrederResponse(MessageEvent.PrePayOrderResponseEvent event) {
        // Closes the loading dialog first, so it also closes on failure.
        loadingHelper.dismissDialog();
        int state = event.state;
        Object result = event.result;
        String msg = ErrorMessageUtils.getErrorMessage(this, state, result);
        // An empty message from ErrorMessageUtils means the call succeeded and result holds the
        // prepay order.
        if (!TextUtils.isEmpty(msg)) {
            ActivityToast.show(activity, msg).display();
        } else {
            Response<WXPayPrepayOrder> response = (Response<WXPayPrepayOrder>) result;
            // A successful payment comes back as WXPaySuccessResponseEvent, handled in
            // proccessWXPayResult.
            wxPayController.startPay(response.data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processCheckBankResponse(MessageEvent.CheckBankResponseEvent event) {
        int eventState = event.state;
        Object result = event.result;
        // Any state other than 200, or a null result, shows the error view with a tip for that
        // state and leaves the rows untouched.
        if (!(eventState == 200 && result != null)) {
            String msg = TextSpanUtils.getErrorTip(eventState);
            getContentDelegate().showError(msg);
            return;
        }

        Response<RechargeWithdrawInfo> response = (Response<RechargeWithdrawInfo>) result;

        // The codes are checked before isSuccess, so a listed code wins even when the response
        // also reports success.
        if (response != null && response.code != null) {
            // Closes the screen without setting a result.
            if (response.code.equals("MF9999")) {
                finish();
            } else if (response.code.equals("MB1031")) {
                //更多银行卡提示
                showTipDialog(getResources().getString(R.string.tip_more_bank));
                // Shows the tip dialog over the content. Its button then closes the screen through
                // DialogClickListener.
                getContentDelegate().showContent();
            } else if(response.code.equals("MF9998")) {
                // Shows the content as it stands, without updating any card or pay-type rows.
                getContentDelegate().showContent();
            } else if (response.code.equals("MB1003") || response.code.equals("MB1030") || response.code.equals("MB1032")) {
                //未绑定银行卡，不显示微信
            	hasBindedCard = false;
                // Passing false twice hides the WeChat row and the card details, leaving the
                // generic bank row checked.
                updatePayTypeView(false, false);
                getContentDelegate().showContent();
            } else if (response.isSuccess() && response.data != null) {
            	// With more than one card, no card is bound. The dialog's only button (id 3)
            	// closes the screen.
            	if(response.data.bankCardList != null && response.data.bankCardList.size() > 1){
            		//绑定了多张银行卡
            		showTipDialog(getResources().getString(R.string.tip_more_bank));
            		getContentDelegate().showContent();
            	} else if(response.data.bankCardList == null || response.data.bankCardList.isEmpty()){
            		//未绑定银行卡
            		hasBindedCard = false;
                    updatePayTypeView(false, false);
                    getContentDelegate().showContent();
                } else {
                	//已绑定一张银行卡
                	hasBindedCard = true;
                    // Exactly one card: the WeChat row depends on the card's ifWeixinAvailable
                    // flag.
                    BankInfo bank = response.data.bankCardList.get(0);
                    //微信
                    updatePayTypeView(bank.ifWeixinAvailable, true);
                    bindBank(bank, bank.realName);
                    getContentDelegate().showContent();
                }
            } else {
                // Falls back to the generic error text when the server message is empty. The same
                // text appears both in the toast and on the error view.
                String msg = TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message;
                ActivityToast.show(activity, msg).display();
                getContentDelegate().showError(TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message);
            }
        } else {
            // A null response or a null code lands here.
            getContentDelegate().showError(getString(R.string.common_unknow_error));
        }
    }

    private void showTipDialog(String message){
        DialogHelper.Builder builder = new DialogHelper.Builder();
        // Button id 3 matches neither case in DialogClickListener, so pressing it runs the default
        // branch and finishes the activity.
        builder.setCancelable(true)
                .setBtnId1(3)
                .setBtn1(getString(R.string.common_kown))
                .setMsg(message)
                .setOnClickListener(new DialogClickListener());
        DialogHelper.showDialog(this, builder);
    }

    private void showAuthDialog(String message){
        DialogHelper.Builder builder = new DialogHelper.Builder();
        // Id 1 only closes the dialog. Id 2 opens authorisation under request code 1000.
        builder.setCancelable(true)
                .setBtnId1(1).setBtn1(getString(R.string.common_cancel))
                .setBtnId2(2).setBtn2(getString(R.string.common_auth))
                .setMsg(message)
                .setOnClickListener(new DialogClickListener());
        DialogHelper.showDialog(this, builder);
    }

    class DialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Ids come from the builders above: 1 is cancel, 2 is authorise, and any other id,
            // such as 3 from showTipDialog, closes the screen.
            switch (i) {
                case 1:
                    break;
                case 2:
                    // Request code 1000 is handled in onActivityResult by reloading the card info.
                    AuthPayActivity.startForResult(activity, 1, 1000);
                    break;
                default:
                    finish();
                    break;
            }
        }
    }


    //检查充值金额是否合法
    private boolean checkRechargeAmount(String amount) {
        // Only the bank row is checked against a limit. A WeChat amount here needs only to be
        // non-blank and to have a network.
        if (StringUtils.isBlank(amount)) {
            ActivityToast.show(activity, getString(R.string.input_rechargemoney_tip)).display();
            return false;
        } else if (mBankCheck.isChecked() && rechargeLimit != 0) {
            //是否是银行卡充值并且设置了充值限额
            if (NumberParser.parseDouble(amount) > rechargeLimit) {
                // Example: with rechargeLimit 5000, an amount of 5000.01 is rejected, while 5000
                // passes on to the network check.
                String[] strings = {getString(R.string.tip_err_bank_amount)};
                int[] color = {getResources().getColor(android.R.color.white)};
                ActivityToast.showColored(activity, strings, color, 1500).setGravity(Gravity.CENTER).display();
                return false;
            }
        } else if (mBankCheck.isChecked() && rechargeLimit == 0) {
            //是否是银行卡充值并且未设置充值限额
            if (NumberParser.parseDouble(amount) > 9999999L) {
                // When no limit is known (0), bank amounts are capped at 9999999.
                String[] strings = {getString(R.string.tip_more_bank_amount)};
                int[] color = {getResources().getColor(android.R.color.white)};
                ActivityToast.showColored(activity, strings, color, 1500).setGravity(Gravity.CENTER).display();
                return false;
            }
        }
        // Reached by WeChat amounts and by bank amounts within their limit.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ActivityToast.show(activity, getString(R.string.err_net_tip), 1500).display();
            return false;
        }


        return true;
    }


    //充值方式选择的view渲染
    //wechatAvailabel： true：显示微信     hasBindedCard:是否已经绑定银行卡    
    boolean hasBindedWechat = true;
    private boolean hasBindedCard = false;
    private void updatePayTypeView(boolean wechatAvailabel, boolean hasBindedCard) {
    	// Resets the fee title to a zero amount and sets the title row padding in dp converted for
    	// this context.
    	dFee.getTitleView(0).setText(getString(R.string.oprate_fee)+" \u00a50.00");
    	((View) dFee.getTitleView().getParent()).setPadding(DisplayUtils.dp2pxWithContext(context, 12f), DisplayUtils.dp2pxWithContext(context, 5f), DisplayUtils.dp2pxWithContext(context, 15f), 0);
        tvTip.setText(getString(R.string.recharge_tip));
    	//请求配置，更新手续费说明
    	AppTipEvents.postTagUpdate(className);
        // The WeChat row needs both the server's permission and an installed WeChat. Otherwise it
        // is hidden and the bank row is forced on.
        if (wechatAvailabel && wxPayController.isWeChatInstalled()) {
        	mItemWechat.setVisibility(View.VISIBLE);
        	// Restores the user's last channel from payType.
        	if(payType == PAY_TYPE_WECHAT){
        		mBankCheck.setChecked(false);
        		mWechatCheck.setChecked(true);
        	} else {
        		mBankCheck.setChecked(true);
        		mWechatCheck.setChecked(false);
        	}
        } else {
        	mBankCheck.setChecked(true);
    		mWechatCheck.setChecked(false);
        	mItemWechat.setVisibility(View.GONE);
        }
        // Holder name, card number and limit are shown only for a bound card.
        mItemWechatRealname.setVisibility(hasBindedCard ? View.VISIBLE : View.GONE);
        mItemBankNo.setVisibility(hasBindedCard ? View.VISIBLE : View.GONE);
        mItemBankLimit.setVisibility(hasBindedCard ? View.VISIBLE : View.GONE);

        // Without a card, the bank row shows the generic icon and label instead of stale card
        // data.
        if(!hasBindedCard){
        	//无银行卡，显示为充值银行卡的view
        	resetBankView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean response) {
    	// Skips config replies tagged for another screen, and replies with no recharge
    	// description.
    	if (!AppTipEvents.isTagMatch(className, response)) return;
    	if (response == null || TextUtils.isEmpty(response.rechargeDesc)) return;
        setFeeText(response.rechargeDesc);
    }

    // 快捷支付是否已失效
    final boolean isQuickPayLapsed() {
    	UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
    	if (userInfo == null) {
    		return false;
    	}
    	// A cardStatus of 7 is the only value treated as lapsed. A null user info counts as not
    	// lapsed.
    	if (userInfo.cardStatus == 7) {
    		return true;
		}
    	return false;
    }
    
    final void showQuickPayInvalidDialog() {
    	// The dialog's buttons carry ids 0 (cancel) and 1, both handled by QuickPayDialogListener.
    	if (quickPayDialog == null) {
    		DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
    		dialogBuilder.setCloseOnTouchOutside(true);
    		dialogBuilder.setMsg(getString(R.string.quick_pay_invalid_dialog_message));
    		dialogBuilder.setBtn1(getString(R.string.common_cancel)).setBtnId1(0);
    		dialogBuilder.setBtn2(getString(R.string.anew_quick_pay_invalid)).setBtnId2(1);
    		dialogBuilder.setOnClickListener(new QuickPayDialogListener(this));
    		quickPayDialog = DialogHelper.showDialog(this, dialogBuilder);
    	} else {
    		quickPayDialog.show();
    	}
    }

    private void resetBankView() {
        // Puts back the generic icon as background. bindBank clears it again before loading a bank
        // logo.
        mItemBankIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_recharge_bank));
        mItemBankName.setText("银行卡充值");
    }
    //绑定银行卡渲染view
    private void bindBank(BankInfo bank, String realName) {
        //显示银行卡信息
        bank.realName = (realName == null) ? "" : realName;
        // Keeps the passed object itself; its number and limit tip are overwritten below.
        this.bank = bank;
        // Clears the generic background so it does not show behind the loaded logo.
        mItemBankIcon.setBackgroundDrawable(null);
		// The shared options show the bank drawable while loading, on failure or for an empty URL,
		// and cache in memory and on disk.
		ImageLoader.getInstance().displayImage(bank.bankImg, mItemBankIcon, bankImageOptions);
        mItemBankName.setText(bank.bankTypeName);
        mItemWechatRealname.setText("持卡人: " + bank.realName);

        // Masks all but the first and last four digits. Example: a 16-digit number gives 16 - 8 =
        // 8 stars, so 6222021234567890 becomes 6222********7890.
        String cardNo = bank.bankCardNo;
        StringBuffer sb = new StringBuffer();
        int len = cardNo.length() - 8;
        sb.append(cardNo.substring(0, 4));
        for (int i = 0; i < len; i++) {
            sb.append("*");
        }
        sb.append(cardNo.substring(cardNo.length() - 4, cardNo.length()));
        mItemBankNo.setText(sb);

        String tip = null;

        // A non-empty server tip means the server limit is used. Otherwise getLimitTip picks both
        // tip and limit from the bank type.
        if (bank.limitTip != null && !bank.limitTip.equals("")) {
            try {
            	// The server limit is truncated, so 5000.5 becomes 5000.
            	rechargeLimit = (int) bank.singleLimits; //设置银行卡充值金额限制
                tip = bank.limitTip;
            } catch (Exception e) {
            }
        }
        // Also reached when the server tip is empty. An unknown bank type leaves tip null and
        // rechargeLimit unchanged.
        if (tip == null) {
            tip = getLimitTip(bank.bankType);
        }

        // Stores the masked number and the final tip back into the kept card.
        this.bank.bankCardNo = sb.toString();
        this.bank.limitTip = tip;
        mItemBankLimit.setText(tip == null ? "" : tip);

    }


    private void submitRecharge(String amount) {
        //充值，请求提交（支持快捷支付和微信充值）
        if (!NetworkUtils.isNetworkConnected(this)) {
            // Checked again here even though checkRechargeAmount already checked the network.
            ActivityToast.show(activity, getString(R.string.err_net_tip)).display();
            return;
        }
        // With no bound card, payment is not started. The chosen channel is saved in payType and
        // the user is sent to authorise, directly for bank or via a confirm dialog for WeChat.
        if (!hasBindedCard) {
        	if(mWechatCheck.isChecked()){
        		payType = PAY_TYPE_WECHAT;
        		showAuthDialog(getResources().getString(R.string.auth_pay_wechat_auth_bank));
        	} else {
        		payType = PAY_TYPE_BANK;
        		AuthPayActivity.startForResult(activity, 1, 1000);
        	}
            return;
        }
        if (mWechatCheck.isChecked()) {
        	//微信支付
        	payType = PAY_TYPE_WECHAT;
            // The dialog is closed by the matching response handler.
            loadingHelper.showDialog(this, false, getString(R.string.loading_comit));
            requestPrePayOrder(amount);
        } else {
        	//银行卡
        	payType = PAY_TYPE_BANK;
            loadingHelper.showDialog(this, false, getString(R.string.loading_comit));
            // The reply arrives in processVerfyCodeResponse.
            PaymentRequests.requestApplyRecharge(amount, "XN", new EventCallback(new MessageEvent.SendVerfyCodeResponseEvent()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processVerfyCodeResponse(MessageEvent.SendVerfyCodeResponseEvent event) {
        loadingHelper.dismissDialog();
        int eventState = event.state;
        Object result = event.result;
        // State 2 and other non-200 states show different retry tips.
        if (eventState == 2) {
            ActivityToast.show(activity, getString(R.string.err_loading_retry_tip3)).display();

        } else if (eventState == 200 && result != null) {
            Response<ApplyRechargeResponse> response = (Response<ApplyRechargeResponse>) result;
            if (response.isSuccess()) {
                // Passes the returned token and voice flag on, together with the amount read again
                // from the input.
                startCommitActivity(response.data.token, response.data.supportVoice, rlEtAmount.getInputValue());
            } else {
                ActivityToast.show(activity, TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message).display();
            }
        } else {
            ActivityToast.show(activity, getString(R.string.err_loading_retry_tip2)).display();
        }
    }

    private void startCommitActivity(String txnId, boolean supportVoice, String rechargeAmount) {
    	// Parses the amount to a double. A RESULT_OK coming back under commitRequestCode closes
    	// this screen as well.
    	RechargeCommitActivity.start(this, txnId, supportVoice, Double.valueOf(rechargeAmount).doubleValue(), commitRequestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessWXPayResult(MessageEvent.WXPaySuccessResponseEvent event) {
        // Saves the cached user info again before returning RESULT_OK to the caller.
        refreshUserInfo();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void refreshUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            AccountManager.getInstance().saveUserInfo(userInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == commitRequestCode) {
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == 1000){
            //显示加载中页面，重新获取银行卡信息
            getContentDelegate().showLoading();
            // Shows the loading view before reloading, so processCheckBankResponse replaces it
            // with content or an error.
            requestBankInfo();
        }
    }

    /**
     * 获取银行卡充值限额提示，并设置充值限额
     */
    private String getLimitTip(String bankType) {
        String limit = null;
        // Maps a bank type to its tip text and sets rechargeLimit as a side effect. Example: BOC
        // gives 10000, so an amount of 12000 is later rejected.
        if (bankType.equals("ICBC")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount5);
            rechargeLimit = 5000;
        } else if (bankType.equals("CEB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount3);
            rechargeLimit = 5000;
        } else if (bankType.equals("CGB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        } else if (bankType.equals("HXB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        } else if (bankType.equals("CCB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        } else if (bankType.equals("CMBC")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount3);
            rechargeLimit = 5000;
        } else if (bankType.equals("ABC")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount2);
            rechargeLimit = 500000;
        } else if (bankType.equals("PAB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        } else if (bankType.equals("SPDB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        } else if (bankType.equals("BOS")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount6);
            rechargeLimit = 5000;
        } else if (bankType.equals("CIB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        } else if (bankType.equals("CMB")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        }else if (bankType.equals("BOC")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount4);
            rechargeLimit = 10000;
        }else if (bankType.equals("COMM")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        }
        else if (bankType.equals("CITIC")) {
            limit = getResources().getString(R.string.tip_recharge_limit_amount1);
            rechargeLimit = 200000;
        }
        // Null for a bank type not listed, with rechargeLimit left as it was.
        return limit;
    }

//-------------------------------充值方式选择--------------------------------------------

    @OnClick(R.id.tv_next_step)
    protected void onclickNextStep() {
    	// 快捷支付失效时提示重新授权
    	if (mBankCheck.isChecked() && isQuickPayLapsed()) {
    		// Only a checked bank row with a lapsed quick pay stops here. A WeChat choice skips
    		// this check.
    		showQuickPayInvalidDialog();
    		return;
    	}
        UserInfo user = AccountManager.getInstance().getUserInfo2();
    	if (user != null) {
            // A cardStatus of 5 counts as a bound card here. A null user info skips this
            // authorisation step.
            boolean hasBindedBank = (user.cardStatus == 5);
    		if(mBankCheck.isChecked() && !hasBindedBank){
    			// 需要授权的页面
    			AuthPayActivity.startForResult(activity, 1, 1000);
    			return;
    		}
    	}

        // Validation runs before submission, and the click is recorded only when validation
        // passes.
        String amount = rlEtAmount.getInputValue();
        if (checkRechargeAmount(amount)) {
        	submitRecharge(amount);
            ClickStatistics.recordClick("60007");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle override reports the activity's class name to the tracing engine and
        // otherwise defers to the superclass.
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
