/*
 * Builds the password security page for PwdSecurityActivity. onCreateContentView sets the title
 * bar and inflates the layout. onInit binds the four items into the activity's fields and wires
 * their listeners. If AccountManager holds no user info, onInit clears the account and sends the
 * user to login instead.
 */
package com.quatatec.finance.ui.user.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

class PwdSecurityPageCallback extends AbstractViewCallback {

    final PwdSecurityActivity page;

    PwdSecurityPageCallback(PwdSecurityActivity page) {
        this.page = page;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page.getBaseViewContainer().setCenterTitle(page.getString(R.string.pwd_securit));
        // The title bar's right-hand text view is hidden, so this page shows only the centre
        // title.
        page.getBaseViewContainer().getTitleBar().findViewById(R.id.titlebar_tv_right).setVisibility(View.GONE);
        return inflater.inflate(R.layout.activity_pwd_security, null);
    }

    @Override
    public void onInit(View contentView) {
        page.loginPwdItem = (DualIconTxtView) contentView.findViewById(R.id.v_login_pwd);
        page.tradePwdItem = (DualIconTxtView) contentView.findViewById(R.id.v_trade_pwd);
        page.gesturePwdItem = (SwitchIconTxtView) contentView.findViewById(R.id.v_gesture_pwd);
        page.modifyGesturePwdItem = (DualIconTxtView) contentView.findViewById(R.id.v_modify_gesture_pwd);

        // 设置手势密码开关的监听器
        page.gesturePwdItem.getSwitchButton().setOnCheckedChangeListener(page.gestureSwitchListener);

        page.loginPwdItem.setOnClickListener(page);
        page.tradePwdItem.setOnClickListener(page);
        page.modifyGesturePwdItem.setOnClickListener(page);
        // This check runs after all listeners are attached. With no user info, the account data is
        // cleared, LoginActivity is started from the application context and the page closes.
        if (AccountManager.getInstance().getUserInfo2() == null) {
            AccountManager.getInstance().clearAll();
            LoginActivity.start(BaseApplicationProxy.getApplicationContext());
            page.finish();
        }
    }

}
