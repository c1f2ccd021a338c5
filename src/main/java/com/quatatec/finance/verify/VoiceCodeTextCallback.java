/*
 * Receives the service phone number and writes it as HTML into the voice tip's text view. The
 * number appears in red between two grey phrases asking the user to watch for a call from it.
 */
package com.quatatec.finance.verify;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.fixed.R;

/**
 * 动态获取 热线电话
 */
class VoiceCodeTextCallback implements ServiceCallHolder.ServiceCallCallback {
    final VerifyTipContainer owner;
    final View view;

    VoiceCodeTextCallback(VerifyTipContainer owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onServiceCall(String phone) {
        String textInfo = "<font color='#666666'>请注意接听</font><font color='#ff0000'>" + phone + "</font><font color='#666666'>的来电</font>";
        // Assumes the view with this id in the voice tip layout is a TextView.
        TextView textView = (TextView) view.findViewById(R.id.voice_code_text);
        textView.setText(Html.fromHtml(textInfo));
    }
}
