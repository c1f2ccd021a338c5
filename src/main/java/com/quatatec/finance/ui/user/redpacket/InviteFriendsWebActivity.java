/*
 * Shows the invite-friends web page and, while it is alive, listens for an in-app broadcast that
 * opens the contact invite screen. The receiver is registered in onCreate and removed in onDestroy
 * through LocalBroadcastManager, so only broadcasts sent within this app's process with the exact
 * action reach it.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.discover.invite.InviteContactActivity;

public class InviteFriendsWebActivity extends WebActivity {
    private static final String logTag = InviteFriendsWebActivity.class.getSimpleName();
    /**
     * Null until onCreate registers it; the null check in unregisterLoginReceiver relies on this.
     */
    private ContactInviteReceiver contactReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    /**
     * Puts the page address under the url extra and adds the login parameters before launching.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, InviteFriendsWebActivity.class);
        intent.putExtra("url", url);
        putLoginParams(intent);
        context.startActivity(intent);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * Registers contactReceiver for the invitefriend contact action. Each broadcast with that
     * action launches the contact invite screen from this activity.
     */
    private void registerLoginReceiver() {
        contactReceiver = new ContactInviteReceiver();
        IntentFilter filter = new IntentFilter("com.quatatec.finance.webview.invitefriend.contact");
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, filter);
    }

    public void unregisterLoginReceiver() {
        if (contactReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
        }
    }

    /**
     * A non-static inner class, so it can use the enclosing activity as the launch context; the
     * context passed to onReceive is not used.
     */
    class ContactInviteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            InviteContactActivity.launch(InviteFriendsWebActivity.this);
        }
    }
}
