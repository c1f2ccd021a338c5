/*
 * Trade password management screen. TradePwdManagePageCallback inflates the menu, binds its items
 * into this activity and, when a user is logged in, registers userInfoListener and calls
 * updateUserInfo with the current info. updateUserInfo stores the info and the flags that
 * onMenuItemClick reads. Later changes arrive through TradePwdUserInfoCallback on the UI thread,
 * and onDestroy removes the listener again.
 */
package com.quatatec.finance.ui.user.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;
import com.quatatec.finance.ui.user.userinfo.ModifyTradePassActivity;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * 交易密码
 */
@NBSInstrumented
public class TradePwdManageActivity extends BaseActivity implements TraceFieldInterface{

    private static final int REQUEST_TRADE_PWD = 1;

    /**
     * All three are set only by updateUserInfo and read by onMenuItemClick; before the first
     * non-null update, userInfo is null.
     */
    private UserInfo userInfo;
    private boolean hasTradePwd;
    private String mobile;

    private IBaseViewCallback baseViewCallback;

    DualIconTxtView tradePwdItem; // 当活定期宝交易密码
    DualIconTxtView fundPwdItem; // 基金交易密码
    {
        // Created in an instance initialiser with this; it only keeps the reference until the base
        // class asks createBaseViewCallback for it.
        baseViewCallback = new TradePwdManagePageCallback(this);
    }

    public static void start(Activity ctx) {
        Intent i = new Intent(ctx, TradePwdManageActivity.class);
        ctx.startActivity(i);
    }

    AccountManager.UserInfoListener userInfoListener = new TradePwdUserInfoCallback(this);

    /**
     * 更新用户信息
     *
     * @param userInfo 用户信息
     */
    void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) { // 没有用户信息，关闭页面
            finish();
        } else {
            // Switches the container from the loading view shown in the page callback's onInit to
            // the content.
            getBaseViewContainer().showContent();
            this.userInfo = userInfo;
            hasTradePwd = userInfo.hasTransPassword;
            // A null mobile becomes an empty string, so the value passed on to the next activities
            // is never null.
            mobile = userInfo.mobile == null ? "" : userInfo.mobile;

            // Example: hasTransPassword true labels the item modify_or_found, false labels it
            // common_setting; the same flag picks the action in onMenuItemClick.
            if (hasTradePwd) {
                tradePwdItem.getRightTitleView(0).setText(R.string.modify_or_found);
            } else {
                tradePwdItem.getRightTitleView(0).setText(R.string.common_setting);
            }

            // 只有开通了基金帐号的用户才显示TA
            if (userInfo.hasFundOpen) {
                fundPwdItem.setVisibility(View.VISIBLE);
                fundPwdItem.getRightTitleView(0).setText(R.string.common_setted);
                fundPwdItem.getRightIconView(View.GONE);
            } else {
                fundPwdItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示提示框
     *
     * @param message 提示信息
     */
    private void showTipDialog(String message) {
        // Single-button dialog (button id 1) with auto-dismiss turned on.
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder
                .setAutoDismiss(true)
                .setBtnId1(1)
                .setBtn1(getString(R.string.common_kown));
        builder.setMsg(message);
        DialogHelper.showDialog(mActivity, builder);
    }

    View.OnClickListener itemClickListener = new TradePwdMenuClickListener(this);

    /**
     * Only the current/regular item acts; v_fund reaches the default branch, so tapping the fund
     * item does nothing. When hasTradePwd is false, userInfo.hasMobile is read, so userInfo must
     * have been set by updateUserInfo. Example: no trade password and no mobile shows the
     * tip_setting_phone message.
     */
    public void onMenuItemClick(View v) {
        switch (v.getId()) {
            // 定期理财
            case R.id.v_current_regular:
                if (hasTradePwd) {
                    ModifyTradePassActivity.start(mActivity, mobile);
                } else {
                    if (userInfo.hasMobile) {
                        DealPwdVerifyActivity.start(mActivity, mobile);
                    } else {
                        showTipDialog(getResources().getString(R.string.tip_setting_phone));
                    }
                }
                break;
            default: break;
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addUserInfoListener in the page callback's onInit, so a destroyed page no
        // longer receives user-info changes.
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    /**
     * 当Activity已经完成onCreate()时调用
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);

    }

    /**
     * 当Activity已经完成onResume()时调用
     */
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
    public NBSTraceUnit traceUnit;

}
