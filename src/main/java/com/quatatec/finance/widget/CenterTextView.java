/*
 * Draws its text as a centred, wrapped StaticLayout that is rebuilt from the view's width, text
 * size, text colour and line spacing extra each time the size changes, and onDraw draws only that
 * layout.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView{
	
	private StaticLayout myStaticLayout;
	private TextPaint tp; 

	public CenterTextView(Context context, AttributeSet attrs) {  
	  super(context, attrs);
	} 
	
	private void initView() 
	{ 
		tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextSize(getTextSize());
		tp.setColor(getCurrentTextColor());
		float spacingPlus =0;
		// getLineSpacingExtra needs API 16; older devices get no extra spacing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			spacingPlus = this.getLineSpacingExtra();
		}
		myStaticLayout = new StaticLayout(getText(), tp, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, spacingPlus, false); 
	}  
	
	@Override  
	protected void onDraw(Canvas canvas) {  
		// Relies on onSizeChanged having built the layout; super.onDraw is not called, so
		// TextView's own text drawing does not run.
		myStaticLayout.draw(canvas);  
	}  
	
	
	@Override  
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
		super.onSizeChanged(w, h, oldw, oldh);  
		initView();  
	} 
}
