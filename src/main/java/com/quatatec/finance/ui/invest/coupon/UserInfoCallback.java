/*
 * Closes CouponActivity when the account manager reports null user info, and ignores any non-null
 * update. CouponViewCallback registers it.
 */
package com.quatatec.finance.ui.invest.coupon;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoCallback implements AccountManager.UserInfoListener {
    final CouponActivity activity;

    UserInfoCallback(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        if (userInfo == null) {
            // 用户信息为空时直接退出
            activity.finish();
        }
    }
}
