/*
 * Delivers ResultReceiver results to a target object held only through a weak reference, so the
 * receiver does not keep that target reachable; subclasses override the three-argument
 * onReceiveResult, and results arriving after the target has been collected are dropped.
 */
package com.quatatec.finance.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

public abstract class WeakRefrenceReceiver<T> extends ResultReceiver {

	private static final String TAG = "WeakRefrenceReceiver";
	
	private WeakReference<T> mReference;
	
	public WeakRefrenceReceiver(Handler handler,
			T reference) {
		super(handler);
		mReference = new WeakReference<T>(reference);
	}

	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		T reference = mReference.get();
		if(reference != null){
			onReceiveResult(reference,resultCode, resultData);
		}
	}

	protected void onReceiveResult(T target,int resultCode, Bundle resultData) {
		
	}
	
}
