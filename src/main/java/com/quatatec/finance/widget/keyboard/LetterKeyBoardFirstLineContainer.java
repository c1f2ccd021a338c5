/*
 * A horizontal row whose first child sets the key size for other rows. After each measure pass it
 * gives that child's measured width and height to every registered normal line through
 * setKeyButtonWidth, so their keys match this row.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LetterKeyBoardFirstLineContainer extends LinearLayout {


    private List<LetterKeyBoardNormalLineContainer> mNormalLines = new ArrayList<LetterKeyBoardNormalLineContainer>();

    public LetterKeyBoardFirstLineContainer(Context context) {
        super(context);
    }

    public LetterKeyBoardFirstLineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void addLine(LetterKeyBoardNormalLineContainer layout) {
        mNormalLines.add(layout);

    }

    /**
     * Sizes are read after super.onMeasure, so the child's measurement is current; with no
     * children, 0 by 0 is passed on.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentWidth = 0;
        int currentHeight = 0;

        if (this.getChildCount() > 0) {
            View child = this.getChildAt(0);
            currentWidth = child.getMeasuredWidth();
            currentHeight = child.getMeasuredHeight();
        }

        for (int i = 0; i < mNormalLines.size(); i++) {
            mNormalLines.get(i).setKeyButtonWidth(currentWidth, currentHeight);

        }
    }
}
