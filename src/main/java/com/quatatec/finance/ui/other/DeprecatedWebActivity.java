/*
 * Opens a URL either by handing an app-scheme link to the system as a view intent or by loading it
 * in this web screen. Routing depends on two checks together: AppSchemeRouter must judge the URL
 * resolvable, and the URL must begin with the appScheme string resource.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.AppSchemeRouter;

@Deprecated
public class DeprecatedWebActivity extends WebActivity {

    public static void startUrl(Context context, String url) {
        String appScheme = context.getString(R.string.appScheme);
        Uri uri = Uri.parse(url);
        // A URL that is resolvable but lacks the appScheme prefix still falls through to the web
        // screen.
        if (AppSchemeRouter.isSchemeResolvable(url) && url.startsWith(appScheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, DeprecatedWebActivity.class);
            intent.putExtra("url", url);
            // The URL travels as the "url" extra, with "recordback" set to true and the login
            // parameters added by WebActivity.
            intent.putExtra("recordback", true);
            WebActivity.putLoginParams(intent);
            context.startActivity(intent);
        }
    }
}
