/*
 * Extends the base row with a second text column and an optional icon on the right. initView
 * inflates view_dual_icon_txt into the right container and makes it horizontal. initArrt appends
 * four right slots after the base four, creates views for those with XML text inside
 * ditTextContainerLl, and appends an XML right icon after them. Right getters address slots
 * relative to mRTextStartIndex and load into that column.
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

public class DualIconTxtView extends BaseIconTxtView {

    /** 右边图标 */
    private ImageView mRIconV;

    /**
     * Right text column found in the inflated right layout; every right text view is loaded into
     * it.
     */
    private LinearLayout mRTextContainer;

    /**
     * Index of the right title in mTextInfos: the base adds four slots first, so right title,
     * subtitle, subtitle 1 and subtitle 2 are 4, 5, 6 and 7.
     */
    private int mRTextStartIndex;

    public DualIconTxtView(Context context) {
        super(context);
    }

    public DualIconTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reuses the XML icon when one exists; otherwise appends an empty icon after the container's
     * current children with its right margin zeroed.
     */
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

    /**
     * Like the other right text getters, creates a missing view on first call, hidden if its XML
     * text was empty.
     */
    public TextView getRightSubTitleView() {
        return getOrLoadTextView(mRTextContainer, mRTextStartIndex + 1);
    }

    public TextView getRightSubTitleView(int visibility) {
        TextView txtsubTitle = this.getRightSubTitleView();
        txtsubTitle.setVisibility(visibility);
        return txtsubTitle;
    }

    public TextView getRightSubTitleView1() {
        return getOrLoadTextView(mRTextContainer, mRTextStartIndex + 2);
    }

    public TextView getRightSubTitleView1(int visibility) {
        TextView txtSubTitle = this.getRightSubTitleView1();
        txtSubTitle.setVisibility(visibility);
        return txtSubTitle;
    }

    public TextView getRightSubTitleView2() {
        return getOrLoadTextView(mRTextContainer, mRTextStartIndex + 3);
    }

    public TextView getRightSubTitleView2(int visibility) {
        TextView txtSubTitle = this.getRightSubTitleView2();
        txtSubTitle.setVisibility(visibility);
        return txtSubTitle;
    }

    public TextView getRightTitleView() {
        return getOrLoadTextView(mRTextContainer, mRTextStartIndex + 0);
    }

    public TextView getRightTitleView(int visibility) {
        TextView txtRTitle = this.getRightTitleView();
        txtRTitle.setVisibility(visibility);
        return txtRTitle;
    }

    @Override
    protected int getRightViewResId() {
        return R.layout.view_dual_icon_txt;
    }

    @Override
    protected void initArrt(AttributeSet attrs) {
        super.initArrt(attrs);
        // Runs after super.initArrt, so the base slots already fill indices 0 to 3 and the right
        // layout is in place.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DualIconTxtView);

        mRTextContainer = (LinearLayout) findViewById(R.id.ditTextContainerLl);
        mRTextStartIndex = mTextInfos.size();

        mTextInfos.add(new TextInfo(typedArray, R.styleable.DualIconTxtView_rTitle,
                R.styleable.DualIconTxtView_rTitleSize, R.styleable.DualIconTxtView_rTitleColor, true));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.DualIconTxtView_rSubTitle,
                R.styleable.DualIconTxtView_rSubTitleSize, R.styleable.DualIconTxtView_rSubTitleColor, false));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.DualIconTxtView_rSubTitle1,
                R.styleable.DualIconTxtView_rSubTitleSize1, R.styleable.DualIconTxtView_rSubTitleColor1, false));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.DualIconTxtView_rSubTitle2,
                R.styleable.DualIconTxtView_rSubTitleSize2, R.styleable.DualIconTxtView_rSubTitleColor2, false));

        loadTextViews(mRTextContainer, mRTextStartIndex, 4);

        // Only the left case is applied; without the flag the column keeps the gravity its layout
        // defines.
        if (typedArray.getBoolean(R.styleable.DualIconTxtView_rTextGravityLeft, false)) {
            mRTextContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        Drawable drawable = typedArray.getDrawable(R.styleable.DualIconTxtView_rIconSrc);
        if (drawable != null) {
            mRIconV = loadIcon(mRightContainerV, drawable, R.layout.view_base_icon_txt_item_icon, mRightContainerV.getChildCount(), false);
            setIconSize(mRIconV, typedArray, R.styleable.DualIconTxtView_rIconWidth,
                    R.styleable.DualIconTxtView_rIconHeight);
        }

        typedArray.recycle();
    }

    @Override
    protected void initView() {
        // super.initView assigns mRightContainerV, so it must come first.
        super.initView();
        mRightContainerV.setOrientation(LinearLayout.HORIZONTAL);
        mRightContainerV.setGravity(Gravity.CENTER_VERTICAL);
    }
}
