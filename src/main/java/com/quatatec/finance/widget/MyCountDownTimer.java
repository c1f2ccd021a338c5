/*
 * Counts down a fixed duration, calling the subclass's onTick once per interval and onFinish at
 * the end. start fixes an end time on the elapsed-realtime clock and posts a delayed message. Each
 * handled message recomputes the time left and posts the next one. The object's lock is shared by
 * start, cancel and the handler.
 */
package com.quatatec.finance.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MyCountDownTimer {

	private final static String TAG = MyCountDownTimer.class.getSimpleName();

	// 倒计时总的时间
	private final long mMillisInFuture;
	final long mCountdownInterval;

	/** 是否已经取消的标志 */
	boolean mCancelled = false;

	long mStopTimeInFuture;

	private static final int MSG = 1;

	/**
	 * @param millisInFuture
	 *            倒计时总的时间
	 * @param countDownInterval
	 *            每次触发onTick的间隔
	 */
	public MyCountDownTimer(final long millisInFuture, final long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	/** 取消计时器 */
	public synchronized final void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	/** 触发间隔间隔事件 */
	public abstract void onTick(long millisUntilFinished);

	/** 计时器完成事件 */
	public abstract void onFinish();

	/** 开始计时器 */
	public synchronized final MyCountDownTimer start() {
		mCancelled = false;
		// A zero or negative duration finishes at once, with no tick and no message posted.
		if (mMillisInFuture <= 0) {
			onFinish();
		} else {
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval);
		}
		return this;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			synchronized (MyCountDownTimer.this) {
				if (!mCancelled) {
					final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

					if (millisLeft <= 0) {
						onFinish();
					} else if (millisLeft < mCountdownInterval) {
						onTick(millisLeft);
						sendMessageDelayed(obtainMessage(MSG), millisLeft);
					} else {
						long lastTickStart = SystemClock.elapsedRealtime();
						onTick(millisLeft);

						// take into account user's onTick taking time to
						// execute

						// special case: user's onTick took more than interval
						// to
						// complete, skip to next interval

						long delay;
						// The delay is measured from before onTick. If onTick ran 2500 ms on a
						// 1000 ms interval, delay starts at -1500 and gains 1000 twice to reach
						// 500.
						for (delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime(); delay < 0; delay += mCountdownInterval) {
						}

						sendMessageDelayed(obtainMessage(MSG), delay);
					}
				}
			}
		}
	};
}
