/*
 * Clears the detail screen's riskDialogShowing flag whenever the dialog this listener is attached
 * to is dismissed.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.DialogInterface;

/**
 * 产品详情关闭事件监听器
 */
class ProductDetailDismissListener implements DialogInterface.OnDismissListener {
    final InvestDetailActivity3 detailFragment;

    ProductDetailDismissListener(InvestDetailActivity3 detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.detailFragment.riskDialogShowing = false;
    }
}
