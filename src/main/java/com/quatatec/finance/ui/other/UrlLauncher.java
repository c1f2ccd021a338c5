/*
 * Opens a URL by app-scheme routing or in the web screen, using the same test as
 * DeprecatedWebActivity.startUrl.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.AppSchemeRouter;

public class UrlLauncher {

    /**
     * Scheme links open only when AppSchemeRouter can resolve the URL and the URL starts with the
     * appScheme string. Either failing check sends the URL to WebActivity.
     */
    public static void openUrl(Context context, String url) {
        String appScheme = context.getString(R.string.appScheme);
        Uri uri = Uri.parse(url);
        // scheme跳转处理
        if (AppSchemeRouter.isSchemeResolvable(url) && url.startsWith(appScheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            // The web screen receives the URL, a true "recordback" extra and the login parameters
            // that WebActivity adds.
            Intent intent = new Intent();
            intent.setClass(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("recordback", true);
            WebActivity.putLoginParams(intent);
            context.startActivity(intent);
        }
    }
}
