/*
 * Binds gold detail items into item_golddetail rows. Each row goes through a DualIconTxtView: the
 * title, the formatted operateTime, and a signed points value whose colour depends on its sign.
 * convert simply delegates to bindView.
 */
package com.quatatec.finance.ui.gold.adapter;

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
        super(context, R.layout.item_golddetail);
    }

    /**
     * 根据数据绑定UI显示
     */
    protected void bindView(ViewHolder holder, GoldDetailBean.GoldDetailItem item, int pos) {
        DualIconTxtView view = (DualIconTxtView) holder.getView(R.id.dual_icon_text);
        view.getTitleView().setText(item.title);
        view.getSubTitleView().setText(FormatUtils.formatDateString(item.operateTime));
        // Positive values get an explicit plus sign, for example 50 becomes "+50". Zero and
        // negatives print as-is, for example 0 becomes "0" and -20 becomes "-20".
        view.getRightSubTitleView().setText(item.operatePoints > 0 ? "+" + item.operatePoints : item.operatePoints +"");
        // Only strictly positive points take the first colour. Zero shares the colour used for
        // negative values.
        if(item.operatePoints > 0){
            view.getRightSubTitleView().setTextColor(Color.parseColor("#F6172D"));
        }else{
            view.getRightSubTitleView().setTextColor(Color.parseColor("#30B044"));
        }
    }

    @Override
    protected void convert(ViewHolder holder, GoldDetailBean.GoldDetailItem item, int pos) {
        bindView(holder, item, pos);
    }

}
