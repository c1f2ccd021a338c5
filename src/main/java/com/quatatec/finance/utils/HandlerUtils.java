/*
 * Posts Runnables to one main-thread Handler and EventMessages to the default EventBus; delayed
 * events are wrapped in EventPostRunnable and go through that handler. The handler is shared
 * static state, so removeAllCallbacks also drops pending delayed events and Runnables posted by
 * other callers.
 */
package com.quatatec.finance.utils;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息传递辅助工作
 * 
 *
 */
public class HandlerUtils {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void removeAllCallbacks() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	public static void removeMessages(int what) {
		mainHandler.removeMessages(what);
	}

	public static void postEvent(EventMessage message) {
		EventBus.getDefault().post(message);
	}

	public static void postEventDelayed(EventMessage message, long delayMills) {
		mainHandler.postDelayed(new EventPostRunnable(message), delayMills);
	}

	public static void post2(Runnable r) {
		mainHandler.post(r);
	}

	public static void postDelayed(Runnable r, long delayMills) {
		mainHandler.postDelayed(r, delayMills);
	}

	public static void postStickyEvent(EventMessage message) {
		EventBus.getDefault().postSticky(message);
	}

	public static class EventMessage<T> {
		public int what;
		public T data;
		public String tag;

		public EventMessage(int what) {
			this.what = what;
		}

		public EventMessage(int what, T data) {
			// Sets tag to an empty string, while the constructors that take only what or only data
			// leave it null; EventMessage(data) also leaves what at 0.
			this(what, "");
			this.data = data;
		}

		public EventMessage(int what, String tag) {
			this(what);
			this.tag = tag;
		}

		public EventMessage(int what, String tag, T data) {
			this(what, tag);
			this.data = data;
		}

		public EventMessage(T data) {
			this.data = data;
		}
	}
}
