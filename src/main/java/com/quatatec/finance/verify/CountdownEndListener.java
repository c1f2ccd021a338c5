/*
 * When the fragment's countdown ends and the last code sent was a voice code, replaces the tip
 * container's contents with the fragment's voice tip view. For other code types, or when no voice
 * tip view exists, nothing changes.
 */
package com.quatatec.finance.verify;

import android.view.View;

import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.CountdownButton;

class CountdownEndListener implements CountdownButton.ICountdownEndListener {
    final VerifyCodeFragment owner;

    CountdownEndListener(VerifyCodeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCountdownEnd(View view) {
        if (KeyConstants.VerifyCodeType.VOICE.getType().equals(owner.currentCodeType)) {
            if (owner.voiceTipView != null) {
                owner.tipContainer.removeAllViews();
                owner.tipContainer.addView(owner.voiceTipView);
            }
        }
    }
}
