/*
 * Builds a title bar with a left back text, a centered title and an optional right text or icon,
 * inflated into this LinearLayout from a given layout or a default one. initView finds the three
 * text views and the inner bar and applies a title taken from XML attributes. The setters then
 * change text, listeners and the inner bar's background.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.R;

public class XNTitleBar extends LinearLayout {

	private TextView mBackTextView;
	private TextView mTitleTextView;
	private TextView mRightTextView;
	private Context context;
	private ViewGroup llTitleBar;

	public XNTitleBar(Context context) {
		this(context, 0);
	}

	/**
	 * Passing 0 as layoutId selects the default xn_titlebar layout.
	 */
	public XNTitleBar(Context context, int layoutId) {
		super(context);
		this.context=context;
		initView(null, layoutId);
	}

	public XNTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView(attrs, 0);
	}

	/**
	 *
	 * @param layoutId 如果没有传0 则认为有自定义布局
	 */
	private void initView(AttributeSet attrs, int layoutId) {
		if (layoutId == 0) {
			layoutId = R.layout.xn_titlebar;
		}
		// Inflates straight into this view, so the found child views live under the title bar
		// itself.
		inflate(getContext(), layoutId, this);
		mBackTextView = (TextView)findViewById(R.id.titlebar_tv_left);
		mTitleTextView = (TextView)findViewById(R.id.titlebar_tv_center);
		mRightTextView = (TextView)findViewById(R.id.titlebar_tv_right);
		llTitleBar = (ViewGroup) findViewById(R.id.titlebar);
		// When attrs is null, as from the code-only constructors, no title attribute is found;
		// getText returns null and setTitle leaves the text unchanged.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XNTitleBar);
		CharSequence leftText = ta.getText(R.styleable.XNTitleBar_LBackText);
		CharSequence titleText = ta.getText(R.styleable.XNTitleBar_CTitleText);
		setTitle(titleText);
	}

	public void OnClickBack(OnClickListener listener) {
		mBackTextView.setOnClickListener(listener);
	}

	public String getTitle() {
		// Returns an empty string when the layout had no center title view.
		return mTitleTextView != null?mTitleTextView.getText().toString():"";
	}

	public Drawable getTitleBackground() {
		return llTitleBar == null?null:llTitleBar.getBackground();
	}

	public void setBackText(CharSequence text) {
		if (text != null) {
			mBackTextView.setText(text.toString());
		}
	}

	/**
	 * Colors the inner bar, not this view.
	 */
	public void setBackground(int color) {
		llTitleBar.setBackgroundColor(color);
	}

	/**
	 * Applies the drawable to the inner bar, not to this view. This override is also called by the
	 * super constructor before llTitleBar is assigned; the drawable then goes to this view.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setBackground(Drawable background) {
		if (llTitleBar == null) {
			super.setBackgroundDrawable(background);
			return;
		}
		llTitleBar.setBackgroundDrawable(background);
	}

	public void setBottomLineVisiable(boolean visible){
		// Throws if the layout has no v_div view.
		findViewById(R.id.v_div).setVisibility(visible?VISIBLE:GONE);
	}

	public void setRightBtnOnClickListener(OnClickListener listener) {
		mRightTextView.setOnClickListener(listener);
	}

	public void setRightClickListener(OnClickListener listener) {
		setRightBtnOnClickListener(listener);
	}

	public void setRightText(CharSequence text) {
		setRightBtnText(text);
	}

	public void setRightTextRes(int resid) {
		setRightBtnText(getContext().getText(resid));
	}
	
	/**
	 * A null text is ignored; otherwise the right view is made visible, so it appears the first
	 * time text is set.
	 */
	public void setRightBtnText(CharSequence text) {
		if (text != null) {
			mRightTextView.setVisibility(View.VISIBLE);
			mRightTextView.setText(text.toString());
		}
	}
	
	public void setRightBtnTextIcon(int resid) {
		if (resid != 0) {
			mRightTextView.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(resid);
			// Bounds are set to the intrinsic size because setCompoundDrawables draws with
			// whatever bounds the drawable already has; the icon goes to the left of the text.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mRightTextView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * A null text leaves the current title unchanged.
	 */
	public void setTitle(CharSequence text) {
		if (text != null) {
			mTitleTextView.setText(text.toString());
		}
	}
}
