/*
 * Shows a remote image in a FloatView placed inside a caller's RelativeLayout. The first show call
 * builds the view from its FloatViewStyle and adds it to the container hidden; every show then
 * sets the click listener and loads the URL through Universal Image Loader with memory and disk
 * caching. An empty URL hides the view instead.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.widget.FloatView;

public class FloatImageController  {
	
	Activity activity;
	
	private RelativeLayout container;
	
	FloatView floatView;
	private DisplayImageOptions displayOptions;
	
	FloatViewStyle style;
	
	String imageUrl;
	
	private FloatImageController() {
		super();
	}
	
	
	
	public FloatImageController(Activity activity, RelativeLayout container) {
		super();
		this.activity = activity;
		this.container = container;
	}


	
	
	private void setupFloatView(FloatViewStyle style) {
		// The view is built once; later show calls reuse it and ignore the style they pass.
		if (floatView == null) {
			this.style = style;
			buildDisplayOptions();
			floatView = new FloatView(activity);
			floatView.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(style.width, style.height);
			params.topMargin = style.topMargin;
			params.leftMargin = style.leftMargin;
			params.rightMargin = style.rightMargin;
			params.bottomMargin = style.bottomMargin;
			floatView.setLayoutParams(params);
			floatView.setMaxWidth(style.maxWidth);
			floatView.setMaxHeight(style.maxHeight);
            // Added as GONE; no method in this class makes it visible.
            floatView.setVisibility(View.GONE);
			container.addView(floatView);
		}
	}
	
	private void buildDisplayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		
		displayOptions = builder.build();
	}
	
	private void loadImage() {
		ImageLoader.getInstance().displayImage(imageUrl, floatView, displayOptions, new ImageLayoutListener(this));
	}
	
	public void hide() {
        // Does nothing before the first show with a non-empty URL, since the view does not exist
        // yet.
        if (floatView != null)
		    floatView.setVisibility(View.GONE);
	}
	
	public void show(String imageUrl, FloatViewStyle style, View.OnClickListener listener) {
		if (TextUtils.isEmpty(imageUrl)) {
			hide();
		} else {
			this.imageUrl = imageUrl;
			setupFloatView(style);
			floatView.setOnClickListener(listener);
			loadImage();
		}
	}
	
	public static class FloatViewStyle {
		/**
		 * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so width and height wrap the image unless
		 * set.
		 */
		public int width = -2;
		public int height = -2;
		public int topMargin;
		public int leftMargin;
		public int rightMargin;
		public int bottomMargin;
		public int maxWidth;
		public int maxHeight;
		public ImageView.ScaleType scaleType;
	}

}
