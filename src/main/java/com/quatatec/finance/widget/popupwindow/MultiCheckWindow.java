/*
 * Multi-select popup built on XNListPopupWindow, where each row toggles on its own. A subclass can
 * turn on an optional "select all" row with setHasAllCheckItem and supply it through
 * initAllCheckItem. That row is inserted at the top of the layout but kept out of
 * mTextCheckViewList. Each check change goes first to an optional outside listener. It then either
 * copies the all-row state to every row, or recounts the rows to enable the confirm button and
 * sync the all-row. Showing the popup runs the recount so the button matches the initial checks.
 */
package com.quatatec.finance.widget.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.core.api.model.CheckItem;

import java.util.List;

/**
 * 多项选择窗口
 *
 */
public abstract class MultiCheckWindow<E extends CheckItem> extends XNListPopupWindow<E> {
    /**
     * Must be set before setItemData, which is the only place the all-row is created.
     */
    private boolean mHasAllCheckItem = false;
    private TextCheckView mAllTextCheckView;

    TextCheckView.OnCheckedChangeListener mOnItemCheckListener;

    public MultiCheckWindow(Activity context) {
        super(context);
        // The field initializer has already run at this point, so the listener is non-null.
        // Setting it here, before any setItemData call, matters because each row captures the
        // listener when it is created.
        setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void setItemData(List<E> items) {
        super.setItemData(items);
        if (mHasAllCheckItem) {
            // The default returns null, so no all-row is added unless a subclass overrides
            // initAllCheckItem.
            E item = initAllCheckItem();
            if (item != null) {
                mAllTextCheckView = initTextCheckView(item);
                mItemsLayout.addView(mAllTextCheckView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * 是否是全选选项
     */
    protected abstract boolean itemIsAllItem(E item);

    /**
     * 初始化“全选”项
     */
    protected E initAllCheckItem() {
        return null;
    }

    private TextCheckView.OnCheckedChangeListener mOnCheckedChangeListener = new TextCheckView.OnCheckedChangeListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onCheckedChange(TextCheckView view, boolean isChecked) {
            if (mOnItemCheckListener != null) {
                mOnItemCheckListener.onCheckedChange(view, isChecked);
            }

            // initTextCheckView stores each row's item as its tag.
            E item = (E) view.getTag();
            if (itemIsAllItem(item)) {
                // setChecked does not fire the row listener, so this loop does not re-enter
                // onCheckedChange.
                for (TextCheckView checkView : mTextCheckViewList) {
                    checkView.setChecked(isChecked);
                }
                // With the all-row, confirm is enabled exactly when it is checked.
                setEnable(mTextViewSure, isChecked);
            } else {
                onMultiCheckBoxChange();
            }
        }
    };

    /**
     * CheckBox选中改变
     */
    protected void onMultiCheckBoxChange() {
        // Counts only normal rows, since the all-row is not in the list.
        int checkCount = 0;
        for (TextCheckView checkView : mTextCheckViewList) {
            if (checkView.isChecked()) {
                ++checkCount;
            }
        }

        setEnable(mTextViewSure, checkCount > 0);
        // “全选”项的状态根据其他项的来选择
        if (mAllTextCheckView != null) {
            // Checked only when every row is checked. With 3 rows, 3 checked gives true and 2
            // gives false; with zero rows, 0 >= 0 also gives true.
            mAllTextCheckView.setChecked(checkCount >= mTextCheckViewList.size());
        }
    }

    @Override
    public void showPopup(View anchor) {
        super.showPopup(anchor);
        onMultiCheckBoxChange();
    }

    protected void setHasAllCheckItem(boolean hasAllCheckItem) {
        mHasAllCheckItem = hasAllCheckItem;
    }

    public void setOnItemCheckListener(TextCheckView.OnCheckedChangeListener OnItemCheckListener) {
        mOnItemCheckListener = OnItemCheckListener;
    }
}
