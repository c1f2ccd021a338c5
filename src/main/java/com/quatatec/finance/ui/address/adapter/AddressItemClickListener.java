/*
 * One click handler shared by the edit, delete and set-default views of every row. It reads the
 * clicked AddressBean from the view tag that ManageAddressAdapter.bindView sets, and forwards each
 * action to the adapter's fragment.
 */
package com.quatatec.finance.ui.address.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;
import com.quatatec.finance.ui.address.AddressEditActivity;
import com.quatatec.finance.ui.address.fragment.ManageAddressFragment;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class AddressItemClickListener implements View.OnClickListener {

    final ManageAddressAdapter adapter;

    AddressItemClickListener(ManageAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AddressBean item = (AddressBean) v.getTag();
        switch (v.getId()) {
        case R.id.tv_edit:
            // The current row count is sent with the edit request. The fragment is the caller, so
            // the result returns to ManageAddressFragment.onActivityResult as REQUEST_EDIT, which
            // equals its local edit code 1.
            int size = adapter.getCount();
            AddressEditActivity.startForEdit(adapter.fragment, ManageAddressFragment.REQUEST_EDIT, item, size);
            break;
        case R.id.tv_del:
            // The confirm button gets id 2 and cancel gets id 1. DeleteConfirmListener deletes
            // only for id 2.
            DialogHelper.showDialog(
                    adapter.mContext,
                    new DialogHelper.Builder()
                            .setMsg(adapter.fragment.getString(R.string.sure_to_del_address))
                            .setBtn2(adapter.fragment.getString(R.string.common_sure)).setBtnId2(2)
                            .setBtn1(adapter.fragment.getString(R.string.common_cancel)).setBtnId1(1).setAutoDismiss(true)
                            .setOnClickListener(new DeleteConfirmListener(this, item)));
            break;
        case R.id.ckb_setdefault:
            if (item.isDefault == 1) {
                // 如果已经是默认地址，不作处理
                break;
            }
            // Only a non-default address reaches this line, so tapping the current default sends
            // no request.
            adapter.fragment.setDefaultAddress(item);
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
