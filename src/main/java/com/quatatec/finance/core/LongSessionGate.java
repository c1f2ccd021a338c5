/*
 * Singleton wrapper over a shared TimeGateImpl keyed by its tag and a 30-minute timeout. refresh
 * resets the clock, and first sends the local broadcast com.quatatec.finance.back.self.refresh if
 * the timeout has passed. Because reset clears the start time, the gate counts as within timeout
 * until start() runs again.
 */
package com.quatatec.finance.core;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.tinker.BaseApplicationProxy;

/**
 * 长会话时间控制的一个门
 * 
 * 超时后刷新时会发送刷新广播
 * 
 */
public class LongSessionGate implements TimeGate {

	private static final String TAG = LongSessionGate.class.getSimpleName();

	/**
	 * TIMEOUT_MS is a compile-time constant, so it already holds its value when this static field
	 * is initialized despite being declared below it.
	 */
	public static TimeGate gate = TimeGateImpl.getOrCreate(LongSessionGate.TIMEOUT_MS, TAG);

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, or thirty minutes.
	 */
	private static final int TIMEOUT_MS = 30 * 60 * 1000;

	private static class Holder {
		public static LongSessionGate INSTANCE = new LongSessionGate();
	}

	private LongSessionGate() {
	}

	public static LongSessionGate getInstance() {
		return Holder.INSTANCE;
	}

	@Override
	public boolean isWithin(long duration) {
		return gate.isWithin(duration);
	}

	public void refresh() {
		// A gate that was never started, or was reset and not restarted, counts as within timeout.
		// The broadcast therefore fires only after start() and more than 30 minutes of elapsed
		// time.
		if (isWithinTimeout())
			reset();
		else {
			Intent intent = new Intent("com.quatatec.finance.back.self.refresh");

			LocalBroadcastManager manager = LocalBroadcastManager
					.getInstance(BaseApplicationProxy.getApplicationContext());

			manager.sendBroadcast(intent);
			// The reset happens after the broadcast, so the clock stays idle until the next
			// start() call.
			reset();
		}
	}

	@Override
	public void start() {
		gate.start();

	}

	@Override
	public void reset() {
		gate.reset();
	}

	@Override
	public boolean isWithinTimeout() {
		return gate.isWithinTimeout();
	}

}
