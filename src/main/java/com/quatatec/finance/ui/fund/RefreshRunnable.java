/*
 * When run, switches the receiver's owner to mode 2. RefreshReceiver schedules it.
 */
package com.quatatec.finance.ui.fund;

class RefreshRunnable implements Runnable {

	final RefreshReceiver receiver;

	RefreshRunnable(RefreshReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.owner.updateMode(2);
	}
}
