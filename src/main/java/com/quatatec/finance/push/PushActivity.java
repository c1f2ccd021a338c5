package com.quatatec.finance.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.Logger;

/**
 * Target of the notification tap. It routes the "url" extra to the right screen and finishes at
 * once without showing any UI.
 */
public class PushActivity extends Activity {

    private static final String TAG = "PushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uri = intent.getStringExtra("url");
        Logger.log(TAG, "onCreate uri:"+ uri);
        // When setLoginKey returns true, this activity starts nothing itself.
        if (!GestureLockActivity.setLoginKey(uri)) {
            // A missing or empty url opens the plain main screen instead of a push target.
            if (TextUtils.isEmpty(uri)) {
                MainActivity.startMe(this);
            }else {
                MainActivity.startMeByPush(this, uri);
            }
        }

        // Runs on every path, so this activity never stays in the back stack.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(TAG, "onNewIntent ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(TAG, "onStart ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(TAG, "onRestart ");
    }

}
