// Stand-in for ShareSDK (not served): the Email platform; hands the text to the system's Email app and reports done, or an error when there is none.
package cn.sharesdk.system.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {

    public static final String NAME = "Email";

    public Email(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isClientValid() {
        return intent(null).resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    protected boolean doShare(Platform.ShareParams params) {
        context.startActivity(intent(params.getText()));
        return true;
    }

    private Intent intent(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
