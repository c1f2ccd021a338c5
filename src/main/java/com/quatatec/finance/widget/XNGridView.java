/*
 * Measures a GridView tall enough to show every row at once, rather than scrolling within a
 * bounded height.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class XNGridView extends GridView {

	public XNGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting by two keeps the size within the bits a MeasureSpec reserves for size, and
		// AT_MOST lets the grid take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
