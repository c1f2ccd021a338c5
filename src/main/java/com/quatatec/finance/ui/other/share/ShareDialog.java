/*
 * A share panel that shows an optional tip and a grid with one cell per share type code. A tapped
 * cell hands the stored content and that cell's code to the dialog's own ShareHelper. onCreate
 * creates the helper and registers it on the event bus before building the views. dismissIfNeeded
 * closes the dialog and unregisters the helper; it runs from the cancel button and when the dialog
 * leaves its window.
 */
package com.quatatec.finance.ui.other.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quatatec.finance.R;

public class ShareDialog extends Dialog
{

    protected void onItemSelected(int position) {

        // A contentId of -1 becomes a null financeId; any other value is sent as its decimal text,
        // e.g. 42 becomes "42".
        String financeId = null;
        if(contentId != -1)
            financeId = "" + contentId;
        // The position must lie within shareTypes; the grid adapter builds its cells from this
        // same array, so cell i maps to shareTypes[i].
        int type = shareTypes[position];
        shareHelper.share(context, type, financeId, imageUrl, title, text, url, shareMode);
    }

    protected void onCancelClick(View view)
    {
        dismissIfNeeded();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Registering happens before any share so that the server-link responses and the SMS event
        // reach this helper.
        shareHelper = new ShareHelper();
        shareHelper.register();
        setContentView(R.layout.share_dialog);
        // The window spans the full width and is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.mysharestyle);
        initViews();
        if(tipText != null && !tipText.equals(""))
        {
            tipView.setText(tipText);
        } else
        {
            // An empty tip takes up no space.
            tipView.setVisibility(View.GONE);
        }
        adapter = new ShareGridAdapter(context, shareTypes);
        gridView.setAdapter(adapter);
    }

    /**
     * Leaving the window takes the same path as cancel, including the early return while the
     * owning activity is finishing or destroyed.
     */
    public void onDetachedFromWindow()
    {
        dismissIfNeeded();
    }

    public ShareDialog(Context ownerContext, int id, String image, String shareTitle, String shareText, String tip, String link, int mode, int types[])
    {
        super(ownerContext, R.style.shareDialogTheme);
        // -1 is the no-content value that onItemSelected checks; the next line replaces it with
        // the caller's id.
        contentId = -1;
        contentId = id;
        context = ownerContext;
        imageUrl = image;
        title = shareTitle;
        text = shareText;
        tipText = tip;
        url = link;
        shareMode = mode;
        shareTypes = types;
    }

    private void initViews()
    {
        tipView = (TextView)findViewById(R.id.tv_share_tip);
        gridView = (GridView)findViewById(R.id.share_gridView);
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    private void dismissIfNeeded()
    {
        // For an activity owner that is finishing or destroyed, nothing is dismissed and the
        // helper stays registered. Because && binds tighter than ||, devices below API 17 check
        // only isFinishing.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
                return;
        }
        dismiss();


        // shareHelper stays null until onCreate has run.
        if(shareHelper != null) {
            shareHelper.unregister();
        }
    }




    private Context context;
    private int contentId;
    private String imageUrl;
    private String title;
    private String text;
    private String url;
    private int shareMode;
    protected GridView gridView;
    private int shareTypes[];
    private ShareGridAdapter adapter;
    private ShareHelper shareHelper;
    protected TextView tipView;
    private String tipText;
}
