/*
 * Lays out one row of letter keys at a fixed size set through setKeyButtonWidth. onMeasure forces
 * every child to that size and makes the row as wide as the keys plus their margins, and onLayout
 * places the keys left to right after a centering offset.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LetterKeyBoardNormalLineContainer extends LinearLayout{
	private static final String TAG = LetterKeyBoardNormalLineContainer.class.getSimpleName();
	
	private int keyButtonWidth;
	private int keyBtnHeight;
	
	public LetterKeyBoardNormalLineContainer(Context context) {
		super(context);
	}
	
	public LetterKeyBoardNormalLineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int count = getChildCount();
		for(int i = 0;i < count;i++){
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// The offset is half of the measured width minus count keys, each counted with this
			// child's margins. Child i then sits past i key widths, i+1 left margins and i right
			// margins; with 80-wide keys and 5 px margins, key 2 starts 185 px after the offset.
			int childLeft = (getMeasuredWidth() - (keyButtonWidth + lp.leftMargin + lp.rightMargin) * count) / 2 
					+ (child.getMeasuredWidth() * i + (i + 1) * lp.leftMargin + lp.rightMargin * i);
			int childRight = childLeft + child.getMeasuredWidth();
			child.layout(childLeft, lp.topMargin , childRight, (getMeasuredHeight() - lp.bottomMargin));
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int widthSize;
		// With no key size set, the row measures 0 wide; the height is whatever the superclass
		// measured. A new size set through setKeyButtonWidth applies the next time this runs.
		if(keyButtonWidth != 0){
			widthSize = 0;
			for(int i = 0;i < getChildCount();i++){
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(keyButtonWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(keyBtnHeight, MeasureSpec.EXACTLY));
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				widthSize += (lp.leftMargin + lp.rightMargin);
			}
		}else{
			widthSize = 0;
		}
		
		setMeasuredDimension(widthSize + getChildCount() * keyButtonWidth, getMeasuredHeight());
	}
	
    public void setKeyButtonWidth(int mkeyButtonWidth,int keyButtonHeight){
    	keyButtonWidth = mkeyButtonWidth;
    	this.keyBtnHeight = keyButtonHeight; 
    	invalidate();
    }
	
}
