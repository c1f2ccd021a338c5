package com.quatatec.finance.ui.user.verifycode;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.user.R;

/**
 * Fills the voice tip text with the service number s, wrapped in colored HTML font tags.
 */
class VoiceTipCallback implements ServiceCallHolder.ServiceCallCallback {

    final VerifyTipContainer tipContainer;
    final View tipView;

    VoiceTipCallback(VerifyTipContainer verifytipcontainer, View view) {
        tipContainer = verifytipcontainer;
        tipView = view;
    }

    @Override
    public void onServiceCall(String s) {
        // s is placed after the empty red font tag, not inside it, so it takes the surrounding
        // text color; markup in s would be parsed as HTML.
        String s1 = (new StringBuilder())
                .append("<font color='#666666'>请注意接听</font>")
                .append("<font color='#ff0000'></font>").append(s)
                .append("<font color='#666666'>的来电</font>").toString();
        ((TextView) tipView.findViewById(R.id.voice_code_text))
                .setText(Html.fromHtml(s1));
    }
}
