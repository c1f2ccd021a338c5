/*
 * Replays a deferred showModulePage call with the saved page id once setTabs runs.
 */
package com.quatatec.finance.ui.invest.detail3;

class ShowModuleTask implements Runnable {
    final BaseTabFragment owner;
    final int page;

    ShowModuleTask(BaseTabFragment owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void run() {
        owner.showModulePage(page);
    }
}
