/*
 * Holds an item's title text, taken as given or loaded from a string resource id, plus a public
 * selected flag.
 */
package com.quatatec.finance.widget;

import android.content.Context;

public class ActionItem {
	public CharSequence mTitle;
	public boolean mIsSelect;

	public ActionItem(Context context, int titleId) {
		mTitle = context.getResources().getText(titleId);
	}

	public ActionItem(Context context, CharSequence title) {
		mTitle = title;
	}

	public ActionItem(CharSequence title) {
		mTitle = title;
	}
}
