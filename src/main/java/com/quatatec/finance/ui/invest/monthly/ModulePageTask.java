package com.quatatec.finance.ui.invest.monthly;

/**
 * Deferred showModulePage call, run once the owner's tabs are set.
 */
class ModulePageTask implements Runnable {
    final LoadTabPageFragment owner;
    final int modulePageId;

    ModulePageTask(LoadTabPageFragment owner, int modulePageId) {
        this.owner = owner;
        this.modulePageId = modulePageId;
    }

    @Override
    public void run() {
        owner.showModulePage(modulePageId);
    }
}
