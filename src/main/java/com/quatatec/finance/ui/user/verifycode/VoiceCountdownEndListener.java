package com.quatatec.finance.ui.user.verifycode;

import android.view.View;

import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.widget.CountdownButton;

/**
 * When the countdown ends, the voice tip replaces whatever the voice container holds, but only
 * while voice is the active code type.
 */
class VoiceCountdownEndListener implements CountdownButton.ICountdownEndListener {

    final VerifyCodePresenter presenter;

    VoiceCountdownEndListener(VerifyCodePresenter presenter1) {
        presenter = presenter1;
    }

    @Override
    public void onCountdownEnd(View view) {
        // The type constant goes first in equals, so a null currentCodeType gives false instead of
        // throwing.
        if (KeyConstants.VerifyCodeType.VOICE.getType().equals(
                presenter.currentCodeType) && presenter.voiceTipView != null) {
            // Clearing first keeps the container to a single child; addView would throw if the tip
            // view still had another parent.
            presenter.voiceContainer.removeAllViews();
            presenter.voiceContainer.addView(presenter.voiceTipView);
        }
    }
}
