/*
 * Slides the password form container to reveal or hide the login-password tip after a focus
 * change. It reads the tip's height and skips the work when the tip is already in the wanted
 * state. Otherwise it calls slideDown with a positive height on focus gain or a negative one on
 * loss. InputFocusAnimationListener then sets the tip's visibility once the animation ends.
 */
package com.quatatec.finance.ui.user.register;

import android.content.Context;
import android.view.View;

import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

class InputFocusRunnable extends ContextRunnable {
    final boolean hasFocus;
    final InputFocusListener listener;

    InputFocusRunnable(InputFocusListener inputFocusListener, Context context, boolean hasFocus) {
        super(context);
        this.listener = inputFocusListener;
        this.hasFocus = hasFocus;
    }

    @Override
    public void postRun() {
        Logger.d(SetLoginPwdActivity.TAG, "mOnFocusChangeListener,hasFocus:" + this.hasFocus);
        int height = this.listener.activity.mLoginPwdTip.getHeight();
        // Example: a tip 60 px high gives slideDown 60 when focus arrives and -60 when it leaves.
        if (!this.hasFocus) {
            height = -height;
            // Losing focus while the tip is already not visible needs no slide, so the method
            // returns early.
            if (this.listener.activity.mLoginPwdTip.getVisibility() != View.VISIBLE) {
                Logger.d(SetLoginPwdActivity.TAG, "mOnFocusChangeListener\u5f53\u524d\u83b7\u5f97\u7126\u70b9,\u4f46\u662fhasFocus\u4e3afalse");
                return;
            }
        } else if (this.listener.activity.mLoginPwdTip.getVisibility() == View.VISIBLE) {
            Logger.d(SetLoginPwdActivity.TAG, "mOnFocusChangeListener\u5f53\u524d\u83b7\u5f97\u7126\u70b9");
            return;
        }
        this.listener.activity.viewAnimator.slideDown(this.listener.activity.mViewContainer, height, new InputFocusAnimationListener(this));
    }
}
