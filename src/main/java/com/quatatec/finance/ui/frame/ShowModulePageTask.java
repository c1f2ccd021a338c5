/*
 * Stored by showModulePage while the host has no adapter; setTabPages runs it, repeating the call
 * with the same module id.
 */
package com.quatatec.finance.ui.frame;

class ShowModulePageTask implements Runnable {
    final BaseTabFragment owner;
    final int pageModuleId;

    ShowModulePageTask(BaseTabFragment owner, int pageModuleId) {
        this.owner = owner;
        this.pageModuleId = pageModuleId;
    }

    @Override
    public void run() {
        this.owner.showModulePage(this.pageModuleId);
    }
}
