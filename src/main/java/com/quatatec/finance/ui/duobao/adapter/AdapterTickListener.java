/*
 * Receives each tick from the countdown thread and posts a record refresh task to the adapter's
 * handler, so the refresh runs on the handler's thread rather than on the countdown thread.
 */
package com.quatatec.finance.ui.duobao.adapter;

class AdapterTickListener implements TreasureRecordAdapter.CountDownThread.TickListener {
	TreasureRecordAdapter adapter;

	AdapterTickListener(TreasureRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTick() {
		adapter.handler.post(new RecordRefreshTask(this, adapter.context));
	}
}
