/*
 * Helpers built on DialogHelper.Builder. DialogBuilder turns the builder's single button callback
 * into separate confirm and cancel calls. showOpenUnionPayDialog shows a fixed two-button prompt
 * whose first button opens the portal address in a browser. startWebBroswer opens a link in an
 * external browser and falls back to the in-app web page.
 */
package com.quatatec.finance.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.WebActivity;

public class CommonDialog {

    /**
     * Confirm is the right button, or the only button when there is one; cancel is the left
     * button of two.
     */
    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * DialogHelper's builder, with the two-callback button listener.
     */
    public static class DialogBuilder extends DialogHelper.Builder {

        /**
         * Replaces any listener given to setOnClickListener.
         */
        public DialogBuilder setOnButtonClickListener(final OnButtonClickListener listener) {
            setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel is reported only when both buttons exist and the first button's id
                    // was clicked. Example: btnId1 1 and btnId2 2 give cancel for which 1 and
                    // confirm for which 2; with a single button every click confirms.
                    if (btn1 != null && btn2 != null && which == btnId1) {
                        listener.onCancel();
                    } else {
                        listener.onConfirm();
                    }
                }
            });
            return this;
        }
    }

    /**
     * 开通银联卡dialog
     */
    public static void showOpenUnionPayDialog(final Activity activity,
            String title, final DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value 1 matches setBtnId1(1) below, so only the first button opens the
                // portal; the caller's listener then runs for either button.
                if (which == 1) {
                    String openUnionPayUrl = AccountUrls.portalOpenUrl;
                    startWebBroswer(activity, openUnionPayUrl);
                }
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setBtn1("去银联开通").setBtnId1(1).setBtn2("知道了").setBtnId2(2)
                .setTitle(title).setMsg("需要开通银联网银支付后才能开通认证支付")
                .setAutoDismiss(true).setOnClickListener(l).show(activity);
    }

    /**
     * 开启系统浏览器
     */
    public static void startWebBroswer(Context context, String url) {
        // A null url does nothing.
        if (url != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // BROWSABLE limits the match to activities that may open links.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // When no activity handles the intent, startActivity throws and the url opens in
                // WebActivity instead.
                WebActivity.startMe(context, null, url);
            }
        }
    }

}
