/*
 * Builds and shows toasts from inflated layouts. Every showToast overload and showToast2 end in
 * the common toast: short, white text, anchored at the bottom. showCustomToast first builds a
 * centered one- or two-line toast into the static currentToast field, then shows it.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatec.finance.core.R;

/**
 * Toast帮助类
 */
public class ToastUtils {
    private static final String TAG = "XNToastUtils";
    /**
     * Assigned only by buildCustomToast and shown by showCustomToast right after, so it holds the
     * most recently built custom toast.
     */
    private static Toast currentToast;

    public static void showToast(Context context, int resid) {
        showCommonToast(context, context.getString(resid));
    }

    public static void showToast(Context context, String str) {
        showCommonToast(context, str);
    }

    public static void showCustomToast(Context context, String text1, String text2, int color1, int color2) {
        buildCustomToast(context, text1, text2, color1, color2);
        currentToast.show();
    }

    public static void showToast(String resid,Context ctx) {
        showCommonToast(ctx, resid);
    }

    public static void showToast2(Context context, int resid) {
        showCommonToast(context, context.getString(resid));
    }

    private static void showCommonToast(Context context, String text) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_toast, null);

        Toast toast = new Toast(context);
        // The y offset is 65 dp converted to pixels by DisplayUtils, measured up from the bottom
        // because of Gravity.BOTTOM.
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dp2pxWithContext(context, 65f));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(rootView);

        TextView contentView = (TextView) rootView.findViewById(R.id.toast_content);
        contentView.setTextColor(Color.WHITE);
        contentView.setText(text);
        toast.show();
    }

    private static void buildCustomToast(Context context, String text1, String text2, int color1, int color2) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);

        currentToast = new Toast(context);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(rootView);

        TextView contentView = (TextView) rootView.findViewById(R.id.toast_content);
        // A null or empty second text gives one line in color1. Otherwise the two texts are joined
        // by a newline and each gets its own colour span.
        if (text2 == null || text2.equals("")) {
            contentView.setText(text1);
            contentView.setTextColor(color1);
        } else {
            String longText = text1 + "\n" + text2;
            int start1 = longText.indexOf(text1);
            int start2 = longText.indexOf(text2);
            int[] starts = {start1, start2};

            SpannableStringBuilder builder = new SpannableStringBuilder(longText);
            ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
            // Text1 Paid and text2 100 give Paid\n100, with spans covering 0–4 and 5–8.
            builder.setSpan(span1, starts[0], starts[0] + text1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
            builder.setSpan(span2, starts[1], starts[1] + text2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentView.setText(builder);
        }
    }
}
