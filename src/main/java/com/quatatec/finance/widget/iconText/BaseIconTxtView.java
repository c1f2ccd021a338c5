/*
 * Builds a vertical row widget: an optional left icon and a column of up to four text slots (one
 * title, three subtitles) inside the main layout, a right container filled by a layout a subclass
 * chooses, and optional top, middle and bottom dividers. initView runs first to create the slot
 * list, inflate the content and fill the right container. initArrt then reads the styled
 * attributes, creates text views only for slots with non-empty text, and adds the icon and
 * dividers. Getters create any missing view on first call and cache it, and subclasses append
 * their own slots after the four base ones.
 */
package com.quatatec.finance.widget.iconText;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.base.BaseLinearLayout;

import java.util.ArrayList;

/**
 * 带有可选图标头部的自定义控件
 */
public class BaseIconTxtView extends BaseLinearLayout {

    /** 左边容器LinearLayout */
    private LinearLayout mRootView;

    /** 文字容器LinearLayout */
    private LinearLayout mTextContainerLl;

    /** 右边自定义布局容器LinearLayout */
    LinearLayout mRightContainerV;

    /**
     * Text slots by index: 0 title, 1 subtitle, 2 subtitle 1, 3 subtitle 2, then any slots a
     * subclass appends in its initArrt; the list is created in initView.
     */
    protected ArrayList<TextInfo> mTextInfos;

    /**
     * Layout inflated into the right container, taken from getRightViewResId in initView; -1 means
     * nothing is inflated.
     */
    private int mRightViewResId = -1;

    /** Icon */
    private ImageView mIconV;

    /** 顶部分割线 */
    private View mDividerTopV;

    /** 中间分割线 */
    private View mDividerMidV;

    /** 中间分割线距左边的距离 */
    private int mDividerMidMargin;

    /** 底部分割线 */
    private View mDividerBottomV;

    /**
     * Max width in pixels given to each text view when it is created, 75% of
     * getCachedScreenWidth(); a width of 1080 gives 810.
     */
    private int mTextMaxWidth;

    /**
     * One text slot: the attribute values read for it and the TextView built from them, which
     * stays null until loadTextView runs.
     */
    class TextInfo {
        CharSequence text;

        int textSize;

        ColorStateList textColor;

        boolean isGravityRight = false;

        boolean isTitle;

        TextView textView;

        /**
         * Empty slot: no text, and the -1 size and null color tell loadTextView to keep what the
         * item layout defines.
         */
        public TextInfo() {
            super();

            text = null;
            textSize = -1;
            textColor = null;
        }

        /**
         * An absent size reads as -1 and an absent color as null, which loadTextView treats as
         * keeping the layout's own value.
         */
        public TextInfo(TypedArray typedArray, int textAttr, int textSizeAttr, int textColorAttr,
                        boolean isTitle) {
            super();

            this.text = typedArray.getText(textAttr);
            this.textSize = typedArray.getDimensionPixelSize(textSizeAttr, -1);
            this.textColor = typedArray.getColorStateList(textColorAttr);
            this.isTitle = isTitle;
        }

        /**
         * Builds the TextView at most once; when it already exists the call does nothing, so text,
         * size or color changed in the slot afterwards are not reapplied.
         */
        public void loadTextView(ViewGroup parent) {
            if (this.textView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                int resId = this.isTitle ? R.layout.view_base_icon_txt_item_title : R.layout.view_base_icon_txt_item_subtitle;
                this.textView = (TextView) inflater.inflate(resId, parent, false);
                if (this.isTitle) {
                    // The title goes to index 0 so it stays first whenever it is created;
                    // subtitles are appended in creation order, so subTitle2 set in XML and
                    // subTitle1 fetched later puts subTitle2 before subTitle1.
                    parent.addView(this.textView, 0);
                } else {
                    parent.addView(this.textView);
                }

                // Null or empty text hides the view, so a slot created on demand by its getter
                // comes back GONE and the caller must make it visible, e.g. through a getX(int
                // visibility) overload.
                if (TextUtils.isEmpty(this.text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(this.text);
                }

                // -1 marks "not set"; the stored size is already in pixels, hence COMPLEX_UNIT_PX
                // rather than sp.
                if (this.textSize != -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                }
                if (this.textColor != null) {
                    textView.setTextColor(this.textColor);
                }

                // Applies a right gravity requested before the view existed, since setGravityRight
                // only records the flag while textView is null.
                if (this.isGravityRight==true){
                    this.setGravityRight();
                }
                textView.setMaxWidth(mTextMaxWidth);
            }
        }

        public void setGravityRight() {
            this.isGravityRight = true;

            if (textView!=null){
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }

        /**
         * Gives the existing view weight 1 with wrap-content size so it takes spare space in its
         * parent; this is not stored in the slot, so it has no effect before the view is created.
         */
        public void setWeight() {
            if (textView != null) {
                textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    public BaseIconTxtView(Context context) {
        super(context);
    }

    public BaseIconTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 载入右边自定义布局
     */
    private void inflateRightView() {
        // Must run after the content layout is inflated, because the container is looked up in it;
        // subclasses use this field even when no right layout is inflated.
        mRightContainerV = (LinearLayout) findViewById(R.id.bitRightContainerLl);
        if (mRightViewResId != -1) {
            inflate(getContext(), mRightViewResId, mRightContainerV);
        }
    }

    /**
     * Inflates with this view's layout params and inserts at index; returns null without adding
     * anything when isLoad is false, which leaves an unrequested divider field null.
     */
    private View loadDivider(int resId, int index, boolean isLoad) {
        View divider = null;
        if (isLoad) {
            divider = LayoutInflater.from(mContext).inflate(resId, this, false);
            addView(divider, index);
        }
        return divider;
    }

    protected int getContentViewResId() {
        return R.layout.view_base_icon_txt;
    }

    /**
     * Appended at the current end of the children, so any view added later comes after it.
     */
    public View getDividerBottomView() {
        if (mDividerBottomV == null) {
            mDividerBottomV = this.loadDivider(
                    R.layout.item_divider_all, getChildCount(), true);
        }
        return mDividerBottomV;
    }

    public View getDividerMidView() {
        return getDividerMidView(false);
    }

    /**
     * Only the first call builds the divider; both margins are decided then, and rightLeftMargin
     * on later calls is ignored.
     */
    public View getDividerMidView(boolean rightLeftMargin) {
        if (mDividerMidV == null) {
            mDividerMidV = this.loadDivider(
                    R.layout.item_divider_right, getChildCount(), true);

            // 当有左边图标时，则中间分割线距左边为指定的距离
            if (mIconV != null) {
                ((LinearLayout.LayoutParams) mDividerMidV.getLayoutParams())
                        .setMargins(mDividerMidMargin, 0, 0, 0);
            }

            // Adds the section-edge dimension as a right margin, keeping the left margin set
            // above; an icon created after this call never indents the divider.
            if (rightLeftMargin) {
                ((LinearLayout.LayoutParams) mDividerMidV.getLayoutParams()).rightMargin =
                        getResources().getDimensionPixelSize(R.dimen.margin_section_edge_left);
            }
        }

        return mDividerMidV;
    }

    /**
     * Inserted at index 0, so it comes before the content even when requested after construction.
     */
    public View getDividerTopView() {
        if (mDividerTopV==null) {
            mDividerTopV = this.loadDivider(R.layout.item_divider_all, 0, true);
        }
        return mDividerTopV;
    }

    /**
     * Without an XML iconSrc this creates an empty icon at the start of the root container for the
     * caller to fill.
     */
    public ImageView getIconView() {
        if (mIconV == null) {
            mIconV = this.loadIcon(mRootView, null, R.layout.view_base_icon_txt_item_icon, 0, true);
        }
        return mIconV;
    }

    public ImageView getIconView(int visibility) {
        ImageView iconView = this.getIconView();
        iconView.setVisibility(visibility);
        return iconView;
    }

    /**
     * The index must be below mTextInfos.size(), which holds the four base slots and a subclass's
     * own.
     */
    protected TextView getOrLoadTextView(ViewGroup parent, int index) {
        // A slot whose XML text was empty was skipped by loadTextViews, so its view is created
        // here on first request, hidden because its text is empty.
        TextInfo info = mTextInfos.get(index);
        if (info.textView == null) {
            info.loadTextView(parent);
        }

        return info.textView;
    }

    /**
     * Hook read once in initView; -1 leaves the right container empty, a subclass returns a layout
     * to inflate into it.
     */
    protected int getRightViewResId() {
        return -1;
    }

    /**
     * Overrides View.getRootView, so getRootView on this view yields the inner bitContainerLl
     * container, not the top of the view hierarchy.
     */
    @Override
    public LinearLayout getRootView() {
        return mRootView;
    }

    public TextView getSubTitleView() {
        return getOrLoadTextView(mTextContainerLl, 1);
    }

    public TextView getSubTitleView1() {
        return getOrLoadTextView(mTextContainerLl, 2);
    }

    public TextView getSubTitleView1(int visibility) {
        TextView subTitleView1 = getSubTitleView1();
        subTitleView1.setVisibility(visibility);
        return subTitleView1;
    }

    public TextView getSubTitleView2() {
        return getOrLoadTextView(mTextContainerLl, 3);
    }

    public TextView getSubTitleView2(int visibility) {
        TextView subTitleView2 = getSubTitleView2();
        subTitleView2.setVisibility(visibility);
        return subTitleView2;
    }

    public TextView getSubTitleView(int visibility) {
        TextView txtSubTitle = this.getSubTitleView();
        txtSubTitle.setVisibility(visibility);
        return txtSubTitle;
    }

    public TextView getTitleView() {
        return getOrLoadTextView(mTextContainerLl, 0);
    }

    public TextView getTitleView(int visibility) {
        TextView txtTitle = this.getTitleView();
        txtTitle.setVisibility(visibility);
        return txtTitle;
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void initArrt(AttributeSet attrs) {
        // Relies on initView having run: mTextInfos must exist and the content must be inflated
        // for the findViewById calls below.
        super.initArrt(attrs);

        // A view built in code has null attrs, so every attribute reads as its default: the text
        // slots, containers and width are set up as for XML, with no icon or dividers.
        mTextMaxWidth = (int) (0.75f * DisplayUtils.getCachedScreenWidth());
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BaseIconTxtView);

        mRootView = (LinearLayout) findViewById(R.id.bitContainerLl);
        mTextContainerLl = (LinearLayout) findViewById(R.id.bitTextContainerLl);
        // The add order fixes the indices the getters use: title 0, subtitle 1, subtitle 1 at 2,
        // subtitle 2 at 3.
        mTextInfos.add(new TextInfo(typedArray, R.styleable.BaseIconTxtView_title,
                R.styleable.BaseIconTxtView_titleSize, R.styleable.BaseIconTxtView_titleColor, true));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.BaseIconTxtView_subTitle,
                R.styleable.BaseIconTxtView_subTitleSize, R.styleable.BaseIconTxtView_subTitleColor, false));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.BaseIconTxtView_subTitle1,
                R.styleable.BaseIconTxtView_subTitleSize1, R.styleable.BaseIconTxtView_subTitleColor1, false));

        mTextInfos.add(new TextInfo(typedArray, R.styleable.BaseIconTxtView_subTitle2,
                R.styleable.BaseIconTxtView_subTitleSize2, R.styleable.BaseIconTxtView_subTitleColor2, false));

        // mTextMaxWidth is set above because loadTextView reads it.
        loadTextViews(mTextContainerLl, 0, 4);


        // Defaults to the 40dp set in initView when the attribute is absent.
        mDividerMidMargin = typedArray.getDimensionPixelSize(R.styleable.BaseIconTxtView_dividerMidMargin, mDividerMidMargin);
        // The icon is created before the middle divider below, so an XML icon indents that
        // divider.
        Drawable drawable = typedArray.getDrawable(R.styleable.BaseIconTxtView_iconSrc);
        if (drawable != null) {
            mIconV = loadIcon(mRootView, drawable, R.layout.view_base_icon_txt_item_icon, 0, true);
            setIconSize(mIconV, typedArray, R.styleable.BaseIconTxtView_iconWidth,
                    R.styleable.BaseIconTxtView_iconHeight);
        }

        boolean isDivider = typedArray.getBoolean(R.styleable.BaseIconTxtView_dividerTop, false);
        mDividerTopV = loadDivider(R.layout.item_divider_all, 0, isDivider);
        // dividerMid wins: dividerMidBoth is read only when dividerMid is false, and adds the
        // right margin as well.
        isDivider = typedArray.getBoolean(R.styleable.BaseIconTxtView_dividerMid, false);
        if (isDivider) {
            getDividerMidView(false);
        } else {
            isDivider = typedArray.getBoolean(R.styleable.BaseIconTxtView_dividerMidBoth, false);
            if (isDivider) {
                getDividerMidView(true);
            }
        }
        isDivider = typedArray.getBoolean(R.styleable.BaseIconTxtView_dividerBottom, false);
        // Appended after the middle divider, so when both are shown the bottom one comes last.
        mDividerBottomV = loadDivider(R.layout.item_divider_all, getChildCount(), isDivider);
        // Subclasses obtain their own TypedArray after super.initArrt returns.
        typedArray.recycle();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTextInfos = new ArrayList<TextInfo>();
        mRightViewResId = getRightViewResId();
        mDividerMidMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, getResources().getDisplayMetrics());

        int layoutRes = getContentViewResId();
        setOrientation(VERTICAL);
        // Content first, then the right layout, because inflateRightView finds the right container
        // inside the inflated content.
        inflate(layoutRes);
        inflateRightView();

        setInnerView(this);
    }

    /**
     * Inflates with parent for its layout params, inserts at index and zeroes the outer margin:
     * left for a left icon, right otherwise. The parent must yield MarginLayoutParams or the cast
     * fails; a null drawable keeps the layout's image.
     */
    protected ImageView loadIcon(ViewGroup parent, Drawable drawable, int resId, int index, boolean isLeft) {
        ImageView iconV = (ImageView) LayoutInflater.from(mContext).inflate(resId, parent, false);
        parent.addView(iconV, index);

        MarginLayoutParams leftMarginImgVLp = (MarginLayoutParams) iconV.getLayoutParams();
        if (isLeft) {
            leftMarginImgVLp.leftMargin = 0;
        } else {
            leftMarginImgVLp.rightMargin = 0;
        }

        if (drawable != null) {
            iconV.setImageDrawable(drawable);
        }

        return iconV;
    }

    protected void loadTextViews(ViewGroup parent, int startIndex, int size) {
        // Visits startIndex to startIndex + size - 1, e.g. (4, 4) covers slots 4 to 7; slots with
        // empty text stay unloaded until their getter asks.
        for (int i = startIndex; i < startIndex + size; i++) {
            TextInfo info = mTextInfos.get(i);
            if (!TextUtils.isEmpty(info.text)) {
                info.loadTextView(parent);
            }
        }
    }

    /**
     * A null target does nothing; an absent attribute reads as -1 and keeps the layout's width or
     * height.
     */
    protected void setIconSize(View targetView, TypedArray typedArray, int widthAttr, int heightAttr) {
        if (targetView != null) {
            int width = typedArray.getDimensionPixelSize(widthAttr, -1);
            int height = typedArray.getDimensionPixelSize(heightAttr, -1);
            ViewGroup.LayoutParams imageViewParams = targetView.getLayoutParams();
            if (width != -1) {
                imageViewParams.width = width;
            }
            if (height != -1) {
                imageViewParams.height = height;
            }
        }
    }

}
