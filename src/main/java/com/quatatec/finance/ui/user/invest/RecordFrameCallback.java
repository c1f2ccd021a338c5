package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of one current-product record tab: the first time the page is shown it loads page 1.
 */
class RecordFrameCallback extends FragmentPresenter {
    final UserCurrentRecordFragment owner;

    RecordFrameCallback(UserCurrentRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void resume() {
        // The flag is set before the request, so later resumes never reload page 1, even if it
        // fails.
        if (!owner.dataLoaded && !owner.isRequesting()) {
            owner.dataLoaded = true;
            owner.requestPage(1);
        }
    }
}
