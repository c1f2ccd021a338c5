/*
 * Adds a middle and a right text slot directly inside the horizontal right container, plus an
 * optional right icon. initArrt appends both slots after the base four, creates views for those
 * with XML text, right-aligns the right title unless rTextGravityLeft is set, and gives the middle
 * title weight so it fills spare width.
 */
package com.quatatec.finance.widget.iconText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.R;

public class ThreeIconTxtView extends BaseIconTxtView {

    /** 右边图标 */
    private ImageView mRIconV;

    /**
     * Index of the middle slot in mTextInfos, 4 after the base slots; the right title is 5.
     */
    private int mRTextStartIndex;

    public ThreeIconTxtView(Context context) {
        super(context);
    }

    public ThreeIconTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMidTitleView() {
        return getOrLoadTextView(mRightContainerV, mRTextStartIndex + 0);
    }

    public TextView getMidTitleView(int visibility) {
        TextView txtRTitle = this.getMidTitleView();
        txtRTitle.setVisibility(visibility);
        return txtRTitle;
    }

    public ImageView getRightIconView() {
        if (mRIconV == null) {
            mRIconV = loadIcon(mRightContainerV, null, R.layout.view_base_icon_txt_item_icon, mRightContainerV.getChildCount(), false);
        }
        return mRIconV;
    }

    public ImageView getRightIconView(int visibility) {
        ImageView imageView = getRightIconView();
        imageView.setVisibility(visibility);
        return imageView;
    }

    public TextView getRightTitleView() {
        return getOrLoadTextView(mRightContainerV, mRTextStartIndex + 1);
    }

    public TextView getRightTitleView(int visibility) {
        TextView txtRTitle = this.getRightTitleView();
        txtRTitle.setVisibility(visibility);
        return txtRTitle;
    }


    @Override
    protected void initArrt(AttributeSet attrs) {
        super.initArrt(attrs);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ThreeIconTxtView);

        mRTextStartIndex = mTextInfos.size();

        // Both slots use the subtitle item layout, so each is appended to the container in the
        // order its view is created.
        mTextInfos.add(new TextInfo(typedArray, R.styleable.ThreeIconTxtView_midTitle,
                R.styleable.ThreeIconTxtView_midTitleSize, R.styleable.ThreeIconTxtView_midTitleColor, false));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.ThreeIconTxtView_rTitle,
                R.styleable.ThreeIconTxtView_rTitleSize, R.styleable.ThreeIconTxtView_rTitleColor, false));

        loadTextViews(mRightContainerV, mRTextStartIndex, 2);

        // Stored on the slot, so it also applies when the right title view is created later by its
        // getter; size()-1 is the right slot since nothing is appended after it.
        if (!typedArray.getBoolean(R.styleable.ThreeIconTxtView_rTextGravityLeft, false)) {
            mTextInfos.get(mTextInfos.size()-1).setGravityRight();
        }
        // Takes effect only if the middle view was created just above, that is when midTitle had
        // XML text.
        mTextInfos.get(mTextInfos.size()-2).setWeight();


        Drawable drawable = typedArray.getDrawable(R.styleable.ThreeIconTxtView_rIconSrc);
        if (drawable != null) {
            // Appended after the text views created so far, so a text view created later by a
            // getter comes after the icon.
            mRIconV = loadIcon(mRightContainerV, drawable, R.layout.view_base_icon_txt_item_icon, mRightContainerV.getChildCount(), false);
        }

        typedArray.recycle();
    }

    @Override
    protected void initView() {
        super.initView();
        mRightContainerV.setOrientation(LinearLayout.HORIZONTAL);
        mRightContainerV.setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     *设置文本在右侧
     */
    public void setMidTitleRight(){
        TextView txRTitle = getMidTitleView();

        // Replaces earlier params with weight 10, which only matters relative to other weighted
        // children, and replaces any earlier gravity with right alignment.
        LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,10);

        txRTitle.setLayoutParams(params);
        txRTitle.setGravity(Gravity.RIGHT);
    }
}
