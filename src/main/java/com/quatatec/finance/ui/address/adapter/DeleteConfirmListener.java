/*
 * Handles the delete dialog. Only the button with id 2, which AddressItemClickListener sets as the
 * confirm button, asks the adapter's fragment to delete the stored address; any other button does
 * nothing.
 */
package com.quatatec.finance.ui.address.adapter;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final AddressItemClickListener clickListener;
    final AddressBean bean;

    DeleteConfirmListener(AddressItemClickListener clickListener, AddressBean bean) {
        this.clickListener = clickListener;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            clickListener.adapter.fragment.deleteAddress(bean);
        }
    }
}
