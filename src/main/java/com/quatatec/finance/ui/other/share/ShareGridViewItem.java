/*
 * Serializable plain holder with three public string fields and no behavior.
 */
package com.quatatec.finance.ui.other.share;

import java.io.Serializable;

public class ShareGridViewItem implements Serializable {

	private static final String TAG = "ShareGridViewItem";

	public String itemImage;

	public String itemName;

	public String itemType;

}
