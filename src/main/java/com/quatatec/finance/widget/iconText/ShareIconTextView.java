/*
 * A vertical, centered tile of an image above a text label, built in code without a layout file.
 * Each constructor calls initView to create both children, then hides the image when imgid is 0
 * and the label when text is null, and sets a background only when one is given. The label is 16sp
 * and colored through a two-entry state list.
 */
package com.quatatec.finance.widget.iconText;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShareIconTextView extends LinearLayout {
	public ImageView mImageView;

	public TextView mTextView;

	/**
	 * 
	 * <br/>
	 * 构造函数.
	 * @param context
	 */
	public ShareIconTextView(Context context) {
		// No image, no text, no background: both children end up GONE.
		this(context, 0, 0, null);
	}

	public ShareIconTextView(Context context, int imgid, String text) {
		this(context, 0, imgid, text);
	}

	public ShareIconTextView(Context context, int backgroundId, int imgid,
			String text) {
		super(context);
		initView();
		if (imgid != 0) {
			mImageView.setImageResource(imgid);
		} else {
			mImageView.setVisibility(View.GONE);
		}
		// Only null hides the label; an empty string leaves a visible empty label.
		if (text != null) {
			mTextView.setText(text);
		} else {
			mTextView.setVisibility(View.GONE);
		}
		if (backgroundId != 0) {
			this.setBackgroundResource(backgroundId);
		}
	}

	public ShareIconTextView(Context context, Drawable background, int imgid,
			String text) {
		super(context);
		initView();
		if (imgid != 0) {
			mImageView.setImageResource(imgid);
		} else {
			mImageView.setVisibility(View.GONE);
		}
		if (text != null) {
			mTextView.setText(text);
		} else {
			mTextView.setVisibility(View.GONE);
		}
		if (background != null) {
			this.setBackgroundDrawable(background);
		}

	}

	/**
	 * Calling this again adds another image and label and points the fields at the new ones.
	 */
	public void initView() {
		mImageView = new ImageView(getContext());
		mImageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mTextView = new TextView(getContext());
		mTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(mImageView);
		this.addView(mTextView);
		mTextView.setTextSize(16f);
		setTextColor(new int[]{Color.WHITE,Color.WHITE});
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Passes the state to the label, which switches its color between the two entries of the
		// state list.
		mTextView.setEnabled(enabled);
	}

	/**
	 * Replaces any existing layout params with match-parent size, weight 1 and the rect's four
	 * values as margins.
	 */
	public void setMagin(Rect rect){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,1f);
		params.setMargins(rect.left,rect.top,rect.right,rect.bottom);
		this.setLayoutParams(params);
	}

	/**
	 * colors pairs with the state sets by index, so it needs two entries: the first while enabled,
	 * the second once the label is disabled and not checkable.
	 */
	public void setTextColor(int[] colors){
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_enabled}, // enabled
				new int[]{-android.R.attr.state_checkable} // not checkable
		};
		ColorStateList colorStateList = new ColorStateList(states,colors);
		mTextView.setTextColor(colorStateList);
	}
}
