package com.quatatec.finance.ui.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.WebActivity;

/**
 * 风险测评页面: the questionnaire web page. It closes when the page's script reports that the
 * assessment is over (XNJsScope.forceClose sends assessOverAction).
 */
public class AssessWebActivity extends WebActivity {

    /**
     * An empty url opens nothing.
     */
    public static void start(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, AssessWebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        putLoginParams(intent);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Any broadcast matching the filter closes the page. The intent itself is not read.
     */
    private BroadcastReceiver assessOverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A local broadcast reaches only receivers in this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(assessOverReceiver,
                new IntentFilter(KeyConstants.BroadcastAction.assessOverAction));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(assessOverReceiver);
        super.onDestroy();
    }
}
