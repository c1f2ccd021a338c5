/*
 * Converts between dp, sp and pixels and reports screen size, either from a Context on each call
 * or from metrics cached by init. init keeps the first Context's DisplayMetrics and density;
 * dp2px, px2dp and the getCached methods read that cache, so before init density is 1.0 and cached
 * sizes are 0.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕相关的工具类
 */
public class DisplayUtils {
	private static DisplayMetrics displayMetrics;
    /**
     * Stays 1.0 until init runs, so dp2px and px2dp return their input unchanged until then.
     */
    private static float density = 1.0f;

    public static float getDensity() {
    	return density;
    }

	/**
	 * Truncates rather than rounds: at density 2.75, 10dp gives 27, while dp2pxWithContext gives
	 * 28.
	 */
	public static int dp2px(int dpValue) {
		final float scale = getDensity();
		return (int) (dpValue * scale);
	}

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 28px at density 2.75 is 10.18, giving 10.
        return (int) (pxValue / scale + 0.5f);
    }

    private static final String TAG = "DeviceUtils";
    public static void init(Context context) {
    	// Only the first call fills the cache; later calls, even with another Context, keep it.
    	if (displayMetrics == null) {
    		displayMetrics = new DisplayMetrics();
    		displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
    	}
    }

    public static int px2dp(int pxValue) {
    	return (int) (pxValue / getDensity());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int sp2px(Context context, float spValue) {
        // A null context returns the sp value as pixels, truncated to an int.
        if (context == null)
            return (int)spValue;
    	float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (fontScale * spValue + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics2() {
		return displayMetrics;
	}

	public static int getCachedScreenHeight(){
		return displayMetrics != null?getDisplayMetrics2().heightPixels:0;
	}

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2sp(Context context, float pxValue) {
        if (context == null)
            return (int)pxValue;
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity, so with it at 3.0, 42px gives
        // 14.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static float getDensityFromContext(Context context) {
        return  context.getResources().getDisplayMetrics().density;
    }

    public static int getCachedScreenWidth() {
        return displayMetrics != null?getDisplayMetrics2().widthPixels:0;
    }

    public static int dp2pxWithContext(Context context, float dpValue) {
        final float scale = getDensityFromContext(context);
        return (int) (scale * dpValue + 0.5);
    }

    /**
     * Height of the window area not covered by system bars or the soft keyboard.
     */
    public static int getVisibleHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }
}
