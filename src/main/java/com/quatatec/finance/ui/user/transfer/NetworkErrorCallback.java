/*
 * On a service-call error, sets the form's productTitle to a formatted string built from
 * parentTitle and the error message.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.ServiceCallHolder;

/**
 * 获取网络标题错误回调
 * 
 *
 */
class NetworkErrorCallback implements ServiceCallHolder.ServiceCallCallback{

    final CommonTransferPayActivity form;

    NetworkErrorCallback(CommonTransferPayActivity form) {
        this.form = form;
    }

    @Override
    public void onServiceCall(String errorMsg) {
        // Only the title field changes; nothing here refreshes a view.
        form.productTitle = form.getString(R.string.mrn_order_transfer_fail_network_tip,
            form.parentTitle, errorMsg);
    }

}
