/*
 * Shows the invite red packet web page and, while it is alive, turns an in-app share broadcast
 * into a share dialog. onCreate registers ShareReceiver with LocalBroadcastManager for the share
 * redpacket action, and onDestroy unregisters it. start2 builds the launch intent from the page
 * link, the title and the login parameters.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 邀请红包
 */
public class ShareRedPacketActivity extends WebActivity {
    private static final String logTag = ShareRedPacketActivity.class.getSimpleName();
    /**
     * Null until onCreate registers it, which is why unregisterLoginReceiver checks it first.
     */
    private ShareReceiver shareReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
    }

    public static void start2(Context context, String title, String link) {
        Intent intent = new Intent();
        intent.setClass(context, ShareRedPacketActivity.class);
        intent.putExtra("url", link);
        intent.putExtra("title", title);
        putLoginParams(intent);
        context.startActivity(intent);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    private void registerLoginReceiver() {
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter("com.quatatec.finance.webview.share.redpacket");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, filter);
    }

    public void unregisterLoginReceiver() {
        if (shareReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        }
    }

    /**
     * Unregisters after the base teardown. Without this, LocalBroadcastManager would keep holding
     * the receiver, and through it this activity, after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    /**
     * Builds a share dialog from URL-encoded extras sent by the page. Each of img, title, desc and
     * url is decoded as UTF-8 before use. A missing extra is passed on as null, as the invite
     * link's share does.
     */
    class ShareReceiver extends BroadcastReceiver {

        /**
         * URLDecoder also turns a plus sign into a space, so an extra of a%20b+c becomes a b c.
         * Null is returned as is and never reaches URLDecoder.
         */
        private String decode(String value) throws UnsupportedEncodingException {
            return value == null ? null : URLDecoder.decode(value, "utf-8");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String img = intent.getStringExtra("img");
            String title = intent.getStringExtra("title");
            String desc = intent.getStringExtra("desc");
            String url = intent.getStringExtra("url");
            try {
                // Besides the four decoded values, passes an empty fourth text, the number 3 and a
                // fixed eight-entry int array.
                ShareDialogActivity.startShare(ShareRedPacketActivity.this, decode(img), decode(title), decode(desc), "", decode(url), 3, new int[]{4, 5, 1, 0, 2, 6, 3, 7});
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
