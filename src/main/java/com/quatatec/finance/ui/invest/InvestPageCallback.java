/*
 * Callback interface with a single no-argument action method and no return value.
 */
package com.quatatec.finance.ui.invest;

public interface InvestPageCallback {
	void onAction();
}
