/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the width inside the padding. onMeasure sizes the group with the same row
 * rule and sets mNeedLayout, so the following onLayout regroups children even if the bounds did
 * not change. onLayout then rebuilds the row lists and places each row below the previous one.
 * Both passes cast every child's params to MarginLayoutParams, so children added in code need them
 * too.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似于标签云的流式布局
 *
 */
public class FlowLayout extends ViewGroup {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Forces the next onLayout to regroup; set by each measure pass and cleared once layout
     * starts.
     */
    protected boolean mNeedLayout = false;

    /**
     * Row lists rebuilt on every full layout: the children of each row and that row's height, in
     * matching order.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    } // FlowLayout

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    } // FlowLayout

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    } // FlowLayout

    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML-inflated children margin params, which the measure and layout casts rely on.
        return new MarginLayoutParams(getContext(), attrs);
    } // generateLayoutParams

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 上次布局与这次布局不同，或者标识需要重新布局
        if (!changed && !mNeedLayout) {
            // Regrouping is skipped only when the bounds are unchanged and no measure has run
            // since the last layout.
            return;
        } // if

        mNeedLayout = false; // 复位复位
        mAllViews.clear();
        mLineHeight.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();

        int cCount = getChildCount();

        // 遍历所有的孩子，j 为已换行的次数
        for (int i = 0, j = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // Example: a width of 320 with padding 10 on each side leaves 300; children 100 wide
            // with margins of 5 take 110 each, so the third (220 + 110 = 330) starts a new row. If
            // the first child alone is too wide, it still breaks, leaving an empty first row of
            // height 0.
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
                    - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);

                mAllViews.add(lineViews);
                lineWidth = 0;
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<View>();
                j++;
            }

            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            // j counts the breaks made so far; rows after the first include vertical margins in
            // their height.
            if (j != 0) {
                lineHeight = Math.max(lineHeight, cHeight + lp.topMargin
                        + lp.bottomMargin);
            } else {
                // 第一行不计上下边距
                lineHeight = Math.max(lineHeight, cHeight);
            } // if

            lineViews.add(child);
        } // for

        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        // 设置子View的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int i = 0, size = mAllViews.size(); i < size; i++) {
            List<View> lineView = mAllViews.get(i);
            int theLineHeight = mLineHeight.get(i);

            for (int j = 0; j < lineView.size(); j++) {
                View child = lineView.get(j);
                // GONE children are skipped here but already took part in row breaking with their
                // measured width.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                // The first row is placed at the top edge without paddingTop or top margin,
                // matching its margin-free height; later rows start at top plus their own top
                // margin.
                if (i == 0) {
                    child.layout(lc, 0, rc, child.getMeasuredHeight());
                } else {
                    child.layout(lc, tc, rc, bc);
                } // if

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            } // for
            left = getPaddingLeft();

            top += theLineHeight;
        } // for
    } // onLayout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mNeedLayout = true;
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 自己的宽高
        int width = 0;
        int height = 0;

        // 每一行的宽高，第一行，
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        int lineCount = 0;

        int firstMarginTopAndBottom = 0;

        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            // This value is only used when all children fit on one row, and in that case it ends
            // up as the last child's top plus bottom margin.
            if (lineCount == 0) {
                firstMarginTopAndBottom = lp.topMargin + lp.bottomMargin;
            } // if

            if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
                    - getPaddingRight()) {

                width = Math.max(width, lineWidth);
                ++lineCount;
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个
            if (i == cCount - 1) {
                // The last row is never closed by a break, so its width and height are added here;
                // with no children both stay 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        } // for

        // With a single row the height drops those margins, as onLayout sizes the first row
        // without vertical margins.
        if (lineCount == 0) {
            height -= firstMarginTopAndBottom;
        } // if

        // EXACTLY specs keep the given size; other modes report the content size plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                        : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                        : height + getPaddingTop() + getPaddingBottom());
    } // onMeasure

} // FlowLayout
