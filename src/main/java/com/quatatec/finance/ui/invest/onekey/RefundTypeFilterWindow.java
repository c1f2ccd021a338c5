/*
 * Multi-choice popup of refund types with an extra "all" row. The base window gets that row from
 * initAllCheckItem: a RefundType with code -1 and the common "all" text. It recognises the row
 * through itemIsAllItem by that code. On sure, each row view's tag is read as a RefundType, its
 * isLocalChecked is copied from the view, and the checked items are passed to the listener.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.app.Activity;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckItem;
import com.quatatec.finance.core.api.model.OneKeyInvestDetailListData;
import com.quatatec.finance.widget.popupwindow.MultiCheckWindow;
import com.quatatec.finance.widget.popupwindow.TextCheckView;

import java.util.ArrayList;
import java.util.List;

public class RefundTypeFilterWindow extends MultiCheckWindow {

    /**
     * Marks the synthetic "all" row. Any real refund type with code -1 would also be treated as
     * the all row.
     */
    private static final int ALL_REFUND_CODE = -1;

    private OnCancelListener cancelListener;
    private OnSureListener sureListener;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnSureListener {
        void onSure(List<OneKeyInvestDetailListData.RefundType> selectedRefundTypes);
    }

    public RefundTypeFilterWindow(Activity context) {
        super(context);

        // Turns on the base window's "all" row, which initAllCheckItem supplies.
        setHasAllCheckItem(true);
    }

    /**
     * Returns a new item on each call; only its code and text are set.
     */
    protected OneKeyInvestDetailListData.RefundType createAllItem() {
        OneKeyInvestDetailListData.RefundType allItem = new OneKeyInvestDetailListData.RefundType();
        allItem.refundTypeCode = ALL_REFUND_CODE;
        allItem.refundTypeText = mContext.getResources().getString(R.string.common_all);
        return allItem;
    }

    protected TextCheckView bindCheckView(TextCheckView view, OneKeyInvestDetailListData.RefundType item) {
        view.setText(item.refundTypeText);
        view.setChecked(item.isLocalChecked);
        return view;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSureListener(OnSureListener sureListener) {
        this.sureListener = sureListener;
    }

    protected boolean isAllItem(OneKeyInvestDetailListData.RefundType item) {
        // Identifies the row by code alone, not by object identity, so any RefundType carrying -1
        // matches.
        return item.refundTypeCode == ALL_REFUND_CODE;
    }

    @Override
    protected CheckItem initAllCheckItem() {
        return createAllItem();
    }

    @Override
    protected TextCheckView initTextCheckViewShow(TextCheckView view, CheckItem item) {
        return bindCheckView(view, (OneKeyInvestDetailListData.RefundType) item);
    }

    @Override
    protected boolean itemIsAllItem(CheckItem item) {
        return isAllItem((OneKeyInvestDetailListData.RefundType) item);
    }

    @Override
    protected void onCancelClicked() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    protected void onSureClicked() {
        if (sureListener != null) {
            // A new list is built on each confirm. With no row views, or none checked, the
            // listener gets an empty list rather than null.
            List<OneKeyInvestDetailListData.RefundType> refundTypes = new ArrayList<>();
            if (getTextCheckViewList() != null) {
                for (TextCheckView textCheckView : (List<TextCheckView>) getTextCheckViewList()) {
                    OneKeyInvestDetailListData.RefundType refundType = (OneKeyInvestDetailListData.RefundType) textCheckView.getTag();
                    // Writing the view's state back into the item means the next bindCheckView on
                    // these items shows what was just confirmed. This sync happens only when a
                    // sure listener is set.
                    refundType.isLocalChecked = textCheckView.isChecked();
                    if (refundType.isLocalChecked) {
                        refundTypes.add(refundType);
                    }
                }
            }
            sureListener.onSure(refundTypes);
        }
    }
}
