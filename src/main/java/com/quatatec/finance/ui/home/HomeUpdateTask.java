/*
 * Clears the home page's unread-message signs: hides the message dot and the float helper's dot
 * and stops the message icon rotating, reaching the fragment through its receiver.
 */
package com.quatatec.finance.ui.home;

import android.content.Context;
import android.view.View;

import com.quatatec.finance.utils.ContextRunnable;

class HomeUpdateTask extends ContextRunnable {
    final HomeUpdateReceiver receiver;

    HomeUpdateTask(HomeUpdateReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        receiver.fragment.msgDotIcon.setVisibility(View.GONE);
        receiver.fragment.floatHelper.setMsgDotVisible(false);
        TitleBarController.setRotating(receiver.fragment.msgIcon, false);
    }
}
