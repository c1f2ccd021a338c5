/*
 * Opens a link from a notification. URLs that start with the app's own scheme string are sent out
 * as an ACTION_VIEW intent for the system to route. All other URLs, including null or empty ones,
 * open in PushWebActivity with the URL as an extra.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;

/**
 * 通知的webview activity
 */
public class PushWebActivity extends WebActivity {

    public static void start(Context context, String url) {
        String data = context.getString(R.string.appScheme);
        Uri uri = url == null ? null : Uri.parse(url);

        // isEmpty is checked first, so a null url never reaches startsWith.
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above the target if it is already in the
        // task.
        if (!TextUtils.isEmpty(url) && url.startsWith(data)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, PushWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("recordback", true);
            // putLoginParams is called after the extras are set so it sees the finished intent.
            putLoginParams(intent);
            context.startActivity(intent);
        }
    }

}
