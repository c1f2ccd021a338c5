/*
 * Drops clicks that arrive within 300 ms of the last accepted one and passes the rest to
 * handleClick.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击 监听，节流 控制 300ms 点击一次
 * 
 */
@NBSInstrumented
public abstract class ThrottledClickListener implements View.OnClickListener {

	private static final int CLICK_INTERVAL_MS = 300;

	/**
	 * Static, so one timestamp is shared by every subclass instance: a tap on one button blocks
	 * all others for 300 ms. Example: with clicks at 1000 and 1200 ms, the second is dropped.
	 */
	private static long lastClickTime = 0;

	public abstract void handleClick(View v);

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		long currTime = System.currentTimeMillis();
		if (currTime - lastClickTime >= CLICK_INTERVAL_MS) {
			lastClickTime = currTime;
			handleClick(v);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
