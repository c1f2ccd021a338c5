/*
 * Runnable that restarts the contact upload through the owner's ContactUploader each time it runs.
 */
package com.quatatec.finance.ui.invite;

class ContactRefreshTask implements Runnable {
    final ContactPicker owner;

    ContactRefreshTask(ContactPicker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.contactUploader.upload();
    }
}
