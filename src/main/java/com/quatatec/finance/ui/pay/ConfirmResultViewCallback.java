/*
 * Supplies the result screen's content to the base activity frame without a pull-to-scroll parent.
 * onInit binds the host's three view fields from the inflated layout and only then calls
 * showResult, which writes to all three.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class ConfirmResultViewCallback extends AbstractViewCallback {
    final ConfirmResultActivity host;

    ConfirmResultViewCallback(ConfirmResultActivity host) {
        this.host = host;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fixed_activity_confirm_result, null);
    }

    @Override
    public void onInit(View view) {
        host.messageView = (TextView) view.findViewById(R.id.tv_message);
        host.tipView = (TextView) view.findViewById(R.id.tv_message_tip);
        host.container = (ViewGroup) view.findViewById(R.id.layout_result_main);
        host.showResult();
    }
}
