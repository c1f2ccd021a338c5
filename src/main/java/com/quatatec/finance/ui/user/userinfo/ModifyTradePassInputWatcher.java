package com.quatatec.finance.ui.user.userinfo;

import android.text.Editable;

/**
 * Rechecks the submit button of the trade password page after any of its inputs changes.
 */
class ModifyTradePassInputWatcher extends InputTextWatcher {
    final ModifyTradePassActivity activity;

    ModifyTradePassInputWatcher(ModifyTradePassActivity activity) {
        this.activity = activity;
    }

    /**
     * The text is ignored, so one watcher can serve all three inputs.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSureButton();
    }
}
