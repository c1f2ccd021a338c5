/*
 * Passes a clicked link's name and URL to WebActivity.startMe, first removing every 《 and 》 mark
 * from the name.
 */
package com.quatatec.finance.core.helper;

import android.content.Context;

import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.WebActivity;

public class TextViewUrlClickListener implements TextSpanUtils.LinkClickListener {

    private Context context;

    public TextViewUrlClickListener(Context ctx) {

        this.context = ctx;
    }

    @Override
    public void onLinkClick(String name, String url) {
        name = name.replaceAll("《", "").replaceAll("》", "");
        WebActivity.startMe(context, name, url);
    }
}
