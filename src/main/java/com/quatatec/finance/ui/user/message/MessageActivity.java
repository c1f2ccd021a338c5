/*
 * Hosts the message center inside the frame activity. onCreate sets the title from a string
 * resource after the base setup, createFragment supplies a new MessageFragment, and isNeedLogin
 * reports that the screen needs a login.
 */
package com.quatatec.finance.ui.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 消息中心
 */
public class MessageActivity extends BaseFrameActivity {
    private MessageFragment messageFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.message_center_msg));
    }

    @Override
    public Fragment createFragment() {
        // The created fragment is kept in messageFragment as well as returned, and each call
        // replaces the stored reference.
        messageFragment = new MessageFragment();
        return messageFragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }
}
