/*
 * Opens a clicked text link in WebActivity, titled with the link text after every 《 and 》 is
 * removed; for example 《Agreement》 becomes Agreement.
 */
package com.quatatec.finance.core.span;

import android.content.Context;

import com.quatatec.finance.ui.WebActivity;

/**
 * 处理页面中链接的打开
 */
public class WebLinkOpener implements TextSpanUtils.LinkClickListener {

    private Context context;

    public WebLinkOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onLinkClick(String title, String link) {
        title = title.replaceAll("《", "");
        title = title.replaceAll("》", "");
        WebActivity.startMe(context, title, link);
    }
}
