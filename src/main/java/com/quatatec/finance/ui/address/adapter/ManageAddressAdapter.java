/*
 * Binds each row of the manage list: the name, the mobile number, the joined address, and a
 * checked or unchecked icon that shows whether the address is the default. The edit, delete and
 * default views each get the row's AddressBean as their tag and the same AddressItemClickListener.
 * That listener reads the fragment and the context from this adapter.
 */
package com.quatatec.finance.ui.address.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;
import com.quatatec.finance.ui.address.fragment.ManageAddressFragment;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class ManageAddressAdapter extends CommonAdapter {

    /**
     * Package-visible so that AddressItemClickListener can reach the fragment.
     */
    ManageAddressFragment fragment;

    public ManageAddressAdapter(ManageAddressFragment fragment) {
        super(fragment.getActivity(), R.layout.item_mng_delivery_address);
        this.fragment = fragment;
    }

    /**
     * This initializer runs before the constructor body assigns fragment. That works because the
     * listener reads adapter.fragment only when a view is clicked.
     */
    View.OnClickListener itemClickListener = new AddressItemClickListener(this);

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindView(holder, (AddressBean) item, position);
    }

    protected void bindView(ViewHolder holder, AddressBean item, int position) {
        TextView realName = holder.getView(R.id.tv_name);
        TextView mobile = holder.getView(R.id.tv_mobile);
        TextView address = holder.getView(R.id.tv_address);
        TextView isdefault = holder.getView(R.id.ckb_setdefault);
        TextView edit = holder.getView(R.id.tv_edit);
        TextView del = holder.getView(R.id.tv_del);

        realName.setText(item.realName);
        mobile.setText(item.mobile);
        // The parts are joined with no separator: province "A", city "B", area "C" and street "D"
        // give "ABCD".
        address.setText(item.provinceName + item.cityName + item.areaName + item.address);

        Drawable drawableLeft = null;
        if (item.isDefault == 1) {
            drawableLeft = fragment.getResources().getDrawable(R.drawable.icon_recharge_checked);
        } else {
            drawableLeft = fragment.getResources().getDrawable(R.drawable.icon_recharge_uncheck);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its
        // intrinsic size here; with empty bounds no icon would appear.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        isdefault.setCompoundDrawables(drawableLeft, null, null, null);

        // The tags are set on every bind so that a reused row view points at its current item.
        edit.setTag(item);
        del.setTag(item);
        isdefault.setTag(item);
        edit.setOnClickListener(itemClickListener);
        del.setOnClickListener(itemClickListener);
        isdefault.setOnClickListener(itemClickListener);
    }

}
