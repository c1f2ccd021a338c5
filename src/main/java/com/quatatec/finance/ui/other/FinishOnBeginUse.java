package com.quatatec.finance.ui.other;

/**
 * Closes the host activity when the guide's begin-use button is pressed.
 */
class FinishOnBeginUse implements UserGuideFragment.OnBeginUseListener {
    final GuideHostActivity owner;

    FinishOnBeginUse(GuideHostActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBeginUse() {
        owner.finish();
    }
}
