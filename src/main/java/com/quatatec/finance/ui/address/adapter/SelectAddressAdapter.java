/*
 * Binds each row of the selection list. The default tag shows only when isDefault is 1, while the
 * check icon follows isCheck, the selection state, so the two can differ. The divider under the
 * last row is hidden, and this adapter sets no click listeners.
 */
package com.quatatec.finance.ui.address.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;
import com.quatatec.finance.ui.address.fragment.AddressSelectFragment;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class SelectAddressAdapter extends CommonAdapter {

    private AddressSelectFragment fragment;

    public SelectAddressAdapter(AddressSelectFragment fragment) {
        super(fragment.getActivity(), R.layout.item_address_select);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindView(holder, (AddressBean) item, position);
    }

    protected void bindView(ViewHolder holder, AddressBean item, int position) {
        TextView realName = holder.getView(R.id.tv_name);
        TextView mobile = holder.getView(R.id.tv_mobile);
        TextView address = holder.getView(R.id.tv_address);
        TextView default_tag = holder.getView(R.id.tv_default_tag);
        TextView isdefault = holder.getView(R.id.ckb_setdefault);
        View div = holder.getView(R.id.v_div);

        // Visibility is set in both branches so a reused row never keeps the state of an earlier
        // item.
        if(item.isDefault == 1){
        	default_tag.setVisibility(View.VISIBLE);
        }else{
        	default_tag.setVisibility(View.GONE);
        }
        realName.setText(item.realName);
        mobile.setText(item.mobile);
        address.setText(item.provinceName + item.cityName + item.areaName + item.address);
        Drawable drawableLeft = null;
        if (item.isCheck) {
            drawableLeft = fragment.getResources().getDrawable(R.drawable.icon_recharge_checked);
        } else {
            drawableLeft = fragment.getResources().getDrawable(R.drawable.icon_recharge_uncheck);
        }
        // Bounds are required because setCompoundDrawables draws the drawable at its own bounds.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        isdefault.setCompoundDrawables(drawableLeft, null, null, null);

        // With 3 items, position 2 hides its divider. INVISIBLE keeps the divider's space, so the
        // last row keeps the same height as the others.
        if(getCount() - 1 == position){
        	div.setVisibility(View.INVISIBLE);
        }else{
        	div.setVisibility(View.VISIBLE);
        }
    }

}
