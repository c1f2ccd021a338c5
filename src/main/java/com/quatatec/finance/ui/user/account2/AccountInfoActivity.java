/*
 * Shows the signed-in user's account details and routes row taps to the screens that change them.
 * The details are user name, phone number, address, real-name identity and the bank card held for
 * each of the XN, EXCHANGE and FUND account types. AccountInfoViewCallback inflates the layout,
 * stores each row view in this activity's fields, then calls loadUserInfo and bindUserInfo. Later
 * changes arrive through userInfoListener and UserInfoUiTask, and fetch replies come through
 * onResponse and ResponseUiTask. bindUserInfo and its show helpers turn a UserInfo into row text,
 * colours and icons, and they read the row fields, so nothing may call them before onInit has
 * filled those fields.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.address.AddressEditHostActivity;
import com.quatatec.finance.ui.bank.BankCardBindActivity;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import java.util.Map;

/**
 * 描述：账户信息
 */
@NBSInstrumented
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface,
        ResponseCallback {

    private static final int REQUEST_PHONE_NUMBER = 1;
    /**
     * Request code used when the fund row opens bank card binding.
     */
    private static final int REQUEST_FUND = 4097;

    /**
     * Returned to the base class by createBaseViewCallback; its onInit fills the row fields below.
     */
    private final IBaseViewCallback viewCallback = new AccountInfoViewCallback(this);
    /**
     * Row views are null until AccountInfoViewCallback.onInit assigns them from the inflated
     * layout.
     */
    ThreeIconTxtView phoneRow;      //手机号
    DualIconTxtView internetLoanRow,
            regularRow,
            usernameRow,    //用户名
            fundRow,    //基金认证
            addressRow;     //地址管理
    ThreeIconTxtView authRow;   //身份证认证
    public NBSTraceUnit traceUnit;
    /**
     * Record currently shown: set by loadUserInfo and bindUserInfo, with its mobile field replaced
     * after a phone change.
     */
    UserInfo userInfo;  //用户信息
    /**
     * Entries picked out of userInfo.bankAccounts by accountType; a null field means bindUserInfo
     * found no card of that type.
     */
    private UserInfo.UserBankInfo xnBankInfo;
    private UserInfo.UserBankInfo exchangeBankInfo;
    private UserInfo.UserBankInfo fundBankInfo;

    /**
     * Registered in loadUserInfo and removed in onDestroy.
     */
    private final AccountManager.UserInfoListener userInfoListener = new UserInfoListenerImpl(this);

    /**
     * Makes the row's middle title fill the remaining width (MATCH_PARENT plus weight 1) and
     * right-aligns it, then returns it so the caller can set its text. The cast requires the title
     * to sit in a LinearLayout.
     */
    private TextView configureMidTitle(ThreeIconTxtView row) {
        TextView wrapTitle = row.getMidTitleView(0);
        LinearLayout.LayoutParams rowContentParams = (LinearLayout.LayoutParams) wrapTitle.getLayoutParams();
        rowContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rowContentParams.weight = 1.0f;
        wrapTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        return wrapTitle;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null record closes the screen. For each type the loop keeps the last matching entry, so
     * accounts [XN, FUND] set xnBankInfo and fundBankInfo but do not touch exchangeBankInfo in
     * this call. If any of the three is set, the identity row shows the masked name and ID. Each
     * card row then shows its bank and card number, the failed-agreement text for cardStatus 7, or
     * a bind-card prompt. If none is set, every card row gets the prompt.
     */
    void bindUserInfo(UserInfo userInfo) {
        UserInfo.UserBankInfo bankInfo;
        boolean isBindAnyBank;
        if (userInfo == null) {
            finish();
            return;
        }
        this.userInfo = userInfo;
        usernameRow.getRightTitleView(0).setText(userInfo.userName);
        configureMidTitle(phoneRow).setText(userInfo.mobile);
        phoneRow.getRightIconView(0).setImageResource(R.drawable.right_more);
        addressRow.getRightTitleView(0).setText(this.userInfo.address);
        // The bankAccounts null check sits in the loop condition, so a missing list acts like an
        // empty one.
        for (int i = 0; this.userInfo.bankAccounts != null && i < this.userInfo.bankAccounts.size(); i++) {
            bankInfo = this.userInfo.bankAccounts.get(i);
            if ("XN".equals(bankInfo.accountType)) {
                this.xnBankInfo = bankInfo;
            }
            if ("EXCHANGE".equals(bankInfo.accountType)) {
                this.exchangeBankInfo = bankInfo;
            }
            if ("FUND".equals(bankInfo.accountType)) {
                this.fundBankInfo = bankInfo;
            }
        }
        // One bound card of any type is enough to count the user as identity-verified.
        if (this.xnBankInfo == null && this.exchangeBankInfo == null && this.fundBankInfo == null) {
            isBindAnyBank = false;
        } else {
            isBindAnyBank = true;
        }
        configureMidTitle(authRow);
        // Fund row visibility follows the record AccountManager holds now, not the userInfo
        // argument.
        UserInfo info = AccountManager.getInstance().getUserInfo2();
        if (info != null && info.hasFundOpen) {
            fundRow.setVisibility(View.VISIBLE);
        } else {
            fundRow.setVisibility(View.GONE);
        }
        if (isBindAnyBank) {
            authRow.setVisibility(View.VISIBLE);
            authRow.getMidTitleView(0).setText(null);
            authRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
            // The real name is masked with StringUtils.maskPrefix(..., 2), and the ID number follows
            // in brackets.
            authRow.getRightTitleView(0).setText(StringUtils.maskPrefix(userInfo.realName, 2) + "(" + userInfo.idNo + ")");
            authRow.getRightIconView(8).setImageBitmap(null);
            if (this.xnBankInfo == null) {
                showXnBindCard();
            } else if (this.xnBankInfo.cardStatus == 7) {
                internetLoanRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
                internetLoanRow.getRightTitleView(0).setText(getString(R.string.quick_payment_agreement_has_failed));
                internetLoanRow.getRightIconView(0).setImageResource(R.drawable.right_more);
                internetLoanRow.getRightSubTitleView(8);
            } else {
                // A working card shows bank name over card number, both in the disabled colour.
                internetLoanRow.getRightIconView(8).setImageBitmap(null);
                internetLoanRow.getRightTitleView(0).setText(this.xnBankInfo.bankName);
                internetLoanRow.getRightSubTitleView(0).setText(this.xnBankInfo.bankCardNo);
                internetLoanRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
                internetLoanRow.getRightSubTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
            }
            if (this.exchangeBankInfo == null) {
                showExchangeBindCard();
            } else if (this.exchangeBankInfo.cardStatus == 7) {
                regularRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
                regularRow.getRightTitleView(0).setText(getString(R.string.quick_payment_agreement_has_failed));
                regularRow.getRightIconView(0).setImageResource(R.drawable.right_more);
                regularRow.getRightSubTitleView(8);
            } else {
                regularRow.getRightIconView(8).setImageBitmap(null);
                regularRow.getRightTitleView(0).setText(this.exchangeBankInfo.bankName);
                regularRow.getRightSubTitleView(0).setText(this.exchangeBankInfo.bankCardNo);
                regularRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
                regularRow.getRightSubTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
            }
            // Unlike the other two rows, the fund row has no cardStatus branch; any fund record
            // shows its bank and card.
            if (this.fundBankInfo == null) {
                showFundBindCard();
            } else {
                fundRow.getRightIconView(8).setImageBitmap(null);
                fundRow.getRightTitleView(0).setText(this.fundBankInfo.bankName);
                fundRow.getRightSubTitleView(0).setText(this.fundBankInfo.bankCardNo);
                fundRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
                fundRow.getRightSubTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.disable_color2));
            }
            return;
        }
        // No card of any type: the identity row is hidden, and all three card rows show their
        // bind-card prompt.
        showNoAuthState();
        showXnBindCard();
        showExchangeBindCard();
        showFundBindCard();
    }

    /**
     * Reads the cached record with no network call. It returns false when none is cached, which
     * AccountInfoViewCallback treats as logged out. The listener is registered only on success.
     */
    final boolean loadUserInfo() {
        this.userInfo = AccountManager.getInstance().getUserInfo2();
        if (this.userInfo == null) {
            return false;
        }
        AccountManager.getInstance().addUserInfoListener(this.userInfoListener);
        return true;
    }

    /**
     * Sets the not-authenticated text in red with the more arrow, and also hides the identity row.
     */
    private void showNoAuthState() {
        authRow.setVisibility(View.GONE);
        authRow.getMidTitleView(0).setText(null);
        authRow.getRightTitleView(0).setText(getString(R.string.info_no_auth));
        authRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.comm_red));
        authRow.getRightIconView(0).setImageResource(R.drawable.right_more);
    }

    /**
     * Bind-card prompt for the XN row. The three prompt helpers differ only in their row, and the
     * fund row uses colour ui_E instead of ui_I.
     */
    private void showXnBindCard() {
        internetLoanRow.getRightTitleView(0).setText(getString(R.string.bind_card));
        internetLoanRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.ui_I));
        internetLoanRow.getRightSubTitleView(8);
        internetLoanRow.getRightIconView(0).setImageResource(R.drawable.right_more);
    }

    private void showExchangeBindCard() {
        regularRow.getRightTitleView(0).setText(getString(R.string.bind_card));
        regularRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.ui_I));
        regularRow.getRightSubTitleView(8);
        regularRow.getRightIconView(0).setImageResource(R.drawable.right_more);
    }

    private void showFundBindCard() {
        fundRow.getRightTitleView(0).setText(getString(R.string.bind_card));
        fundRow.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.ui_E));
        fundRow.getRightSubTitleView(8);
        fundRow.getRightIconView(0).setImageResource(R.drawable.right_more);
    }

    /**
     * Starts a fetch whose status comes back to onResponse on this activity.
     */
    final void refreshUserInfo() {
        AccountManager.getInstance().fetchUserInfo(this);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this.viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Only ModifyMobileActivity's RESULT_CODE with data is handled. The new number in the result
     * extra is masked with FormatUtils.maskPhoneNumber before it is stored, and the whole record
     * is rebound to redraw the phone row. An empty number or no loaded record leaves the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ModifyMobileActivity.RESULT_CODE && data != null) {
            String phone = data.getStringExtra("result");
            if (!TextUtils.isEmpty(phone) && this.userInfo != null) {
                this.userInfo.mobile = FormatUtils.maskPhoneNumber(phone);
                bindUserInfo(this.userInfo);
            }
        }
    }

    /**
     * Each tap is wrapped in NBS trace enter and exit calls. The phone row opens
     * ModifyMobileActivity with request code 1, and its result lands in onActivityResult. The two
     * card rows open PayAuthActivity with their account type, and the fund row opens card binding,
     * each only when its right icon is visible. The identity row only records a click statistic.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.v_phone_num:
                ModifyMobileActivity.start(this, 1);
                break;
            case R.id.v_address_manager:
                AddressEditHostActivity.startActivity(mActivity);
                break;
            case R.id.v_internet_loan:
                if (internetLoanRow.getRightIconView().getVisibility() == View.VISIBLE) {
                    PayAuthActivity.startWithAccountType(this.mActivity, "XN");
                    break;
                }
                break;
            case R.id.v_regular:
                if (regularRow.getRightIconView().getVisibility() == View.VISIBLE) {
                    PayAuthActivity.startWithAccountType(this.mActivity, "EXCHANGE");
                    break;
                }
                break;
            case R.id.v_auth_info:
                ClickStatistics.recordClick("70017");
                break;
            case R.id.v_fund:
                if (fundRow.getRightIconView().getVisibility() == View.VISIBLE) {
                    BankCardBindActivity.startForResult(this.mActivity, REQUEST_FUND);
                    break;
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Removes the listener added in loadUserInfo so AccountManager no longer holds one tied to
     * this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    /**
     * The NBS hooks here and in the start and stop methods report each lifecycle step before the
     * base class handles it.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Posts to the UI thread because ResponseUiTask changes views. It passes only the status and
     * body, and the task switches between content and error states without rebinding rows.
     */
    @Override
    public void onResponse(String tag, int resultCode, Object body, int requestId, Request request, Map<String, String> headers) {
        runOnUiThread(new ResponseUiTask(this, resultCode, body));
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
}
