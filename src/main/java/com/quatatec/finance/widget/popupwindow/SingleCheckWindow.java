/*
 * Single-select popup: at most one row is checked after any click, and the checked row is made
 * unclickable so tapping it again cannot clear it. setItemData takes the first pre-checked row as
 * the default. The onCheckChange hook runs after every selection and each time the popup is shown.
 */
package com.quatatec.finance.widget.popupwindow;

import android.app.Activity;
import android.view.View;

import com.quatatec.finance.core.api.model.CheckItem;

import java.util.List;

/**
 * 单项选择窗口
 *
 */
public abstract class SingleCheckWindow<E extends CheckItem> extends XNListPopupWindow<E> {

    /**
     * 选择的项
     */
    protected E mCheckedItem;

    public SingleCheckWindow(Activity context) {
        super(context);
        // Installed before any setItemData, so every row created later gets this listener.
        setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setItemData(List<E> items) {
        super.setItemData(items);
        // 设置默认项
        for (TextCheckView checkView : mTextCheckViewList) {
            if (checkView.isChecked()) {
                // The first checked row wins and the loop stops; later pre-checked rows stay as
                // they are.
                mCheckedItem = (E) checkView.getTag();
                checkView.setClickable(false);
                break;
            }
        }
    }

    private TextCheckView.OnCheckedChangeListener mOnCheckedChangeListener = new TextCheckView.OnCheckedChangeListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onCheckedChange(TextCheckView view, boolean isChecked) {
            // 一次设置为:没选中，并且可以点击
            for (TextCheckView checkView : mTextCheckViewList) {
                // Clears every row so the clicked one ends up as the only checked row.
                checkView.setClickable(true);
                checkView.setChecked(false);
            }

            // Re-applies the clicked row's new state, which the reset loop just cleared.
            view.setChecked(isChecked);
            // Locks the selected row so it cannot be unchecked by a second tap.
            view.setClickable(false);
            mCheckedItem = (E) view.getTag();
            onCheckChange();
        }
    };


    protected void onCheckChange() {
    }

    @Override
    public void showPopup(View anchor) {
        super.showPopup(anchor);
        onCheckChange();
    }
}
