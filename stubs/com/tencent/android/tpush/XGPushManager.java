// Stand-in for the Tencent (Xinge) push SDK (not served): registration hands out a local token and reports to the app's XGPushBaseReceiver by broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

    /** Messages and feedback reach the app's receiver (declared for these actions) as broadcasts. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    static final String EXTRA_FEEDBACK_TYPE = "TPUSH.FEEDBACK";
    static final String EXTRA_ERROR_CODE = "TPUSH.ERRORCODE";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_TAG = "tagName";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    static final int FEEDBACK_REGISTER = 1;
    static final int FEEDBACK_UNREGISTER = 2;
    static final int FEEDBACK_SET_TAG = 3;
    /** Sent with ACTION_FEEDBACK and the title/content extras when a notification is clicked. */
    public static final int FEEDBACK_CLICKED = 4;
    /** Sent with ACTION_FEEDBACK and the title/content extras when a notification is shown. */
    public static final int FEEDBACK_SHOWED = 5;

    public static void registerPush(Context context) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.setToken(context, token);
        }
        Intent intent = feedback(context, FEEDBACK_REGISTER);
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.setToken(context, null);
        context.sendBroadcast(feedback(context, FEEDBACK_UNREGISTER));
    }

    public static void setTag(Context context, String tagName) {
        Intent intent = feedback(context, FEEDBACK_SET_TAG);
        intent.putExtra(EXTRA_TAG, tagName);
        context.sendBroadcast(intent);
    }

    private static Intent feedback(Context context, int type) {
        Intent intent = new Intent(ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_FEEDBACK_TYPE, type);
        // This stub always reports success; the Xinge SDK passes on failure codes from its
        // service.
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        return intent;
    }
}
