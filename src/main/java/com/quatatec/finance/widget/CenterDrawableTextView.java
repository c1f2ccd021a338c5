/*
 * Draws an optional left drawable, a single line of text and an optional right drawable as one row
 * centred horizontally in the view, with each item centred vertically. The content, sizes and text
 * colour come from the CenterDrawableTextView styleable attributes read in the two-argument
 * constructor, and setText replaces the text and invalidates the view. onDraw first adds up the
 * widths into one total and derives the left edge from it. It then draws from left to right,
 * advancing a running x position.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quatatec.finance.fund.R;

public class CenterDrawableTextView extends View {
	private Paint mPaint;
	private String mText;
	private Drawable mDrawableLeft;
	private Drawable mDrawableRight;
	/**
	 * Gap in pixels; each drawable present adds one gap to the measured width, matching the gaps
	 * drawn after the left drawable and after the text.
	 */
	private float mDrawablePadding;
	private float mTextSize;
	private int mTextColor;

	public CenterDrawableTextView(Context context) {
		super(context);

		init(context, null, 0, 0);
	}

	public CenterDrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs, 0, 0);
		// Only this constructor reads the styleable attributes; absent dimensions and the colour
		// default to 0.
		TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.CenterDrawableTextView);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if(a != null) {
			mDrawableLeft = a.getDrawable(R.styleable.CenterDrawableTextView_CenterDrawableLeft);
			mDrawableRight = a.getDrawable(R.styleable.CenterDrawableTextView_CenterDrawableRight);
			mText = a.getString(R.styleable.CenterDrawableTextView_CenterText);
			mDrawablePadding = a.getDimension(R.styleable.CenterDrawableTextView_CenterDrawablePadding,0);
			mTextSize = a.getDimension(R.styleable.CenterDrawableTextView_CenterTextSize,0);
			mTextColor = a.getColor(R.styleable.CenterDrawableTextView_CenterTextColor,0);
			a.recycle();
		}
	}

	public CenterDrawableTextView(Context context, AttributeSet attrs,
                               int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle, 0);
	}
	
	public CenterDrawableTextView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle, defStyleRes);
	}

	private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes){
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public int getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Rounds the ascent-to-descent span up and adds 2 pixels, e.g. ascent -18.4 and descent
		// 4.9 give ceil(23.3) + 2 = 26.
		return (int) (Math.ceil(fm.descent - fm.ascent) + 2);
	}

	public float getFontWidth(String text, Paint paint) {
		// Returns 0 for null or empty text instead of measuring it.
		return TextUtils.isEmpty(text) ? 0 : paint.measureText(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Colour and size are pushed into the paint on every draw, so the measuring and drawing
		// below use the current values.
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(mTextSize);

		int w = getWidth();
		int h = getHeight();
		
		int drawableLeftWidth = 0;
		int drawableRightWidth = 0;
		int drawableLeftHeight = 0;
		int drawableRightHeight = 0;
		int totalWidth = 0;
		float textWidth = 0;
		
		if(mDrawableLeft != null){
			// Drawable size comes from its minimum width and height, not from any bounds set
			// earlier.
			drawableLeftWidth = mDrawableLeft.getMinimumWidth();
			drawableLeftHeight = mDrawableLeft.getMinimumHeight();
			totalWidth = totalWidth + (int)(drawableLeftWidth + mDrawablePadding);
		}
		
		if(mDrawableRight != null){
			drawableRightWidth = mDrawableRight.getMinimumWidth();
			drawableRightHeight = mDrawableRight.getMinimumHeight();
			totalWidth = totalWidth + (int)(drawableRightWidth + mDrawablePadding);
		}
		
		if(!TextUtils.isEmpty(mText)){
			textWidth = getFontWidth(mText,mPaint);
			int textContentHeight = getFontHeight(mPaint);
			totalWidth = totalWidth + (int)textWidth;
		}
		
		// Integer halves, e.g. width 300 and a total of 20 + 8 padding + 100 text = 128 give a
		// start of 150 - 64 = 86.
		float start = w/2 - totalWidth/2;
		if(mDrawableLeft != null){
			// Integer division centres the drawable vertically, e.g. height 48 and drawable height
			// 20 give top 14.
			float top = (h - drawableLeftHeight)/2;
			mDrawableLeft.setBounds((int)start,(int)top,(int)(start + drawableLeftWidth),(int)(top + drawableLeftHeight));
			mDrawableLeft.draw(canvas);
			start = start + drawableLeftWidth + mDrawablePadding;
		}
		
		if(!TextUtils.isEmpty(mText)){
			Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
			// Puts the middle of the ascent-to-descent span on h/2, e.g. h 100, ascent -40 and
			// descent 10 give 50 - 10 + 25 = 65, so the glyphs span 25 to 75.
			int baseline = (h/2 - fontMetricsInt.descent) + (fontMetricsInt.descent - fontMetricsInt.ascent)/2;
			canvas.drawText(mText, start, baseline, mPaint);
			// Advancing by the padding after the text leaves the gap before the right drawable
			// that the total width already counted.
			start = start + textWidth + mDrawablePadding; 
		}
		
		if(mDrawableRight != null){
			float top = (h - drawableRightHeight)/2;
			mDrawableRight.setBounds((int)(start),(int)top,(int)(start + drawableRightWidth),(int)(top + drawableRightHeight));
			mDrawableRight.draw(canvas);
			start = start + drawableRightWidth;
		}
	}
	
	public void setText(String text){
		this.mText = text;
		this.invalidate();
	}
}
