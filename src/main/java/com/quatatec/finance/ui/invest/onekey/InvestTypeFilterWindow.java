/*
 * Single-choice popup that lists invest types. Each row's text and checked state come from its
 * InvestType item, and the sure button is enabled only while an item is checked. Sure and cancel
 * are passed to optional listeners, and sure receives the checked item.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.app.Activity;

import com.quatatec.finance.core.api.model.CheckItem;
import com.quatatec.finance.core.api.model.OneKeyInvestDetailListData;
import com.quatatec.finance.widget.popupwindow.SingleCheckWindow;
import com.quatatec.finance.widget.popupwindow.TextCheckView;

/**
 * 按投标类型筛选window
 */
public class InvestTypeFilterWindow extends SingleCheckWindow {

    private OnCancelListener cancelListener;
    private OnSureListener sureListener;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnSureListener {
        void onSure(OneKeyInvestDetailListData.InvestType selectedInvestType);
    }

    public InvestTypeFilterWindow(Activity context) {
        super(context);
    }

    protected TextCheckView bindCheckView(TextCheckView view, OneKeyInvestDetailListData.InvestType item) {
        view.setText(item.investTypeText);
        view.setChecked(item.isLocalChecked);
        return view;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSureListener(OnSureListener sureListener) {
        this.sureListener = sureListener;
    }


    @Override
    protected TextCheckView initTextCheckViewShow(TextCheckView view, CheckItem item) {
        // The cast requires every item in this window to be an InvestType; any other CheckItem
        // subtype would throw ClassCastException.
        return bindCheckView(view, (OneKeyInvestDetailListData.InvestType) item);
    }

    @Override
    protected void onCheckChange() {
        // Runs after the selection changes. With nothing checked, the sure button is disabled.
        setEnable(mTextViewSure, mCheckedItem != null);
    }

    @Override
    protected void onCancelClicked() {
        // A listener that was never set means the click is simply ignored.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    protected void onSureClicked() {
        if (sureListener != null) {
            // The sure button is enabled only while mCheckedItem is non-null.
            sureListener.onSure((OneKeyInvestDetailListData.InvestType) mCheckedItem);
        }
    }
}
