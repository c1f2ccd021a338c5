package com.quatatec.finance.ui.discover;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;
import com.quatatec.finance.ui.other.share.ShareHelper;
import com.quatatec.finance.ui.user.login.LoginActivity;

/**
 * The red packet item: shares the planner's link with its red packet, or asks for a login first.
 */
class RedpackageTask implements Runnable {
    final DiscoverPageFragment fragment;

    RedpackageTask(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() == null) {
                    return;
                }
                if (!AccountManager.getInstance().isLogin()) {
                    LoginActivity.start(fragment.getActivity());
                } else if (fragment.planner != null) {
                    ShareDialogActivity.startShare(fragment.getActivity(), null,
                            fragment.getString(R.string.discover_redpackage_share_title),
                            fragment.getString(R.string.discover_invite_share_content), "",
                            fragment.planner.shareUrl, ShareHelper.MODE_DIRECT, new int[]{ShareHelper.ShareType.wechat, ShareHelper.ShareType.wechatMoments, ShareHelper.ShareType.qq, ShareHelper.ShareType.sinaWeibo, ShareHelper.ShareType.qzone, ShareHelper.ShareType.email, ShareHelper.ShareType.sms, ShareHelper.ShareType.copy});
                }
            }
        });
    }
}
