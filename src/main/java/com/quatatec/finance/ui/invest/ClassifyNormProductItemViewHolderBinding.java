package com.quatatec.finance.ui.invest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ClassifyNormProductItemViewHolder, made by its _ViewBinder: finds the views of its bound fields.
 */
public class ClassifyNormProductItemViewHolderBinding<T extends ClassifyNormProductItemViewHolder> implements Unbinder {
    private T target;

    /**
     * All twelve views are required and cast to the shown types; a missing id or a type mismatch
     * throws and names the field.
     */
    public ClassifyNormProductItemViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // These ids are also bound by ClassifyProductItemViewHolder_ViewBinding and partly by
        // HomeItemViewHolderBinding, so a renamed id must change in each binding that uses it.
        target.tvName = finder.findRequiredViewAsType(source, R.id.pivh_tv_name, "field 'tvName'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.pivh_tv_time, "field 'tvTime'", TextView.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.pivh_tv_tip, "field 'tvTip'", TextView.class);
        target.tvTipState = finder.findRequiredViewAsType(source, R.id.tv_tip_state, "field 'tvTipState'", TextView.class);
        target.tvRate = finder.findRequiredViewAsType(source, R.id.pivh_tv_rate, "field 'tvRate'", TextView.class);
        target.tvLeftMoneyTitle = finder.findRequiredViewAsType(source, R.id.pivh_tv_left_money_title, "field 'tvLeftMoneyTitle'", TextView.class);
        target.tvLeftMoney = finder.findRequiredViewAsType(source, R.id.pivh_tv_left_money, "field 'tvLeftMoney'", TextView.class);
        target.ivIcon = finder.findRequiredViewAsType(source, R.id.pivh_iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTimeTitle = finder.findRequiredViewAsType(source, R.id.pivh_tv_time_title, "field 'tvTimeTitle'", TextView.class);
        target.tvRateTitle = finder.findRequiredViewAsType(source, R.id.pivh_tv_rate_title, "field 'tvRateTitle'", TextView.class);
        target.tvRaiseRate = finder.findRequiredViewAsType(source, R.id.tv_raise_rate, "field 'tvRaiseRate'", TextView.class);
        target.llTagIcons = finder.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTagIcons'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws; the fields are nulled so the holder stops referencing its
        // views after unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTime = null;
        target.tvTip = null;
        target.tvTipState = null;
        target.tvRate = null;
        target.tvLeftMoneyTitle = null;
        target.tvLeftMoney = null;
        target.ivIcon = null;
        target.tvTimeTitle = null;
        target.tvRateTitle = null;
        target.tvRaiseRate = null;
        target.llTagIcons = null;
    }
}
