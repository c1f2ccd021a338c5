package com.mob.tools.image;

/**
 * Told by an ItemAdapter that its items changed.
 */
interface AdapterObserver {
	/**
	 * Passes the adapter itself, so one observer can tell which of several adapters changed.
	 */
	void onAdapterChanged(ItemAdapter adapter);
}
