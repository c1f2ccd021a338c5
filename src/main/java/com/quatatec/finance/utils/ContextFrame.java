/*
 * Subclass of PageTabStrip that adds nothing; its one constructor only forwards the context to the
 * superclass.
 */
package com.quatatec.finance.utils;

import android.content.Context;

import com.quatatec.finance.ui.frame.PageTabStrip;

public class ContextFrame extends PageTabStrip {

	public ContextFrame(Context context) {
		super(context);
	}
}
