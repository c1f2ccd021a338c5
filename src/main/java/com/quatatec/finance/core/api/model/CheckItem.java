/*
 * Holds one public flag, isLocalChecked, for marking an item as checked.
 */
package com.quatatec.finance.core.api.model;

public class CheckItem {
	public boolean isLocalChecked;

}
