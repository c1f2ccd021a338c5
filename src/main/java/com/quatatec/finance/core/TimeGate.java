/*
 * Elapsed-time gate. start records SystemClock.elapsedRealtime once, reset clears it, and isWithin
 * compares the time since start with a bound. TimeGateImpl instances are shared through a static
 * map keyed by name and duration, so every caller using the same pair works on the same clock.
 */
package com.quatatec.finance.core;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/*
 * 时间门控
 */
public interface TimeGate {
	public boolean isWithinTimeout();

	public boolean isWithin(long duration);
	public void start();
	public void reset();
	
	public static class TimeGateImpl implements TimeGate {
		private static final String TAG = TimeGateImpl.class.getSimpleName();

		/**
		 * 0 means "not started"; both fields are volatile so a change made on one thread is seen
		 * by others.
		 */
		private volatile long startTime = 0;

		private volatile long duration;

		private static ConcurrentHashMap<String, TimeGateImpl> gates = new ConcurrentHashMap<String, TimeGateImpl>();

		private TimeGateImpl() {
		}

		/**
		 * Key example: tag "LongSessionGate" and duration 1800000 give "LongSessionGate_1800000".
		 * The method is synchronized so two threads cannot create separate gates for one key. A
		 * different duration under the same tag creates a separate gate.
		 */
		public static synchronized TimeGateImpl getOrCreate(long duration, String key) {
			TimeGateImpl gate = gates.get(key + "_" + duration);
			if (gate == null) {
				gate = new TimeGateImpl();
				gate.duration = duration;

				gates.put(key + "_" + duration, gate);
			}
			return gate;
		}

		@Override
		public boolean isWithin(long duration) {
			long mDuration = 0;
			// With startTime 0 the elapsed value stays 0. An unstarted gate is therefore within
			// any positive duration, but not within a duration of 0.
			if (startTime != 0)
				mDuration = (SystemClock.elapsedRealtime() - startTime);

			return mDuration < duration;

		}

		@Override
		public void start() {
			// start does not move a running clock; it must be reset before it can begin again.
			if (startTime == 0)
				startTime = SystemClock.elapsedRealtime();
		}

		@Override
		public void reset() {
			startTime = 0;
		}

		@Override
		public boolean isWithinTimeout() {
			// Uses the duration fixed when the gate was first created for this key.
			return isWithin(duration);
		}
	}

	
}
