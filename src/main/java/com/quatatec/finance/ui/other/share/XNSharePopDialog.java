/*
 * Share dialog that shows a grid of share targets and hands the chosen one, with the stored
 * content, to ShareHelper. onCreate creates and registers the helper, lays out a full-width
 * window, binds the views and either shows or hides the tip. Tapping a grid item maps its position
 * to shareTypes, attaches the dismiss listener and starts the share. Both cancel and detaching
 * from the window go through dismissSafely, which skips dismissing and unregistering while the
 * host Activity is finishing or destroyed.
 */
package com.quatatec.finance.ui.other.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.quatatec.finance.R;

public class XNSharePopDialog extends Dialog {
    private String imageUrl;
    private String title;
    private String content;
    private String url;
    private int shareMode;
    /**
     * -1 means no content id; onItemClick then passes a null id string.
     */
    private int contentId = -1;
    private String tipText;

    private Context context;
    private ShareHelper shareHelper;

    private ShareGridAdapter shareAdapter;
    /**
     * The same array feeds the grid adapter and the position lookup in onItemClick.
     */
    private int[] shareTypes;

    @BindView(R.id.share_gridView)
    protected GridView mShareGridView;// 分享方式展示数据
    @BindView(R.id.tv_share_tip)
    protected TextView shareTip;// 分享提示

    public XNSharePopDialog(Context context, int contentId, String imageUrl,
                            String title, String content, String tipText, String url,
                            int shareMode, int[] shareTypes) {
        // The constructor only stores its arguments. The views and shareHelper are set up in
        // onCreate, so dismissSafely and onItemClick expect onCreate to have run.
        super(context, R.style.shareDialogTheme);
        this.contentId = contentId;
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.tipText = tipText;
        this.url = url;
        this.shareMode = shareMode;
        this.shareTypes = shareTypes;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper();
        shareHelper.register();
        setContentView(R.layout.share_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.mysharestyle);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        // A null or empty tip hides the TextView with GONE, so it takes no space in the layout.
        if (tipText != null && !tipText.equals("")) {
            shareTip.setText(tipText);
        } else {
            shareTip.setVisibility(View.GONE);
        }

        shareAdapter = new ShareGridAdapter(context, shareTypes);
        mShareGridView.setAdapter(shareAdapter);
    }

    @Override
    public void onDetachedFromWindow() {
        dismissSafely();
    }

    @OnClick(R.id.cancel)
    protected void onclickCancel(View view) {
        dismissSafely();
    }

    /**
     * A single listener instance, built with this dialog, is reused for every share started from
     * the grid.
     */
    DialogInterface.OnDismissListener dismissListener = new ShareDismissListener(this);

    final void dismissSafely() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so the SDK check guards it. Because && binds
            // tighter than ||, this reads as finishing OR (API 17+ AND destroyed). In either case
            // both dismiss and unregister are skipped.
            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
        }
        dismiss();
        shareHelper.unregister();
    }

    @OnItemClick(R.id.share_gridView)
    protected void onItemClick(int position) {
        String contentIdString = null;
        if (contentId != -1) {
            // For example, contentId 42 becomes "42".
            contentIdString = contentId + "";
        }

        // position indexes shareTypes, so the grid adapter must show exactly the icons in this array
        // in the same order.
        int shareType = shareTypes[position];
        shareHelper.setOnDismissListener(dismissListener);
        shareHelper.share(context, shareType, contentIdString, imageUrl,
                title, content, this.url, shareMode);
    }

}
