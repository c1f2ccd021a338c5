package com.quatatec.finance.ui.addressmng.adapter;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;
import com.quatatec.finance.ui.addressmng.AddOrEditAddressActivity;
import com.quatatec.finance.ui.addressmng.fragment.AddressMngFragment;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.List;

/**
 * The address manager's rows: name, mobile and address, with edit, delete (after a confirm) and
 * set-default controls that act through the fragment.
 */
public class AddressMngAdapter extends CommonAdapter<AddressBean> {
    final AddressMngFragment fragment;

    public AddressMngAdapter(AddressMngFragment fragment) {
        // Built from the fragment's activity, so the fragment must be attached when the adapter is
        // made.
        super(fragment.getActivity(), R.layout.item_mng_delivery_address);
        this.fragment = fragment;
    }

    public void setData(List<AddressBean> list) {
        setDataList(list);
    }

    public void addData(List<AddressBean> list) {
        addMore(list);
    }

    public List<AddressBean> getData() {
        return getDatas();
    }

    @Override
    protected void convert(ViewHolder holder, AddressBean item, int position) {
        TextView realName = holder.getView(R.id.tv_name);
        TextView mobile = holder.getView(R.id.tv_mobile);
        TextView address = holder.getView(R.id.tv_address);
        TextView isDefault = holder.getView(R.id.ckb_setdefault);
        TextView edit = holder.getView(R.id.tv_edit);
        TextView del = holder.getView(R.id.tv_del);

        realName.setText(item.realName);
        mobile.setText(item.mobile);
        // Parts are joined with no separator; a null part shows as the text "null".
        address.setText(item.provinceName + item.cityName + item.areaName + item.address);
        // isDefault == 1 marks the default address; any other value shows the unchecked icon.
        Drawable drawableLeft = fragment.getResources().getDrawable(
                item.isDefault == 1 ? R.drawable.icon_recharge_checked : R.drawable.icon_recharge_uncheck);
        // setCompoundDrawables draws nothing without bounds; these are the icon's own size.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        isDefault.setCompoundDrawables(drawableLeft, null, null, null);

        // Rows are recycled, so each bind sets the row's bean on its controls again.
        edit.setTag(item);
        del.setTag(item);
        isDefault.setTag(item);
        edit.setOnClickListener(itemClickListener);
        del.setOnClickListener(itemClickListener);
        isDefault.setOnClickListener(itemClickListener);
    }

    /**
     * One listener serves every row; it reads the row's bean from the clicked view's tag.
     */
    final View.OnClickListener itemClickListener = new ItemClickListener();

    @NBSInstrumented
    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The trace enter and exit calls bracket the handler; every case breaks so the exit is
            // reached.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            final AddressBean item = (AddressBean) v.getTag();
            switch (v.getId()) {
            case R.id.tv_edit:
                // getCount() passes how many addresses the list holds.
                AddOrEditAddressActivity.launchEdit(fragment, AddressMngFragment.REQUEST_EDIT, item, getCount());
                break;
            case R.id.tv_del:
                DialogHelper.showDialog(mContext, new DialogHelper.Builder()
                        .setMsg(fragment.getString(R.string.sure_to_del_address))
                        .setBtn2(fragment.getString(R.string.common_sure)).setBtnId2(2)
                        .setBtn1(fragment.getString(R.string.common_cancel)).setBtnId1(1).setAutoDismiss(true)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Button 2 is the confirm button set above; cancel (1) only
                                // dismisses.
                                if (which == 2) {
                                    fragment.deleteAddress(item);
                                }
                            }
                        }));
                break;
            case R.id.ckb_setdefault:
                // Tapping the current default does nothing.
                if (item.isDefault != 1) {
                    fragment.setDefaultAddress(item);
                }
                break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
