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
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private int shareType;
    /**
     * -1 means no channel; onItemClick then passes a null channel string.
     */
    private int channelId = -1;
    private String tipText;

    private Context context;
    private ShareHelper shareHelper;

    private ShareGridAdapter shareAdapter;
    private int[] iconIds;

    @BindView(R.id.share_gridView)
    protected GridView mShareGridView;// 分享方式展示数据
    @BindView(R.id.tv_share_tip)
    protected TextView shareTip;// 分享提示

    public XNSharePopDialog(Context context, int channelId, String title,
                            String content, String url, String tipText, String imageUrl,
                            int shareType, int[] iconIds) {
        super(context, R.style.shareDialogTheme);
        this.channelId = channelId;
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;
        this.tipText = tipText;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.iconIds = iconIds;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is created before the content view and is released in dismissSafely.
        shareHelper = new ShareHelper();
        shareHelper.register();
        setContentView(R.layout.share_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.mysharestyle);
        ButterKnife.bind(this);

        // A null or empty tip hides the tip view and removes its space.
        if (tipText != null && !tipText.equals("")) {
            shareTip.setText(tipText);
        } else {
            shareTip.setVisibility(View.GONE);
        }

        shareAdapter = new ShareGridAdapter(context, iconIds);
        mShareGridView.setAdapter(shareAdapter);
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching from the window dismisses too, so the tracker is released even when the dialog
        // goes away without cancel.
        dismissSafely();
    }

    @OnClick(R.id.cancel)
    protected void onclickCancel(View view) {
        dismissSafely();
    }

    DialogInterface.OnDismissListener dismissListener = new ShareDismissListener(this);

    /**
     * Skips dismiss and release when the host activity is finishing or destroyed; isDestroyed is
     * checked only on API 17 and above, where it exists.
     */
    final void dismissSafely() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
        }
        dismiss();
        // Release comes after dismiss and is skipped on the early return, so in that case the
        // tracker is left unreleased.
        shareHelper.unregister();
    }

    @OnItemClick(R.id.share_gridView)
    protected void onItemClick(int position) {
        String channelStr = null;
        if (channelId != -1) {
            channelStr = channelId + "";
        }

        // position indexes iconIds, so the grid adapter must show exactly the icons in this array
        // in the same order.
        int iconId = iconIds[position];
        // The dismiss listener is set before share so the tracker can close the dialog when the
        // share ends.
        shareHelper.setOnDismissListener(dismissListener);
        shareHelper.share(context, iconId, channelStr, title,
                content, url, this.imageUrl, shareType);
    }

}
