/*
 * Binds each gold detail entry to a DualIconTxtView row. The row shows the title, the formatted
 * operation time and a signed point change. The point change is coloured one way for gains and
 * another for zero or losses.
 */
package com.quatatec.finance.ui.goldshop.adapter;

import android.content.Context;
import android.graphics.Color;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.GoldDetailBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

public class GoldDetailAdapter extends CommonAdapter<GoldDetailBean.GoldDetailItem> {

    public GoldDetailAdapter(Context context) {
        super(context,R.layout.item_golddetail);
    }

    @Override
    protected void convert(ViewHolder holder, GoldDetailBean.GoldDetailItem item, int position) {
        DualIconTxtView dualIconTxtView = (DualIconTxtView) holder.getView(R.id.dual_icon_text);
        dualIconTxtView.getTitleView().setText(item.title);
        dualIconTxtView.getSubTitleView().setText(FormatUtils.formatDateString(item.operateTime));
        // Only positive values get an explicit plus: 5 shows as +5, -5 stays -5 from its own sign,
        // and 0 shows as 0.
        dualIconTxtView.getRightTitleView().setText(item.operatePoints > 0 ?  "+"+item.operatePoints : ""+item.operatePoints);
        // The test matches the sign rule above, so 0 falls into the else branch and takes the same
        // colour as a deduction.
        if (item.operatePoints > 0) {
            dualIconTxtView.getRightTitleView().setTextColor(Color.parseColor("#F6172D"));
        }else {
            dualIconTxtView.getRightTitleView().setTextColor(Color.parseColor("#30B044"));
        }
    }
}
