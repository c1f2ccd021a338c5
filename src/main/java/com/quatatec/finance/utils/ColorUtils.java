/*
 * View helpers for tinting a drawable through the compat wrapper, enlarging a view's touch target
 * after layout, copying one view's measured height onto another before drawing, and tinting an
 * ImageView background. The touch-area and height work is handed to TouchAreaExpander and
 * HeightSyncListener.
 */
package com.quatatec.finance.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

public class ColorUtils {

	public static Drawable tintDrawable(Drawable dr, ColorStateList colors) {
		dr = DrawableCompat.wrap(dr);
		DrawableCompat.setTintList(dr, colors);
		return dr;
	}

	public static void expandTouchArea(View v, int top, int bottom, int left, int right) {
		final View actual = v;
		final int itop = top;
		final int ibottom = bottom;
		final int ileft = left;
		final int iright = right;
		((View) v.getParent()).post(new TouchAreaExpander(actual, itop, ibottom, ileft, iright));
	}
    
	public static void matchHeightOnPreDraw(View targetView, View matchView) {
		targetView.getViewTreeObserver().addOnPreDrawListener(new HeightSyncListener(targetView, matchView));
	}
	
    public static void setBackgroundTint(ImageView imageView, int colorId) {
        Drawable d = imageView.getBackground();
        // setBackground exists from API 16; older releases fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackground(ColorUtils.tintDrawable(d, ColorStateList.valueOf(colorId)));
        } else {
            imageView.setBackgroundDrawable(ColorUtils.tintDrawable(d, ColorStateList.valueOf(colorId)));
        }
    }
}
