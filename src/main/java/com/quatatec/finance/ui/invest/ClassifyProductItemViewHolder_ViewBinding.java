package com.quatatec.finance.ui.invest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ClassifyProductItemViewHolder, made by its _ViewBinder: finds the views of its bound fields.
 */
public class ClassifyProductItemViewHolder_ViewBinding<T extends ClassifyProductItemViewHolder> implements Unbinder {
    private T target;

    /**
     * Binds the same twelve ids as ClassifyNormProductItemViewHolderBinding in another order; each
     * must exist with the shown type, or binding throws.
     */
    public ClassifyProductItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivIcon = finder.findRequiredViewAsType(source, R.id.pivh_iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.pivh_tv_name, "field 'tvName'", TextView.class);
        target.tvTipState = finder.findRequiredViewAsType(source, R.id.tv_tip_state, "field 'tvTipState'", TextView.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.pivh_tv_tip, "field 'tvTip'", TextView.class);
        target.tvRaiseRate = finder.findRequiredViewAsType(source, R.id.tv_raise_rate, "field 'tvRaiseRate'", TextView.class);
        target.tvRate = finder.findRequiredViewAsType(source, R.id.pivh_tv_rate, "field 'tvRate'", TextView.class);
        target.tvRateTitle = finder.findRequiredViewAsType(source, R.id.pivh_tv_rate_title, "field 'tvRateTitle'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.pivh_tv_time, "field 'tvTime'", TextView.class);
        target.tvTimeTitle = finder.findRequiredViewAsType(source, R.id.pivh_tv_time_title, "field 'tvTimeTitle'", TextView.class);
        target.tvLeftMoney = finder.findRequiredViewAsType(source, R.id.pivh_tv_left_money, "field 'tvLeftMoney'", TextView.class);
        target.tvLeftMoneyTitle = finder.findRequiredViewAsType(source, R.id.pivh_tv_left_money_title, "field 'tvLeftMoneyTitle'", TextView.class);
        target.llTagIcons = finder.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTagIcons'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if already unbound. Nulling the fields releases the views, and the holder must
        // not touch them after this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvTipState = null;
        target.tvTip = null;
        target.tvRaiseRate = null;
        target.tvRate = null;
        target.tvRateTitle = null;
        target.tvTime = null;
        target.tvTimeTitle = null;
        target.tvLeftMoney = null;
        target.tvLeftMoneyTitle = null;
        target.llTagIcons = null;
    }
}
