/*
 * Draws a TextView label over one of two backgrounds, chosen at draw time by needRoundRect. When
 * the flag is set, a drawable resource is installed as the view background. Otherwise, when a
 * colour string is set, a filled rectangle with 2.5dp corners is painted in that colour under the
 * text. The owning layout sets both fields and relies on the next draw to apply them.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.DisplayUtils;

public class ActivityTextView extends TextView {

    public ActivityTextView(Context context) {
        super(context);
    }

    public ActivityTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean needRoundRect;
    public String mBackgroundColor;

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);  //设置画笔的锯齿效果
        if (needRoundRect) {
            setBackgroundResource(R.drawable.activity_round_rect_background);
        } else {
            if (!TextUtils.isEmpty(mBackgroundColor)) {
                paint.setStyle(Paint.Style.FILL);
                // parseColor throws on a string it cannot parse.
                paint.setColor(Color.parseColor(mBackgroundColor));
                RectF rect;
                rect = new RectF(0, 0, this.getWidth(), this.getHeight());
                canvas.drawRoundRect(rect, DisplayUtils.dp2pxWithContext(getContext(), 2.5F), DisplayUtils.dp2pxWithContext(getContext(), 2.5F), paint);
            }
        }

        // Runs after the fill so the text lands on top of the rectangle.
        super.onDraw(canvas);
    }

    /**
     * Not View.setBackgroundColor(int): this overload only stores the string, and null or empty
     * turns the colour fill off.
     */
    public void setBackgroundColor(String backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setNeedRoundRect(boolean needRoundRect) {
        this.needRoundRect = needRoundRect;
    }
}
