package com.quatatec.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.MainActivity;

import java.util.Map;

/**
 * 按 scheme 链接打开应用内（或其他应用）的页面
 */
public class AppSchemeRouter {
    private static final String TAG = "AppSchemeRouter";

    /**
     * Whether some installed activity handles the link.
     */
    public static boolean isSchemeResolvable(String url) {
        // Null or empty links are never resolvable.
        if (TextUtils.isEmpty(url))
            return false;
        Context context = BaseApplicationProxy.getApplicationContext();
        // With no application context there is no lookup, so the link counts as unresolvable.
        if (context == null)
            return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Uri.parse does not validate, so a malformed link only fails here if no activity matches
        // it.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void openScheme(Context context, String url) {
        openSchemeWithParams(context, null, url);
    }

    /**
     * Each param goes into the intent as a string extra under its key.
     */
    public static void openSchemeWithParams(Context context, Map<String, ?> params, String url) {
        // Unresolvable links are logged and dropped, so startActivity never gets an unmatched
        // intent.
        if (context == null || !isSchemeResolvable(url)) {
            Logger.warn(TAG, "openScheme unresolvable:" + url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values go through String.valueOf: {"id": 12} becomes "12", and a null value
                // becomes the text "null".
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brings MainActivity to the front with the module link as its data, e.g.
     * "xnoapp://xno.cn/ACCOUNT"; MainActivity picks the module page from the link's path.
     */
    public static void showMainModule(Context context, String moduleUrl) {
        Intent intent = new Intent(context, MainActivity.class);
        // An existing MainActivity is reused with everything above it closed, instead of a new
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No resolvability check here; moduleUrl must not be null, as Uri.parse rejects null.
        intent.setData(Uri.parse(moduleUrl));
        context.startActivity(intent);
    }
}
