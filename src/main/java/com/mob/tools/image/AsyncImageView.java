package com.mob.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mob.tools.ToolsLog;
import com.mob.tools.utils.BitmapUtils;
import com.mob.tools.utils.UiHandler;

import java.lang.ref.WeakReference;
import java.util.Random;

/** 支持远程访问图片的ImageView */
public class AsyncImageView extends ImageView implements Handler.Callback, BitmapLoader.BitmapCallback {
	/**
	 * Randomizes the delay of each loaded-image update so that many views finishing together do
	 * not all redraw at once.
	 */
	private static final Random RANDOM = new Random();
	private static final int MSG_LOADED = 1;
	
	private Bitmap displayBitmap;
	private boolean loaded;
	private String currentUrl;
	private int placeholderResId;
	private int errorResId = 0;
	private Bitmap placeholder;
	private Bitmap errorImage = null;
	private Path alipath;
	private float[] radiusSet;
	private boolean fitToView;
	private WeakReference<AsyncImageView> viewRef = null;

	public AsyncImageView(Context context) {
		super(context);
		init(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (isInEditMode()) {
			setBackgroundColor(Color.BLACK);
		} else {
			BitmapLoader.init(context);
		}
	}

	/**
	 * The rounded path is built once from the current size and reused, so it does not follow later
	 * size changes; it applies only after a corner radius has been set.
	 */
	private void clipCanvas(Canvas canvas) {
		if (radiusSet != null) {
			if (alipath == null) {
				int w = getWidth();
				int h = getHeight();
				alipath = new Path();
				RectF oval = new RectF(0, 0, w, h);
				alipath.addRoundRect(oval, radiusSet, Path.Direction.CW);
			}
			canvas.clipPath(alipath);
		}
	}

	/**
	 * Falls back from the laid-out size to the layout params, then to an unspecified measure. A
	 * layout param of MATCH_PARENT or WRAP_CONTENT is negative, so it falls through to the measure.
	 */
	private int[] getViewSize() {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				w = lp.width;
				h = lp.height;
			}
		}

		if (w <= 0 || h <= 0) {
			measure(0, 0);
			w = getMeasuredWidth();
			h = getMeasuredHeight();
		}

		return new int[] { w, h };
	}

	/**
	 * Center-crops the bitmap to the view's aspect ratio. Example: a 100x200 bitmap in a 50x50
	 * view gives dstHeight 100, so 50 is cut from top and bottom. On a crop failure the uncropped
	 * bitmap is returned.
	 */
	private Bitmap fitBitmap(Bitmap bmp) {
		//判断是否裁剪，若否直接返回
		float srcWidth = bmp.getWidth();
		float srcHeight = bmp.getHeight();
		if (srcWidth != 0.0f && srcHeight != 0.0f) {
			int[] size = getViewSize();
			if (size[0] != 0 && size[1] != 0) {
				//按照容器的宽高比，等比计算图片应有的高
				float dstHeight = size[1] * srcWidth / size[0];
				if (dstHeight != srcHeight) {
					int[] cut = new int[4];
					if (dstHeight < srcHeight) {
						//图片比容器高，上下各裁剪一半多出的部分
						cut[1] = (int) ((srcHeight - dstHeight) / 2f);
						cut[3] = cut[1];
					} else {
						//图片比容器宽，左右各裁剪一半多出的部分
						cut[0] = (int) ((srcWidth - srcHeight * size[0] / size[1]) / 2f);
						cut[2] = cut[0];
					}
					try {
						bmp = BitmapUtils.cropBitmap(bmp, cut[0], cut[1], cut[2], cut[3]);
					} catch (Throwable t) {
						ToolsLog.getInstance().w(t);
					}
				}
			}
		}
		return bmp;
	}

	public void setCornerRadius(float cornerRadius) {
		setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
	}

	public void setCornerRadii(float topLeftCorner, float topRightCorner, float bottomRightCorner, float bottomLeftCorner) {
		// Path.addRoundRect expects eight values, an x and a y radius for each corner, clockwise
		// from the top left.
		radiusSet = new float[] { topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, bottomRightCorner, bottomRightCorner, bottomLeftCorner, bottomLeftCorner };
	}

	public void setBitmap(Bitmap bmp) {
		if (fitToView) {
			bmp = fitBitmap(bmp);
		}
		setImageBitmap(bmp);
		displayBitmap = bmp;
	}

	public void setImage(String url, int placeholder) {
		setImage(url, placeholder, 0);
	}

	public void setImage(String url, int placeholder, int error) {
		// Skips reloading only when the same non-empty url has already been displayed; an empty
		// url always resets the view.
		if (!loaded || TextUtils.isEmpty(url) || !url.equals(currentUrl)) {
			loaded = false;
			currentUrl = url;
			displayBitmap = null;
			placeholderResId = placeholder;
			errorResId = error;
			if (TextUtils.isEmpty(currentUrl)) {
				// An empty url shows the error image, else the placeholder, and starts no load.
				setImageResource(errorResId != 0 ? errorResId : placeholder);
			} else {
				Bitmap bmp = BitmapLoader.getCached(url);
				if (bmp != null && !bmp.isRecycled()) {
					// 在内存缓存中有目标图片的情况
					setBitmap(bmp);
					loaded = true;
				} else {

					if (placeholder > 0) {
						setImageResource(placeholder);
					}

					// The weak self-reference gates the load callback and the message handling
					// below; without it, results are dropped.
					if (viewRef == null || viewRef.get() == null) {
						viewRef = new WeakReference<AsyncImageView>(this);
					}

					BitmapLoader.load(url, this);
				}
			}
		}
	}

	public void setImage(String url, Bitmap placeholder) {
		setImage(url, placeholder, null);
	}

	public void setImage(String url, Bitmap placeholder, Bitmap error) {
		if (!loaded || TextUtils.isEmpty(url) || !url.equals(currentUrl)) {
			loaded = false;
			currentUrl = url;
			displayBitmap = null;
			this.placeholder = placeholder;
			errorImage = error;
			if (TextUtils.isEmpty(currentUrl)) {
				setImageBitmap(error != null ? error : placeholder);
			} else {
				Bitmap bmp = BitmapLoader.getCached(url);
				if (bmp != null && !bmp.isRecycled()) {
					// 在内存缓存中有目标图片的情况
					setBitmap(bmp);
					loaded = true;
				} else {
					if (placeholder != null && !placeholder.isRecycled()) {
						setImageBitmap(placeholder);
					}
					if (viewRef == null || viewRef.get() == null) {
						viewRef = new WeakReference<AsyncImageView>(this);
					}
					BitmapLoader.load(url, this);
				}
			}
		}
	}

	public void setFitToView(boolean fitToView) {
		this.fitToView = fitToView;
	}

	@Override
	public void onBitmapLoaded(String imageUrl, Bitmap bmp) {
		if (viewRef != null && viewRef.get() != null) {
			Bitmap bitmap = null;
			// A result for a url other than the current one is passed on as null, so a stale image
			// never replaces the newer request.
			if (imageUrl != null && imageUrl.trim().length() > 0 && imageUrl.equals(currentUrl)) {
				bitmap = bmp;
			}

			if (bitmap != null && fitToView) {
				bitmap = fitBitmap(bitmap);
			}

			// 通过handler来skip掉过期的图片更新
			Message msg;
			msg = new Message();
			msg.what = MSG_LOADED;
			msg.obj = new Object[] { imageUrl, bitmap };
			// The url is sent along and checked again on the UI thread, because currentUrl may
			// change during the delay.
			UiHandler.sendMessageDelayed(msg, RANDOM.nextInt(300), this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_LOADED && viewRef != null && viewRef.get() != null) {
			try {
				String url = (String) ((Object[]) msg.obj)[0];
				Bitmap bmp = (Bitmap) ((Object[]) msg.obj)[1];
				// A stale result is skipped, so it never replaces the newer url's image.
				if (url == null || !url.equals(currentUrl)) {
					return false;
				}
				// A failed result falls back in this order: error resource, error bitmap,
				// placeholder bitmap, placeholder resource.
				if (bmp == null) {
					if (errorResId > 0) {
						viewRef.get().setImageResource(errorResId);
					} else if (errorImage != null && !errorImage.isRecycled()) {
						viewRef.get().setImageBitmap(errorImage);
					} else if (placeholder != null && !placeholder.isRecycled()) {
						viewRef.get().setImageBitmap(placeholder);
					} else {
						viewRef.get().setImageResource(placeholderResId);
					}

				} else {
					displayBitmap = bmp;
					viewRef.get().setImageBitmap(displayBitmap);
					loaded = true;
				}
			} catch (Throwable t) {
				ToolsLog.getInstance().d(t);
			}
		}

		// Returning false leaves the message unconsumed for any other callback.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null || getDrawable().getIntrinsicWidth() == 0 || getDrawable().getIntrinsicHeight() == 0) {
			return;
		}

		final Matrix matrix = getImageMatrix();
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();

		// responsible to draw rounded image
		final int saveCount = canvas.getSaveCount();
		canvas.save();

		// A loaded bitmap is drawn directly with the image matrix so the corner clip applies.
		// Other drawables are drawn the way ImageView does and are not clipped.
		if (displayBitmap != null) {
			clipCanvas(canvas);
			canvas.drawBitmap(displayBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
		} else {
			if (matrix != null || paddingLeft != 0 || paddingTop != 0) {
				// getCropToPadding exists only from API 16.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if (getCropToPadding()) {
						final int scrollX = getScrollX();
						final int scrollY = getScrollY();
						canvas.clipRect(scrollX + paddingLeft, scrollY + paddingTop, scrollX + getRight() - getLeft() - getPaddingRight(), scrollY + getBottom() - getTop() - getPaddingBottom());
					}
				}

				canvas.translate(paddingLeft, paddingTop);
				if (matrix != null) {
					canvas.concat(matrix);
				}
			}

			getDrawable().draw(canvas);
		}

		// Restores any clip or transform made above, so they do not leak into later drawing.
		canvas.restoreToCount(saveCount);
	}

	/** padding is not supported */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		throw new RuntimeException("Not Supported");
	}
}
