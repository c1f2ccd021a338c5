/*
 * Builds the trade password management page. It sets the title, hides the right title text,
 * inflates the menu layout and binds both items into TradePwdManageActivity with its shared
 * itemClickListener. It then either redirects to login or registers for user-info changes and
 * fills the page.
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

class TradePwdManagePageCallback extends AbstractViewCallback {

    final TradePwdManageActivity page;

    TradePwdManagePageCallback(TradePwdManageActivity page) {
        this.page = page;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page.getBaseViewContainer().setCenterTitle(page.getString(R.string.title_trade_pwd));
        page.getBaseViewContainer().getTitleBar().findViewById(R.id.titlebar_tv_right).setVisibility(View.GONE);
        // Inflates through View.inflate with the page's activity context and no parent.
        return View.inflate(page.mActivity, R.layout.activity_trade_pwd_mng, null);
    }

    @Override
    public void onInit(View contentView) {
        page.tradePwdItem = (DualIconTxtView) contentView.findViewById(R.id.v_current_regular);
        // 当活定期宝交易密码菜单的点击事件
        page.tradePwdItem.setOnClickListener(page.itemClickListener);

        page.fundPwdItem = (DualIconTxtView)contentView.findViewById(R.id.v_fund);
        //基金交易密码菜单的点击事件
        page.fundPwdItem.setOnClickListener(page.itemClickListener);

        // 显示进度条
        page.getBaseViewContainer().showLoading();
        if (AccountManager.getInstance().getUserInfo2() == null) {
            AccountManager.getInstance().clearAll();
            LoginActivity.start(BaseApplicationProxy.getApplicationContext());
            page.finish();
        } else { // 只有用户已经登录，才添加用户信息改变的回调
            // 添加用户信息改变的回调
            AccountManager.getInstance().addUserInfoListener(page.userInfoListener);
            // 更新界面
            page.updateUserInfo(AccountManager.getInstance().getUserInfo2());
        }
    }

}
