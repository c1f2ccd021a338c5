package com.mob.tools.image;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views by position and gets size and scale events from the observer it is attached
 * to.
 */
public abstract class ItemAdapter {
	private AdapterObserver observer;
	
	public void onSizeChanged(int width, int height) {}    
	public void onScaleChanged(float scale) {}    
	public abstract int getCount();
	public abstract View getView(int position, View contentView, ViewGroup parent);

	final void setObserver(AdapterObserver observer) {
		this.observer = observer;
	}
	
	/**
	 * Does nothing until an observer has been set.
	 */
	public void notifyChanged() {
		if (observer != null) {
			observer.onAdapterChanged(this);
		}
	}
}
