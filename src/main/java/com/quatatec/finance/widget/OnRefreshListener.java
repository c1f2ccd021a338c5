/*
 * Callback pair for loading more list data and checking availability.
 */
package com.quatatec.finance.widget;

public interface OnRefreshListener {
	
	public void onRefreshMoreListData();
	
	public boolean isCanLoadListMore();

}
