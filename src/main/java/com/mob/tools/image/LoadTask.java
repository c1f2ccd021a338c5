package com.mob.tools.image;

import com.mob.tools.BaseThread;

/** 运行前先通知调度方的线程 */
class LoadTask extends BaseThread {
	/**
	 * Invoked first in run so the dispatcher can act before the base thread's own work.
	 */
	final BitmapLoader.Dispatcher callback;

	LoadTask(BitmapLoader.Dispatcher callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dispatch();
		super.run();
	}
}
