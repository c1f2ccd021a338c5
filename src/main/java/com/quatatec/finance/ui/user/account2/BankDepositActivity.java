/*
 * Shows the user's bank custody details: the custody account number, the bound bank card, the
 * reserved phone, and a trade-password row whose label switches between modify and set.
 * BankDepositViewCallback builds the page and, in onInit, calls hasDepositCard; without a custody
 * card number the page finishes, otherwise it renders the cached UserInfo. Later changes arrive
 * through BankDepositUserInfoListener, which hasDepositCard registers and onDestroy removes. A
 * refresh calls refreshUserInfo, whose reply comes back to onResponse. The row views are assigned
 * by the view callback, so showUserInfo must not run before onInit.
 */
package com.quatatec.finance.ui.user.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.Map;

/**
 * 银行托管
 */
@NBSInstrumented
public class BankDepositActivity extends BaseActivity implements TraceFieldInterface,ResponseCallback {

    DualIconTxtView depositAccountItem;
    DualIconTxtView bindBankCardItem;
    DualIconTxtView reservePhoneItem;
    DualIconTxtView tradePwdItem;

    /**
     * The last user info read from AccountManager or shown; both hasDepositCard and showUserInfo
     * reassign it.
     */
    UserInfo userInfo;

    public NBSTraceUnit traceUnit;
    /**
     * 打开银行托管页面
     *
     * @param activityContext
     */
    public static void start(Activity activityContext) {
        // Explicit intent aimed at this class with no extras; all shown data comes from
        // AccountManager.
        Intent intent = new Intent();
        intent.setClass(activityContext, BankDepositActivity.class);
        activityContext.startActivity(intent);
    }

    private final IBaseViewCallback viewCallback = new BankDepositViewCallback(this);
    /**
     * One listener instance is kept so that onDestroy removes the same object that hasDepositCard
     * registered.
     */
    private final AccountManager.UserInfoListener userInfoListener = new BankDepositUserInfoListener(this);

    void showUserInfo(UserInfo info) {
        userInfo = info;
        depositAccountItem.getRightTitleView(0).setText(userInfo.depositCardNo);
        // Only the bank entry of type "NEO_DEPOSIT" is shown; if there is none, the three bank
        // fields keep whatever text they already had.
        UserInfo.UserBankInfo bankInfo = userInfo.getBankInfoByType("NEO_DEPOSIT");
        if (null != bankInfo) {
            bindBankCardItem.getRightTitleView(0).setText(bankInfo.bankName);
            bindBankCardItem.getRightSubTitleView(0).setText(bankInfo.bankCardNo);
            reservePhoneItem.getRightTitleView(0).setText(bankInfo.bankMobile);
        }

        // The label depends only on AccountManager.hasDepositTransPassword(), not on the info
        // passed in.
        if (AccountManager.hasDepositTransPassword()) {
            tradePwdItem.getRightTitleView(0).setText(getString(R.string.modify));
        } else {
            tradePwdItem.getRightTitleView(0).setText(getString(R.string.common_goto_setting));
        }
    }

    final boolean hasDepositCard() {
        // Reads the cached user info rather than fetching it; a null info or an empty
        // depositCardNo counts as no card, and the caller then finishes the page.
        userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.depositCardNo)) {
            // The listener is registered only when a card exists, so a page that is about to
            // finish gets no updates.
            AccountManager.getInstance().addUserInfoListener(userInfoListener);
            return true;
        }
        return false;
    }

    final void refreshUserInfo() {
        // The activity itself is the ResponseCallback, so the result arrives in onResponse.
        AccountManager.getInstance().fetchUserInfo(this);
    }

    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    View.OnClickListener clickListener = new TradePwdClickListener2(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    @Override
    public void onResponse(String reqURI, int statusCode, Object response, int resultCode, Request request, Map<String, String> headers) {

        // Only the status code and response are passed on, and they are handled through
        // runOnUiThread, whatever thread delivered the callback.
        runOnUiThread(new ResponseRunnable(this, statusCode, response));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports the class name to the NBS tracing agent before calling the
        // framework method.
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
