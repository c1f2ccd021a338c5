/*
 * Shows a row of ActivityTextView labels built from queued text and colour pairs. Callers queue
 * pairs with addItems and then call apply. apply inflates extra children when there are more pairs
 * than views, fills each child from its pair, and hides any surplus children. reset clears the
 * queue but keeps the existing children, so the next apply reuses or hides them. After each layout
 * pass, onLayout also hides any child whose text no longer fits its width.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quatatec.finance.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含一个或多个ActivityTextView
 */
public class ActivitiesTextViewLayout extends LinearLayout {
    /**
     * Pairs queued by addItems; the pair at index i feeds child i on the next apply.
     */
    private List<Pair> mPairs = new ArrayList<>();
    private boolean isNormalState;
    /**
     * Text colour used for every filled child when apply is given false.
     */
    private String mDisableColor = "#FFB0B0B0";
    /**
     * Drawable resource id; 0 means none, so disabled children fall back to their pair's
     * background colour.
     */
    private int mDisableBackground;

    public ActivitiesTextViewLayout(Context context) {
        super(context);
    }

    public ActivitiesTextViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItems(String str, String color, String bgColor) {
        mPairs.add(new Pair(str, color, bgColor));
    }

    public void apply(boolean isNormalState) {
        this.isNormalState = isNormalState;
        int childCount = getChildCount();
        // The child list only grows; surplus children are hidden below, never removed. E.g. 3
        // pairs and 1 child inflates 2 more.
        if (mPairs.size() > childCount) {
            int differ = mPairs.size() - childCount;
            for (int i = 0; i < differ; i++) {
                View newChild = LayoutInflater.from(getContext()).inflate(R.layout.item_activities_textview_layout, this, false);
                addView(newChild);
            }
        }

        for (int i = 0, count = getChildCount(); i < count; i++) {
            // The cast needs every child, including inflated ones, to be an ActivityTextView, or
            // it throws ClassCastException.
            ActivityTextView childAt = (ActivityTextView) getChildAt(i);
            // Also set on hidden children; the visible branch below may overwrite it.
            childAt.setNeedRoundRect(isNormalState);
            if (i > mPairs.size() - 1) {
                childAt.setText("");
                childAt.setVisibility(GONE);
            } else {
                Pair pair = mPairs.get(i);
                childAt.setText(pair.name);
                // A disable drawable, when set, wins only in the disabled state, with no colour left
                // from an earlier apply to cover it; otherwise the pair's colour is drawn with the
                // round-rect flag inverted.
                if (mDisableBackground != 0 && !isNormalState) {
                    childAt.setBackgroundResource(mDisableBackground);
                    childAt.setBackgroundColor(null);
                } else {
                    childAt.setNeedRoundRect(!isNormalState);
                    childAt.setBackgroundColor(pair.bgColor);
                }
                // Color.parseColor throws IllegalArgumentException on a malformed string, so each
                // pair colour must be a form such as #RRGGBB.
                childAt.setTextColor(isNormalState ? Color.parseColor(pair.color) : Color.parseColor(mDisableColor));
                childAt.setVisibility(VISIBLE);
            }
        }

    }

    public int dip2px(float dpValue) {
        final float scale = getScreenDensity(getContext());
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 5dp at density 3.0 gives
        // 15.5, truncated to 15.
        return (int) (scale * dpValue + 0.5);
    }

    public float getFontWidth(String text, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    public float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //此方法在measure和layout后执行才有值
        int childCount = getChildCount();
        int padding = dip2px(5);
        int minPadding = dip2px(20);
        for (int i = 0; i < childCount; i++) {
            ActivityTextView child = (ActivityTextView) getChildAt(i);
            float width = child.getWidth();
            float fontWidth = getFontWidth(child.getText().toString(), child.getPaint());
            // E.g. at density 2, padding is 10px and minPadding 40px: a 60px-wide child is hidden
            // once its text measures over 40px. This pass only hides children; apply makes them
            // visible again.
            if ((fontWidth + padding * 2) > width || width < minPadding) {
                child.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(child.getText().toString())) {
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Text, text colour and background colour strings for one child; the colours are parsed only
     * when applied or drawn.
     */
    public static class Pair {
        public String name;
        public String color;
        public String bgColor;

        public Pair(String name, String color, String bgColor) {
            this.name = name;
            this.color = color;
            this.bgColor = bgColor;
        }
    }

    /**
     * Clears queued pairs only; the children stay, and the next apply hides any beyond the new
     * pair count.
     */
    public void reset() {
        mPairs.clear();
    }

    public int size() {
        return mPairs.size();
    }

    /**
     * Read on the next apply, so it must be set before that call to take effect.
     */
    public void setDisableBackground(int disableBackground) {
        mDisableBackground = disableBackground;
    }
}
