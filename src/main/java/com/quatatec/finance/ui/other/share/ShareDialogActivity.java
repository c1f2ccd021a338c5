/*
 * Shows sharing for content that arrives either as extras from the static start helpers or as
 * query parameters of a data URI. Without a logged-in account it opens LoginActivity and finishes.
 * Otherwise parseIntent fills the fields, and the share type picks the path: NONE shows an
 * XNSharePopDialog with the channel order, and any other value goes straight to ShareHelper for
 * that channel. Both paths report dismissal to the same DialogDismissListener.
 */
package com.quatatec.finance.ui.other.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

public class ShareDialogActivity extends XNBaseActivity {
    private static final String TAG = ShareDialogActivity.class.getSimpleName();
    /**
     * Marks an absent id or share type. startShareFull leaves such extras out, and parseIntent
     * reads them back as NONE.
     */
    private static final int NONE = -1;

    private static final String ID_KEY = "ID";
    private static final String IMAGE_URL_KEY = "IMAGEURL";
    private static final String TITLE_KEY = "TITLE";
    private static final String CONTENT_KEY = "CONTENT";
    private static final String TIP_KEY = "TIP";
    private static final String REDPACKET_URL_KEY = "REDPACKET_URL";

    private static final String SHARE_CONTENT_TYPE_KEY = "SHARE_CONTENT_TYPE";
    private static final String SHARE_TYPE_KEY = "SHARE_TYPE";
    private static final String ITEMS_KEY = "ITEMS";

    private int shareId = NONE;
    private int shareType = NONE;
    private int shareContentType;
    private String imageUrl;
    private String title;
    private String content;
    private String tip;
    private String redPacketUrl;
    private Context context;

    /**
     * Default channel order for the pop dialog, replaced by the ITEMS extra when one is present.
     */
    private int[] shareItemOrder = new int[]{ShareHelper.ShareType.wechat, ShareHelper.ShareType.wechatMoments, ShareHelper.ShareType.qq, ShareHelper.ShareType.sinaWeibo, ShareHelper.ShareType.qzone, ShareHelper.ShareType.email, ShareHelper.ShareType.sms, ShareHelper.ShareType.copy};

    /**
     * Passes no id and no share type, so the pop dialog opens; url is stored under
     * REDPACKET_URL_KEY.
     */
    public static void startShare(Context context, String imageUrl, String title, String content, String tip, String url, int shareContentType, int[] shareItemOrder) {
        startShareFull(context, NONE, NONE, imageUrl, title, content, tip, url, shareContentType, shareItemOrder);
    }

    /**
     * Passes an id but no url and no share type, so the pop dialog opens with that id.
     */
    public static void startShareWithId(Context context, int id, String imageUrl, String title, String content, String tip, int shareContentType,
                                        int[] shareItemOrder) {
        startShareFull(context, NONE, id, imageUrl, title, content, tip, null, shareContentType, shareItemOrder);
    }

    /**
     * For example, type NONE with id 7 puts an ID extra but no SHARE_TYPE extra, so parseIntent
     * gets shareId 7 and shareType NONE and the pop dialog opens. A null url or order is also left
     * out, keeping the defaults.
     */
    public static void startShareFull(Context context, int type, int id, String imageUrl, String title, String content, String tip, String url, int share_content_type, int[] shareItemOrder) {
        Intent intent = new Intent(context, ShareDialogActivity.class);
        if (id != NONE)
            intent.putExtra(ID_KEY, id);
        if (type != NONE)
            intent.putExtra(SHARE_TYPE_KEY, type);
        intent.putExtra(IMAGE_URL_KEY, imageUrl);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra(SHARE_CONTENT_TYPE_KEY, share_content_type);
        intent.putExtra(TIP_KEY, tip);

        if (url != null)
            intent.putExtra(REDPACKET_URL_KEY, url);
        if (shareItemOrder != null)
            intent.putExtra(ITEMS_KEY, shareItemOrder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Checked before anything is parsed, so nothing is shown to a logged-out user.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this);
            finish();
        } else {
            context = this;
            parseIntent();

            if (shareType == NONE) {
                showSharePopDialog();
            } else {
                showShareSheet();
            }
        }

    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A data URI takes precedence. img, title, desc and url fill the fields and the
            // content type is forced to MODE_PLAIN. shareId, shareType, tip and the order keep
            // their defaults, so this path always ends in the pop dialog.
            Uri data = intent.getData();
            if (data != null) {
                imageUrl = data.getQueryParameter("img");
                title = data.getQueryParameter("title");
                content = data.getQueryParameter("desc");
                redPacketUrl = data.getQueryParameter("url");
                shareContentType = ShareHelper.MODE_PLAIN;
            } else {
                shareId = intent.getIntExtra(ID_KEY, NONE);
                imageUrl = intent.getStringExtra(IMAGE_URL_KEY);
                title = intent.getStringExtra(TITLE_KEY);
                content = intent.getStringExtra(CONTENT_KEY);
                tip = intent.getStringExtra(TIP_KEY);
                redPacketUrl = intent.getStringExtra(REDPACKET_URL_KEY);
                // A missing content type reads as NONE, that is -1.
                shareContentType = intent.getIntExtra(SHARE_CONTENT_TYPE_KEY, NONE);
                shareType = intent.getIntExtra(SHARE_TYPE_KEY, NONE);
                // Keeps the default array when no order was passed.
                int[] items = intent.getIntArrayExtra(ITEMS_KEY);
                if (items != null)
                    shareItemOrder = items;
            }
        }
    }

    private void showSharePopDialog() {

        // Skipped once the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            XNSharePopDialog shareDialog = new XNSharePopDialog(this, shareId, imageUrl, title, content, tip, redPacketUrl, shareContentType, shareItemOrder);
            shareDialog.setOnDismissListener(dismissListener);
            shareDialog.show();
        }
    }

    private void showShareSheet() {

        // Login is checked again here. Without it, the helper is never created and onDestroy has
        // nothing to unregister.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this);
            return;
        }

        shareHelper = new ShareHelper();
        // Registered so the share-url responses reach the helper; released in onDestroy.
        shareHelper.register();
        String shareIdString = null;
        if (shareId != NONE) {
            // The id becomes its decimal string, so 15 is sent as "15"; NONE is sent as null.
            shareIdString = "" + shareId;
        }

        shareHelper.setOnDismissListener(dismissListener);
        shareHelper.share(this, shareType, shareIdString, imageUrl, title, content, redPacketUrl, shareContentType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the direct share path creates the helper.
        if (shareHelper != null) {
            shareHelper.unregister();
        }
    }

    private ShareHelper shareHelper;

    /**
     * Built at construction with this activity and shared by the pop dialog and the helper.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);
}
