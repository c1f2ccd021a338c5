/*
 * Runnable queued by setProjectDetail before the view exists. It replays setProjectDetail with the
 * captured detail once onCreateView has set viewCreated and run the queue.
 */
package com.quatatec.finance.ui.invest.current;

import com.quatatec.finance.core.api.model.CurrentProjectDetailInfo;

class ShowDetailTask implements Runnable {

    final CurrentProjectHomeFragment owner;
    final CurrentProjectDetailInfo info;

    ShowDetailTask(CurrentProjectHomeFragment fragment, CurrentProjectDetailInfo info) {
        owner = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        owner.setProjectDetail(info);
    }
}
