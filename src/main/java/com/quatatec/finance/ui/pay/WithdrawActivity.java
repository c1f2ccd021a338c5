/*
 * Runs the withdrawal screen: it loads the user's withdrawal accounts, fees and coupons, lets the
 * user pick an account, an amount and a withdrawal ticket, then hands the request to a commit
 * screen. Each network request is paired with one @Subscribe handler that runs on the main thread
 * and is matched by event type: CardCall20 carries the account data, CardCall18 the pre-check and
 * CardCall19 the apply result. A withdrawal passes through doWithdraw, submitApply,
 * processWithDrawRetrieveRequest, requestWithdraw and processWithDrawRequest. The submitting flag
 * is held from submitApply until one of the handlers clears it. withdrawInfo, bankList and
 * selectedBank are shared across these steps, and processCheckBankRequest must fill them before
 * any withdrawal check reads them.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.ui.frame.bean.ModulePageBean;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.ApplyWithdrawResponse;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.api.model.RechargeWithdrawInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.WithdrawRetrieveResponse;
import com.quatatec.finance.core.api.model.WithdrawTicket;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents.CardCall18;
import com.quatatec.finance.core.http.CardEvents.CardCall19;
import com.quatatec.finance.core.http.CardEvents.CardCall20;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.WithdrawParams;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;
import com.quatatec.finance.ui.pay.setting.BranchSelectActivity;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;
import com.quatatec.finance.utils.AppSchemeRouter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户提现界面
 * 
 */
@NBSInstrumented
public class WithdrawActivity extends BaseActivity implements TraceFieldInterface {
    private static final String TAG = "WithdrawActivity";
    private static final String XN_ACCOUNT_TYPE = "XN";

    private static final boolean FLAG_ENABLED = true;

    private static final String WITHDRAW_TICKET_LIST_KEY = "withdrawTicketList";
    
    private static final String COUPON_URL = "exampleapp://app.example/MY_COUPON";

    /**
     * Button ids passed to DialogHelper and matched in DialogClickListener.onClick; DIALOG_ID_OK
     * finishes the screen unless the listener was built with finishOnClick false, while
     * DIALOG_ID_CANCEL only closes the dialog.
     */
    private static final int DIALOG_ID_OK = 1;
    private static final int DIALOG_ID_BANK_ACCOUNT = 2;
    private static final int DIALOG_ID_BRANCH = 3;
    private static final int DIALOG_ID_TRANS_PASS= 4;
    private static final int DIALOG_ID_SETTING = 5;
    private static final int DIALOG_ID_CANCEL = 6;
    /**
     * Same value as the literal 101 used in submitWithdraw, so the commit screen's OK result lands
     * in the REQUEST_CODE_SETTING branch of onActivityResult.
     */
    private final int REQUEST_CODE_SETTING = 101;
    /**
     * Request code for SelectWithdrawTicketActivity; its result carries the ticket list under
     * WITHDRAW_TICKET_LIST_KEY.
     */
    private final int REQUEST_CODE_TICKET = 102;

    LoadingHelper mLoadingDialog;
    /** page data of a module page; this screen is opened directly, so it stays null */
    ModulePageBean.ModuleDescription mPageData;
    /**
     * Cards from the last successful info response; findBankByType and refreshAccountList read it,
     * so it stays null until processCheckBankRequest fills it.
     */
    private ArrayList<BankInfo> bankList;
    /**
     * Ticket list handed to the ticket picker; updateTicketInfo replaces it only with a non-empty
     * list.
     */
    private ArrayList<WithdrawTicket> tickets;

    private BankInfo selectedBank;
    /**
     * Ticket chosen in the last updateTicketInfo pass; null means no ticket, and it is ignored
     * whenever withdrawInfo.couponEffective is true.
     */
    private WithdrawTicket selectedTicket = null;
    private RechargeWithdrawInfo withdrawInfo;
    /**
     * Fee currently shown: updateFee sets it to the info fee, and it drops to zero when a ticket
     * or an effective coupon applies.
     */
    private double fee;
    String tipsUrl;
    private String defaultAccountType = XN_ACCOUNT_TYPE ;//默认使用的提现账户类型
    /**
     * Guards against a second submission; submitApply sets it and whichever handler ends the
     * request chain clears it.
     */
    boolean submitting;
    private BroadcastReceiver depositReceiver;

    /**
     * Bank logo options: the local bank drawable shows while loading, for an empty URL and on
     * failure, and images are cached in memory and on disk.
     */
    private static DisplayImageOptions BANK_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).showImageOnLoading(R.drawable.bank)
            .showImageForEmptyUri(R.drawable.bank)
            .showImageOnFail(R.drawable.bank)
            .cacheOnDisk(true).build();

    TextView bankNameView;
    TextView bankNumberView;
    TextView feeView;
    XNInputRelativeLayout amountInput;
    TextView feeTipView;
    TextView moreLinkView;
    ImageView bankIconView;
    TextView useTicketView;
    ImageView moreView;
    LinearLayout accountListLayout;
    View notBankCardView;
    View bankInfoView;
    View selectAccountView;
    View selectAccountLineView;

    TextView withdrawWarningTitle;
    LinearLayout withdrawWarningSoonLayout;
    LinearLayout withdrawWarningNormalLayout;
    TextView tipsView; 
    public NBSTraceUnit _nbs_trace;
    
    //显示更多手续费的处理点击事件
    private ClickableSpan moreTipSpan = new AgreementClickableSpan(this);
    /**
     * Returned by createBaseViewCallback so the base class uses this screen's callback.
     */
    IBaseViewCallback baseViewCallback = new WithdrawViewCallback(this);

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * The result is delivered to the given fragment rather than to its activity.
     */
    public static void startForResult(Fragment fragment,int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), WithdrawActivity.class);
        fragment.startActivityForResult(intent,requestCode);
    }
    
	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return baseViewCallback;
	}
	
    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Caches every view the screen uses and wires the click listener; it must run before any
     * refresh or withdrawal method, since all of them read these fields.
     */
    void bindViews(View view){
        bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
        bankNumberView = (TextView) view.findViewById(R.id.tv_bank_number);
        feeView = (TextView) view.findViewById(R.id.tv_fee);
        amountInput = (XNInputRelativeLayout) view.findViewById(R.id.rl_withdraw_amount);
        feeTipView = (TextView) view.findViewById(R.id.tv_fee_tip);
        moreLinkView = (TextView) view.findViewById(R.id.tv_more_link);
        bankIconView = (ImageView)view.findViewById(R.id.iv_bank_icon);
        useTicketView = (TextView) view.findViewById(R.id.tv_use_ticket);
        moreView = (ImageView) view.findViewById(R.id.iv_more1);
        accountListLayout = (LinearLayout) view.findViewById(R.id.ll_account_list);
        notBankCardView = view.findViewById(R.id.ll_not_bank_card);
        bankInfoView = view.findViewById(R.id.rl_bank_info);
        selectAccountView = view.findViewById(R.id.tv_select_account);
        selectAccountLineView = view.findViewById(R.id.select_account_line_view);
        withdrawWarningTitle = (TextView) view.findViewById(R.id.withdraw_warning_title);
        withdrawWarningSoonLayout = (LinearLayout)view.findViewById(R.id.withdraw_warning_soon_layout);
        withdrawWarningNormalLayout = (LinearLayout) view.findViewById(R.id.withdraw_warning_normal_layout);
        tipsView = (TextView) view.findViewById(R.id.tv_withdraw_tips);
        moreLinkView.setOnClickListener(clickListener );
        view.findViewById(R.id.nextstep_btn).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_withdraw_ticket).setOnClickListener(clickListener);
    }

    /**
     * Listens for the local deposit-recharge-success broadcast; the receiver is kept in a field so
     * onDestroy can unregister it.
     */
    final void registerDepositReceiver(){
        depositReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.ACTION_DEPOSIT_RECHARGE_SUCCESS");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(depositReceiver, filter);
    }
    
    /**
     * The response arrives as a CardCall20 event handled by processCheckBankRequest.
     */
    final void requestWithdrawInfo() {
		ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(new CardCall20());
		PaymentRequests.requestRechargeWithdrawInfo(dispatcher, AccountUrls.withdrawStep1Url);
    }
	
    View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
        	// The more link is matched by identity because it is a cached field; the two buttons
        	// are matched by id.
        	if(v == moreLinkView){
        		openTipPage();
        	}else if(v.getId() == R.id.rl_withdraw_ticket ){
        		openTicketSelect();
        	}else if(v.getId() == R.id.nextstep_btn ){
        		doWithdraw();
        	}
        }
    }; 
    
    /**
     * True when the status map is missing, empty or has no entry for the type; with a map {XN=2},
     * EXCHANGE counts as unbound.
     */
    private boolean isCardUnbound(String accountType) {
        return withdrawInfo.bankCardStatus == null || withdrawInfo.bankCardStatus.isEmpty() || !withdrawInfo.bankCardStatus.containsKey(accountType);
    }

    /**
     * True only for a present entry above 1; with {XN=2}, XN is restricted, while {XN=1} is
     * neither unbound nor restricted.
     */
    private boolean isCardRestricted(String accountType) {
        return withdrawInfo.bankCardStatus != null && !withdrawInfo.bankCardStatus.isEmpty() && withdrawInfo.bankCardStatus.containsKey(accountType)
                && withdrawInfo.bankCardStatus.get(accountType).intValue() > 1;
    }

    /**
     * Starts the pre-check step; the flag is set only after the network check passes, so an
     * offline tap leaves the screen free to retry.
     */
    private void submitApply() {
        if (submitting) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.err_net_tip), this);
            return;
        }
        mLoadingDialog.showDialog(this, false, getString(R.string.loading_comit));
        submitting = true;

        // The reply arrives as a CardCall18 event in processWithDrawRetrieveRequest, which decides
        // whether to continue.
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(new CardCall18());
        PaymentRequests.requestWithdrawRetrieve(selectedBank.accountType, amountInput.getInputValue(), dispatcher);
    }

    final void requestWithdraw() {

        // An effective coupon wins over any chosen ticket; with neither, null is sent as the
        // coupon id.
        String couponId = withdrawInfo.couponEffective ? String.valueOf(withdrawInfo.couponId) : selectedTicket == null ? null : String.valueOf(selectedTicket
                .id);

        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(new CardCall19());
        // The fee sent is withdrawInfo.withdrawFee rather than the fee field, and the reply comes
        // back as a CardCall19 event.
        PaymentRequests.requestApplyWithdraw(selectedBank.accountType, amountInput.getInputValue(), couponId, String.valueOf(withdrawInfo.withdrawFee),
                dispatcher);
    }


    private void openAccountInfo() {
        AppSchemeRouter.openScheme(this, "exampleapp://app.example/AccountInfoActivity");
    }
    
    /**
     * Stores the response fields through WithdrawParams before opening response.url in the web
     * screen.
     */
    private void openWithdrawWebPage(ApplyWithdrawResponse response) {
        new WithdrawParams().putResponseParams(this, response);
        WebActivity.startMe(this, response.url);
    }
    
    @Deprecated
    protected void openTipPage() {
    	// Records a click statistic before opening the benefit page.
    	ClickStatistics.recordClick("70026");
        WebActivity.startMe(this, "", AccountUrls.benefitHtmlUrl);
    }

    /**
     * Checks run in a fixed order and the first failure shows its dialog or toast and stops:
     * depository dialog for XN accounts, unbound card, restricted card, missing trade password,
     * then the amount.
     */
    protected void doWithdraw() {

        // Rereads the checked row so validateAmount and the requests use the account selected now.
        selectedBank = getCheckedBank();
        if (selectedBank == null) {
            return;
        }

        if (XN_ACCOUNT_TYPE.equals(selectedBank.accountType)) {
            // A true result ends this attempt without any further checks.
            if (DepositoryDialog.showIfNeeded(this, "WITHDRAW")) {
                return;
            }
        }

        //提现账户未绑定银行卡
        if (isCardUnbound(selectedBank.accountType)) {
        	showBindCardDialog(getResources().getString(R.string.tip_withdraw_nobind_card));
        	return;
        }
        
        //提现账户银行卡状态受限
        if (isCardRestricted(selectedBank.accountType)) {
            showOkDialog(getResources().getString(R.string.tip_more_bank));
            return;
        }

        //未设置交易密码
        if (!AccountManager.getInstance().getUserInfo2().hasTransPassword) {
            showSetPasswordDialog(getResources().getString(R.string.tip_setting_tanspass));
            return;
        }

        boolean validate = this.validateAmount(amountInput.getInputValue());
        if (!validate) {
            return;
        }

        // Amounts strictly above 50000 on an account that needs a branch go to the branch dialog
        // instead of being submitted; exactly 50000 submits directly.
        if (selectedBank.needBranch && Double.valueOf(amountInput.getInputValue()) > 50000) {
            showBranchTipDialog(getResources().getString(R.string.tip_setting_branch), selectedBank, selectedBank.realName);
        } else {
            submitApply();
        }
    }
    
    public void openTicketSelect(){
        // Stores the checked bank so onActivityResult can pass it to updateTicketInfo.
        selectedBank = getCheckedBank();
    	SelectWithdrawTicketActivity.start(this, tickets, REQUEST_CODE_TICKET);
    }
    
    /**
     * Here the cancel button carries DIALOG_ID_OK, so cancelling finishes the screen, unlike
     * showBindCardDialog, whose cancel button uses DIALOG_ID_CANCEL and keeps the screen open.
     */
    private void showNoBankDialog(String message){
    	DialogHelper.Builder builder = new DialogHelper.Builder();
    	builder.setAutoDismiss(true).setBtnId1(DIALOG_ID_OK).setBtnId2(DIALOG_ID_SETTING).setBtn1(getString(R.string.common_cancel)).setBtn2(getString(R.string.tip_setting_now)).setMsg(message).setOnClickListener(new DialogClickListener());
    	builder.setOnCancelListener(new WithdrawPwdCancelListener(this));
    	DialogHelper.showDialog(this, builder);
    }
    
    /**
     * Built with the no-arg listener, so choosing to bind opens the card auth screen and then
     * finishes this one.
     */
    private void showBindCardDialog(String message){
    	DialogHelper.Builder builder = new DialogHelper.Builder();
    	builder.setAutoDismiss(true).setBtnId1(DIALOG_ID_CANCEL).setBtnId2(DIALOG_ID_BANK_ACCOUNT).setBtn1(getString(R.string.common_cancel)).setBtn2(getString(R.string.tip_setting_now)).setMsg(message).setOnClickListener(new DialogClickListener());
    	DialogHelper.showDialog(this, builder);
    }

    /**
     * finishOnClick is true, so both the cancel button and the set-password button close this
     * screen.
     */
    private void showSetPasswordDialog(String message){
    	DialogHelper.Builder builder = new DialogHelper.Builder();
    	builder.setAutoDismiss(true).setBtnId1(DIALOG_ID_OK).setBtnId2(DIALOG_ID_TRANS_PASS).setBtn1(getString(R.string.common_cancel)).setBtn2(getString(R.string.tip_setting_now2)).setMsg(message).setOnClickListener(new DialogClickListener(true));
    	builder.setOnCancelListener(new WithdrawResultCancelListener(this));
    	DialogHelper.showDialog(this, builder);
    }

    /**
     * finishOnClick is false, so OK only dismisses the dialog and the user stays on the form.
     */
    private void showOkDialog(String message){
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setAutoDismiss(true).setBtnId1(DIALOG_ID_OK).setBtn1(getString(R.string.common_kown))
                .setMsg(message).setOnClickListener(new DialogClickListener(false));

        DialogHelper.showDialog(this, builder);
    }

    /**
     * The bank and real name are captured in the listener, so BranchSelectActivity receives the
     * values from when the dialog opened.
     */
    private void showBranchTipDialog(String message, BankInfo bankInfo, String realName){
    	DialogHelper.Builder builder = new DialogHelper.Builder();
    	builder.setAutoDismiss(true).setBtnId1(DIALOG_ID_BRANCH).setBtn1(getString(R.string.common_kown)).setMsg(message).setOnClickListener(new DialogClickListener(bankInfo, realName));
    	builder.setOnCancelListener(new WithdrawTipCancelListener(this));
    	DialogHelper.showDialog(this, builder);
    }
    
    /**
     * Not cancelable, so the user must pick one of the two buttons; clicks go to
     * WithdrawDialogClickListener rather than DialogClickListener.
     */
    private void showRetrieveWordsDialog(String message) {
    	DialogHelper.Builder builder = new DialogHelper.Builder();
    	builder.setAutoDismiss(true).setBtnId1(DIALOG_ID_OK).setBtnId2(DIALOG_ID_BANK_ACCOUNT).setBtn1(getString(R.string.withdraw_goon)).setBtn2(getString(R.string.check_redbag)).setMsg(message).setCancelable(false).setOnClickListener(new WithdrawDialogClickListener(this));
    	DialogHelper.showDialog(this, builder);
    }

    /**
     * Linear scan that returns the first card whose account type matches, or null for an empty
     * list or no match.
     */
    private BankInfo findBankByType(String type) {
        if (bankList == null || bankList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < bankList.size(); i++) {
            BankInfo info = bankList.get(i);
            if (info.accountType.equals(type)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Row tags hold the account type set in addAccountItem; the first checked row decides, and
     * with no row checked the current selectedBank is returned.
     */
    private BankInfo getCheckedBank() {

        int childCount = accountListLayout.getChildCount();
        for(int i = 0; i < childCount; i++){
            View itemView = accountListLayout.getChildAt(i) ;
            String accountType = itemView.getTag().toString();
            CheckBox checkBox =   (CheckBox) itemView.findViewById(R.id.cb_select);
            if(checkBox.isChecked()){
                return findBankByType(accountType);
            }
        }

        return selectedBank;
    }

    /**
     * Checks in order: empty input, more than two decimals, more than the withdrawable balance of
     * selectedBank's account, zero, then network; each failure shows a toast and returns false.
     */
    private boolean validateAmount(String amount) {

        if (amount.equals("")) {
            // 输入框内容为空
            ToastUtil.showToast(this.getString(R.string.input_withdrawmoney_tip), mActivity);
            return false;
        }
        String realMoney = "" + amount;

        // 控制输入在小数点后两位
        String pStrRam[] = realMoney.split("\\.");
        if (pStrRam.length >= 2 && pStrRam[1].length() > 2) {
            ToastUtil.showToast(getString(R.string.join_input_amount_radix_point_tip), mActivity);
            return false;
        }

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // The balance toast uses the server text in withdrawInfo.tips; the check is skipped when
        // no user info is present.
        if (userInfo != null && Double.valueOf(amount) > userInfo.getCanWithdrawMoneyByAccountType(selectedBank.accountType)) {
            ToastUtil.showToast(withdrawInfo.tips, mActivity);
            return false;
        }

        // Reached only after the balance check; 0.00 parses to 0 and is rejected here.
        if (Float.valueOf(amount).floatValue() == 0) {
            ToastUtil.showToast(getString(R.string.withdraw_zero_tip),mActivity);
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtil.showToast(mActivity.getResources().getString(R.string.err_net_tip),mActivity);
            return false;
        }

        return true;
    }
    /**
     * Inflates one selectable account row; its tag is the account type that getCheckedBank reads
     * back.
     */
    private void addAccountItem(BankInfo bankInfo, double balance){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_account_select, null);
        view.setTag(bankInfo.accountType);
        TextView tvName =   (TextView) view.findViewById(R.id.tv_name);
        CheckBox checkBox =   (CheckBox) view.findViewById(R.id.cb_select);
        tvName.setText(getString(R.string.account_type_money,bankInfo.accountTypeText, FormatUtils.formatCurrency(true, balance)));

        // Only the row matching defaultAccountType starts checked.
        checkBox.setChecked(defaultAccountType.equals(bankInfo.accountType));

        view.setOnClickListener(new BankSelectClickListener(this,bankInfo.accountType, bankInfo));
        // XN rows are inserted at index 0 so that account appears at the top of the list.
        if(XN_ACCOUNT_TYPE.equals(bankInfo.accountType)){
            accountListLayout.addView(view,0);
        }else{
            accountListLayout.addView(view);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if(requestCode == REQUEST_CODE_SETTING){
            // Code 101 is also what submitWithdraw uses for the commit screen, so a completed
            // commit announces a used ticket and closes this screen.
            sendUseTicketBroadcast();
            this.finish();
        }else if(requestCode == REQUEST_CODE_TICKET){
            // The picker returns the whole ticket list with its selected flags, and
            // updateTicketInfo derives the chosen ticket from them.
            ArrayList<WithdrawTicket> selectedTickets = (ArrayList<WithdrawTicket>) data.getSerializableExtra(WITHDRAW_TICKET_LIST_KEY);
            updateTicketInfo(selectedBank, selectedTickets);
        }
    }
    
    /**
     * Resets selectedTicket and rebuilds the ticket row and fee text from the list and the coupon
     * state.
     */
    private void updateTicketInfo(BankInfo bankInfo, ArrayList<WithdrawTicket> list){
    	selectedTicket = null;
        // An effective coupon ends the method early with a zero fee; the ticket list is kept for
        // the picker only when it is non-empty.
        if(withdrawInfo.couponEffective){
        	useTicketView.setText(R.string.withdraw_ticket_take_effect);
            feeTipView.setText(Html.fromHtml(getString(R.string.free_withdraw_ticket_tip1, withdrawInfo.couponExpiredTime)));
        	moreLinkView.setVisibility(View.GONE);
        	fee = 0;
            feeView.setText(getString(R.string.withdraw_money, FormatUtils.formatMoney(0)));
        	if(null!=list && !list.isEmpty()){
        		tickets = list;
        	}else {
            	moreView.setVisibility(View.INVISIBLE);
			}
            return;
        }    
        // With an empty or null list the row reads no-ticket and the previous tickets value is
        // kept.
        if(null!=list && !list.isEmpty()){
        	moreView.setVisibility(View.VISIBLE);
        }else {
        	moreView.setVisibility(View.INVISIBLE);
        	useTicketView.setText(R.string.not_withdraw_ticket);
            return;
		}
        tickets = list;
        boolean isUseful = false;
        // For [A usable, B unusable but selected, C usable and selected], isUseful becomes true at
        // A and the loop stops at C, which becomes selectedTicket.
        for(int i = 0; i < list.size(); i++){
			WithdrawTicket ticket = list.get(i);
			if(ticket.ifUsable){
				isUseful = true;
				if(ticket.selected){
					selectedTicket = ticket;
					break;
				}
			}
		}
        if(!isUseful){
        	useTicketView.setText(R.string.not_have_use_withdraw_ticket);
        	return;
        }
        // Usable tickets exist but none is selected, so updateFee restores the normal fee text.
        if(null == selectedTicket){
        	useTicketView.setText(R.string.not_use);
        	updateFee(bankInfo);
        	return;
        }
        useTicketView.setText(getString(R.string.use_withdraw_ticket_tip, selectedTicket.name));
        fee = 0;
        feeView.setText(getString(R.string.withdraw_money, FormatUtils.formatMoney(0)));
    	moreLinkView.setVisibility(View.GONE);
    	// Types 1 and 2 pick different tip strings, and type 2 shows the ticket's expiry date;
    	// other types keep the previous tip text.
    	if(selectedTicket.type==1){
    		feeTipView.setText(Html.fromHtml(getString(R.string.only_one_free_widthdraw_ticket_tip)));
    	}else if(selectedTicket.type==2){
            feeTipView.setText(Html.fromHtml(getString(R.string.free_withdraw_ticket_tip1, selectedTicket.expiredDate)));
    	}
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this screen from the default EventBus; the receiver is unregistered only if
        // registerDepositReceiver ran.
        EventBus.getDefault().unregister(mActivity);
        if(null != depositReceiver){
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(depositReceiver);
        }
    }

    /**
     * Shows either the no-card view or the card details, then updates the fee, the card and the
     * tickets in that order, so a coupon or ticket can override the fee text updateFee just wrote.
     */
    void refreshBank(BankInfo account) {
        if (isCardUnbound(account.accountType)|| isCardRestricted(account.accountType)) {
            notBankCardView.setVisibility(View.VISIBLE);
            bankInfoView.setVisibility(View.GONE);
        } else {
            notBankCardView.setVisibility(View.GONE);
            bankInfoView.setVisibility(View.VISIBLE);
        }
        updateFee(account);
        showBankInfo(account);
        updateTicketInfo(account,withdrawInfo.coupons);
    }
    
    private void sendUseTicketBroadcast(){
    	if(null==withdrawInfo) return;
    	 // Broadcasts only when a manually chosen ticket was in play; an effective coupon or no
    	 // ticket sends nothing.
    	 if(!withdrawInfo.couponEffective && null != selectedTicket){
    		 LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.quatatec.finance.ACTION_USE_WITHDRAW_TICKET"));
         }
    }
    
    private void updateFee(BankInfo account){
    	
    	// Writes the base fee from the info response; updateTicketInfo may later overwrite it with
    	// zero.
    	fee =withdrawInfo.withdrawFee;
        feeView.setText(getString(R.string.withdraw_money, FormatUtils.formatMoney(withdrawInfo.withdrawFee)));
        Spanned textHtml ;
        // The value -99 selects a separate fee string instead of the remaining-count message.
        if( withdrawInfo.remainingNum == -99 ){
            textHtml = Html.fromHtml(getString(R.string.VIP_Diamond_fee));
        }else {
            textHtml = Html.fromHtml(getString(R.string.oprate_fee_tip,String.valueOf(withdrawInfo.remainingNum)));
        }

        String moreTip = getString(R.string.oprate_fee_more_tip) ;
        SpannableString moreTipString = new SpannableString(moreTip);
        // The span covers the whole appended text, so any tap on it reaches moreTipSpan.
        moreTipString.setSpan(moreTipSpan, 0, moreTip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        CharSequence feetips = TextUtils.concat(textHtml,moreTipString);
        feeTipView.setText(feetips);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the selection color on tap.
        feeTipView.setMovementMethod(LinkMovementMethod.getInstance());
        feeTipView.setHighlightColor(getResources().getColor(android.R.color.transparent));

        moreLinkView.setVisibility(View.GONE);
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // With no user info the hint shows a balance of -1.
        double balance = userInfo == null ? -1 : userInfo.getCanWithdrawMoneyByAccountType(account.accountType);
        String balanceStr = FormatUtils.formatCurrency(true,balance,false);
        String hint = String.format(getResources().getString(R.string.input_withdrawmoney_hint), balanceStr);
        amountInput.setHint(hint);

    }
    
    /**
     * Shared dialog button handler; finishOnClick decides whether the screen closes after a
     * button, and only the branch constructor sets the bank and name.
     */
    class DialogClickListener implements DialogInterface.OnClickListener {
    	private BankInfo bankInfo;
    	private String realName;
    	private boolean finishOnClick;
    	DialogClickListener(){
    		finishOnClick = true;
    	}
    	DialogClickListener(BankInfo bankInfo, String realName){
    		this.bankInfo = bankInfo;
    		this.realName = realName;
    		finishOnClick = true;
    	}
    	DialogClickListener(boolean finishOnClick){
    		this.finishOnClick = finishOnClick;
    	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Returns early so that finish is not called a second time at the end of the method.
			if(which==DIALOG_ID_OK){
				if(finishOnClick) finish();
				return;
			}else if(which==DIALOG_ID_BANK_ACCOUNT){
    			//点击去绑定
                BankInfo checkedBank = getCheckedBank();
                PayAuthActivity.startWithAccountTypeAndType(mActivity, checkedBank.accountType, 2);
            }else if(which == DIALOG_ID_BRANCH){
                BankInfo checkedBank = getCheckedBank();
            	// Uses the bank captured when the dialog was built, but the account type of the
            	// row checked now.
            	BranchSelectActivity.start(mActivity, bankInfo, realName, checkedBank.accountType);
            }else if(which==DIALOG_ID_TRANS_PASS){
				//设置交易密码
				 UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
		            if(userInfo!=null){
		                DealPwdVerifyActivity.start(mActivity, userInfo.mobile);
		            }
			}else if(which == DIALOG_ID_SETTING){
				openAccountInfo();
            } else if(which == DIALOG_ID_CANCEL){
				//取消操作
				return;
			}
			// Every branch above except the early returns ends here, so with finishOnClick true
			// the screen closes after launching the next screen.
			if(finishOnClick) finish();
		}
	}

    /**
     * 处理提现信息（银行卡）请求结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  processCheckBankRequest(CardCall20 eventCall){
        // Only a 200 state with a result body is parsed; anything else shows an error page with
        // the text from getErrorMessage.
        if( eventCall.state == 200   && eventCall.result != null){
            Response rsp = (Response) eventCall.result;

            // Codes are checked before isSuccess: MF9999 closes the screen, the two MB codes show
            // the no-bank dialog and MF9998 only shows the content.
            if( rsp.code.equals("MF9999") ){
                this.finish();
            }else if( rsp.code.equals("MB1003") || rsp.code.equals("MB1030") ){

                showNoBankDialog(getResources().getString(R.string.tip_withdraw_nobind_card));
                getBaseViewContainer().showContent();
            }else if( rsp.code.equals("MF9998") ) {
                getBaseViewContainer().showContent();

            }else if(!rsp.isSuccess()){
                ToastUtil.showToast(TextUtils.isEmpty(rsp.message) ?getString(R.string.common_unknow_error):rsp.message ,this);
                getBaseViewContainer().showError(TextUtils.isEmpty(rsp.message)?getString(R.string.common_unknow_error):rsp.message);
            }else if(rsp.data != null && ((RechargeWithdrawInfo)rsp.data).bankCardList != null && !((RechargeWithdrawInfo)rsp.data).bankCardList.isEmpty()){

                withdrawInfo = ((RechargeWithdrawInfo)rsp.data);
                bankList = withdrawInfo.bankCardList;

                // Falls back to the first card when the default account is absent, and updates
                // defaultAccountType so that card's row starts checked.
                BankInfo bankInfo = findBankByType(defaultAccountType);
                if (bankInfo == null) {
                    bankInfo = bankList.get(0);
                    defaultAccountType = bankInfo.accountType;
                }
                updateTips();
                refreshBank(bankInfo);
                selectedBank = bankInfo;
                // Runs after defaultAccountType is settled, since addAccountItem checks rows
                // against it.
                refreshAccountList();

                //切换视图
                getBaseViewContainer().showContent();
            }  else {
                showNoBankDialog(getResources().getString(R.string.tip_withdraw_nobind_card));
                getBaseViewContainer().showContent();
            }
        } else {

            String errmsg = getErrorMessage(eventCall.state);
            getBaseViewContainer().showError(errmsg);

        }
    }

    /**
     * 请求提现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processWithDrawRequest(CardCall19 eventCall) {
        // The loading dialog and the submitting flag are released before any branch, so every
        // reply to the apply request ends the chain.
        mLoadingDialog.dismissDialog();
        submitting = false;
        if(eventCall.state == 2){
            ToastUtil.showToast(getString(R.string.err_loading_retry_tip3), mActivity);
        }else if (eventCall.state == 200  && eventCall.result != null) {
            Response rsp = (Response) eventCall.result;
            if(!rsp.isSuccess()){
                ToastUtil.showToast(TextUtils.isEmpty(rsp.message) ?getString(R.string.common_unknow_error):rsp.message ,mActivity);
            }else{
                // The token and the voice flag from the reply go to the commit screen together
                // with the amount still in the input.
                String token = ((ApplyWithdrawResponse) rsp.data).token;
                boolean supportVoice = ((ApplyWithdrawResponse) rsp.data).supportVoice;
                submitWithdraw(token,supportVoice,amountInput.getInputValue());
            }
        }else {
            ToastUtil.showToast(getString(R.string.err_loading_retry_tip2), mActivity);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processWithDrawRetrieveRequest(CardCall18 eventCall){
        // A non-empty formatted message while the error page is hidden ends the chain with a
        // toast; otherwise the reply body is read.
        String message = CommonUtils.getFormattedText(this, eventCall.state, eventCall.result);
        if (!TextUtils.isEmpty(message) && !getBaseViewContainer().isErrorVisible()) {
            ToastUtil.showToast(message);
            mLoadingDialog.dismissDialog();
            submitting = false;
        } else {
            WithdrawRetrieveResponse response = (WithdrawRetrieveResponse) ((Response) eventCall.result).data;

            // If the server asks to retrieve, its words are shown and the chain stops; otherwise
            // submitting and the loading dialog stay up until processWithDrawRequest handles the
            // apply reply.
            if (response.isRetrieve) {
                showRetrieveWordsDialog(response.retrieveWords);
                mLoadingDialog.dismissDialog();
                submitting = false;
            } else {
                requestWithdraw();
            }
        }
    }
    
    /**
     * Returns without changes for a null bank, and leaves the old number and icon when the card
     * number is null.
     */
    private void showBankInfo(BankInfo info) {
		if (null == info) {
			return;
		}
		
		bankNameView.setText(info.bankTypeName);
		String bankNo = info.bankCardNo;
		if(null == bankNo) return;
		// 只显示卡号前四位和后四位
		StringBuffer sb = new StringBuffer();
		// Keeps the first and last four digits and stars the rest: 1234567812345678 becomes
		// 1234********5678.
		int len = bankNo.length() - 8;
		sb.append(bankNo.substring(0, 4));
		for(int i=0;i<len;i++){
			sb.append("*");
		}
		sb.append(bankNo.substring(bankNo.length() - 4, bankNo.length()));
		bankNumberView.setText(sb.toString());
		ImageLoader.getInstance().displayImage(info.bankImg, bankIconView, BANK_ICON_OPTIONS);
	}
    
    /**
     * No connection takes priority over the state; a connected 200 state here means the result
     * body was null.
     */
    private String getErrorMessage(int state) {
        String errmsg = null;
        if (!NetworkUtils.isNetworkConnected(this)) {
            errmsg = this.getString(R.string.err_net_tip) ;
        } else  if(state == 200){
            errmsg = getString(R.string.err_data_null) ;
        }  else{
            errmsg = this.getString(R.string.err_loading_tip) ;
        }

        return errmsg;
    }

    private void refreshAccountList() {

        // Clearing first keeps rows from piling up when the info is reloaded.
        accountListLayout.removeAllViews();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        for (int i = 0; i < bankList.size(); i++) {
            BankInfo bankInfo = bankList.get(i);

            // Only XN and EXCHANGE cards get a row, each with its own balance field from the user
            // info; other account types are skipped.
            if (XN_ACCOUNT_TYPE.equals(bankInfo.accountType)) {
                addAccountItem(bankInfo,userInfo.xnProductBalance);
            } else if ("EXCHANGE".equals(bankInfo.accountType)) {
                addAccountItem(bankInfo,userInfo.exchangeBalance);
            }

        }
    }

    /**
     * Keeps the tips URL and renders the server description as HTML; an empty description leaves
     * the current text.
     */
    private void updateTips() {
        tipsUrl = withdrawInfo.tipsUrl;
        if (!TextUtils.isEmpty(withdrawInfo.description)) {
            tipsView.setText(Html.fromHtml(withdrawInfo.description));
        }
    }

    private void submitWithdraw(String token,boolean supportVoice,String amount) {
		String couponId = "";
		
		if(withdrawInfo.couponEffective){
		    couponId = String.valueOf(withdrawInfo.couponId);
	    }else{
	        couponId = null==selectedTicket?"":String.valueOf(selectedTicket.id);
	    }
			
        // Request code 101 routes the commit screen's result to the REQUEST_CODE_SETTING branch of
        // onActivityResult.
        WithdrawCommitActivity.start(this, token, supportVoice, Double.valueOf(amount), 101);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Reports the lifecycle event to the monitoring agent before calling the base class, as
		// the other overrides below do.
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
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	
	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
