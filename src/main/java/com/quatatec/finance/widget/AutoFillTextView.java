/*
 * Redraws its text as hard-wrapped lines that can break at any character, not only at word
 * boundaries. Each layout pass takes the width left after padding and a 10px margin, and split
 * cuts the text into mLines wherever the next character would overflow. onDraw paints those lines
 * in the hint text colour, starting one text size down and stepping by the font height scaled by
 * the layout's line spacing. It never calls the superclass, so TextView's own text is not drawn.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoFillTextView extends TextView {
    
    /**
     * Pixels kept free at the right edge when wrapping.
     */
    private final int OFFEST = 10;
    
    private TextPaint mPaint ;
    
    private int mViewWidth;
    private String mContent;
    private int mLineY;
    private List<String> mLines = new ArrayList<String>();

    public AutoFillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private void split(String text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String str = null;
        int length = text.length();
        int startIndex = 0;
        for(int endIndex = 0;endIndex < length;endIndex++){
            // Measures from startIndex through endIndex, so the line kept is the
            // text before the overflowing character.
            float textWidth = mPaint.measureText(text, startIndex, endIndex + 1);
            if (textWidth > mViewWidth) {
                // E.g. width 100 and characters 30px each: at endIndex 3 the width is 120, so
                // characters 0 to 2 form a line and the next line starts at 3.
                str = text.substring(startIndex, endIndex);
                
                if (!TextUtils.isEmpty(str)) {
                    mLines.add(str);
                }
                
                startIndex = endIndex;
            }
        }
        
        // str stays null when nothing overflowed, so the whole text becomes one line.
        if(str ==null) {
            mLines.add(text);
        }else {
            String sub = text.substring(startIndex);
            
            if (!TextUtils.isEmpty(sub)) {
                mLines.add(sub);
            }
        }
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //在View中是默认从0开始绘制的，需要加上高度
        mLineY = 0;
        mLineY += getTextSize();
        
        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float f = (int) Math.ceil(fm.descent - fm.ascent);
            // E.g. a 40px font height with multiplier 1.2 and add 0 gives 48px per line.
            int lineHeightAndSpacing = (int) ((f * layout.getSpacingMultiplier()) + layout.getSpacingAdd());
            mPaint.setColor(getCurrentHintTextColor());
            for (String str : mLines) {
                canvas.drawText(str, 0, mLineY, mPaint);
                mLineY += lineHeightAndSpacing;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // mPaint is first set here, so onDraw needs a layout pass to have run.
        mPaint = getPaint();
        // Cleared before each split, or lines from the previous pass would be drawn again.
        mLines.clear();
        mViewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - OFFEST;

        mContent = getText().toString();
        split(mContent);
    }
}
