package com.quatatec.finance.ui.discover;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;
import com.quatatec.finance.ui.other.share.ShareHelper;

/**
 * Opens the share panel with the planner's invite link (contacts first, as the invite pages do).
 */
class InviteFriendTask implements Runnable {
    final DiscoverPageFragment fragment;

    InviteFriendTask(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() == null || fragment.planner == null) {
                    return;
                }
                ShareDialogActivity.startShare(fragment.getActivity(), null,
                        fragment.getString(R.string.discover_invite_share_title),
                        fragment.getString(R.string.discover_invite_share_content), "",
                        fragment.planner.shareUrl, ShareHelper.MODE_FINANCER, new int[]{ShareHelper.ShareType.contact, ShareHelper.ShareType.wechat, ShareHelper.ShareType.wechatMoments, ShareHelper.ShareType.qq, ShareHelper.ShareType.qzone, ShareHelper.ShareType.qrCode});
            }
        });
    }
}
