/*
 * Turns an incoming link into a share dialog and then closes itself, without showing any content
 * of its own.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.net.Uri;
import android.os.Bundle;

import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;

public class InviteFriendsRedirectActivity extends XNBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareFromUri();
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    /**
     * Reads title, url, img and desc from the intent's data URI and passes them to the share
     * dialog together with an empty fourth text, the number 2 and a fixed int array. An absent
     * query parameter comes back from getQueryParameter as null and is passed on as null. With no
     * URI at all, the activity finishes without sharing, and in both cases it finishes so it does
     * not stay under the dialog.
     */
    private void shareFromUri() {
        Uri uri = getIntent().getData();
        if(uri == null) {
            finish();
            return;
        }
        String title = uri.getQueryParameter("title");
        String shareUrl = uri.getQueryParameter("url");
        String imgUrl = uri.getQueryParameter("img");
        String des = uri.getQueryParameter("desc");
        ShareDialogActivity.startShare(this, imgUrl, title, des, "", shareUrl, 2, new int[]{8, 4, 5, 1, 2, 9});
        finish();
    }
}
