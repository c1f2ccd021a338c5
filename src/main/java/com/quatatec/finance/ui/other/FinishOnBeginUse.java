/*
 * Closes the guide activity when the guide fragment reports that the user pressed begin use.
 */
package com.quatatec.finance.ui.other;

class FinishOnBeginUse implements UserGuideFragment.OnBeginUseListener {
    final UserGuideActivity owner;

    FinishOnBeginUse(UserGuideActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBeginUse() {
        owner.finish();
    }
}
