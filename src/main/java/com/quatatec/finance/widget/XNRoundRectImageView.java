/*
 * Draws an ImageView whose BitmapDrawable is clipped to a rounded rectangle and stretched to fill
 * the view, while any other drawable is drawn by the superclass. The corner radius comes from the
 * corner attribute, 15 px by default, and setImageRound can change it.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quatatec.finance.core.R;

public class XNRoundRectImageView extends ImageView {
	/**
	 * Radius in pixels, cut to an int before drawing.
	 */
	private float mRoundPx;

	/**
	 * Shared Paint: getRoundBitmap leaves an SRC_IN transfer mode on it, so onDraw resets it
	 * before the final draw.
	 */
	private Paint paint;

	public XNRoundRectImageView(Context context) {
		this(context, null);
		init(context, null);
	}

	public XNRoundRectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context, attrs);
	}

	public XNRoundRectImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Draws an opaque rounded rectangle as a mask on a new ARGB bitmap, then draws the source with
	 * SRC_IN so only pixels inside the mask remain and the corners stay transparent. A fresh
	 * bitmap is made on every call.
	 */
	private Bitmap getRoundBitmap(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		bitmap.getWidth();

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	private void init(Context context, AttributeSet attrs) {
		paint = new Paint();

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.XNRoundRectImageView);
		if (a != null) {
			// getDimension gives the value in pixels and falls back to 15 when the attribute is
			// not set.
			mRoundPx = a.getDimension(R.styleable.XNRoundRectImageView_corner,
					15);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable instanceof BitmapDrawable) {
			// Only a BitmapDrawable is rounded here; other drawable types are drawn by the superclass.
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			Bitmap bitmap = getRoundBitmap(b, (int) mRoundPx);
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());

			// The rounded bitmap is scaled to the full view bounds.
			final Rect rect2 = new Rect(0, 0, getWidth(), getHeight());
			paint.reset();
			canvas.drawBitmap(bitmap, rect, rect2, paint);
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * Takes effect on the next draw, which invalidate asks for.
	 */
	public void setImageRound(int mRoundPx) {
		this.mRoundPx = mRoundPx;
		invalidate();
	}

}
