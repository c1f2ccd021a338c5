package com.quatatec.finance.ui.user.fundrecord;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Builds the type filter popup once its anchor has been laid out.
 */
class TypeLayoutRunnable extends ContextRunnable {
    final FundRecordContianerFragment fragment;

    TypeLayoutRunnable(FundRecordContianerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void postRun() {
        // Depends on the anchor having been laid out, which is why this runs from a posted task.
        fragment.setupTypePopup();
    }
}
