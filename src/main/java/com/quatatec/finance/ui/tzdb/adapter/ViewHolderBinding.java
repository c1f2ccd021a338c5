package com.quatatec.finance.ui.tzdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserInvestTreasureAdapter.ViewHolder, made by its _ViewBinder: the views it binds.
 */
public class ViewHolderBinding<T extends UserInvestTreasureAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Every view here is required. A missing id or a wrong view type makes binding throw, naming
     * the field.
     */
    public ViewHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
        target.itemName = finder.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemTotalNum = finder.findRequiredViewAsType(source, R.id.item_total_num, "field 'itemTotalNum'", TextView.class);
        target.itemInvestNum = finder.findRequiredViewAsType(source, R.id.item_invest_num, "field 'itemInvestNum'", TextView.class);
        target.itemClickTicket = finder.findRequiredViewAsType(source, R.id.item_click_ticket, "field 'itemClickTicket'", TextView.class);
        target.itemOwner = finder.findRequiredViewAsType(source, R.id.tv_prize_owner, "field 'itemOwner'", TextView.class);
        target.itemPrizeNumber = finder.findRequiredViewAsType(source, R.id.tv_prize_number, "field 'itemPrizeNumber'", TextView.class);
        target.itemOwnerInvestNum = finder.findRequiredViewAsType(source, R.id.tv_invest_num, "field 'itemOwnerInvestNum'", TextView.class);
        target.itemFinishTime = finder.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'itemFinishTime'", TextView.class);
        target.itemProgress = finder.findRequiredViewAsType(source, R.id.item_progressbar, "field 'itemProgress'", ProgressBar.class);
        target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.itemRemainNum = finder.findRequiredViewAsType(source, R.id.item_remain_num, "field 'itemRemainNum'", TextView.class);
        // The ll_prize_result view is bound to itemRlPrizeInfo and must be a LinearLayout.
        target.itemRlPrizeInfo = finder.findRequiredViewAsType(source, R.id.ll_prize_result, "field 'itemRlPrizeInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before its fields, so any second unbind fails at the check above.
        this.target = null;

        // No listeners are set by this binding, so unbinding only clears the fields.
        target.itemImage = null;
        target.itemName = null;
        target.itemTotalNum = null;
        target.itemInvestNum = null;
        target.itemClickTicket = null;
        target.itemOwner = null;
        target.itemPrizeNumber = null;
        target.itemOwnerInvestNum = null;
        target.itemFinishTime = null;
        target.itemProgress = null;
        target.itemTime = null;
        target.itemRemainNum = null;
        target.itemRlPrizeInfo = null;
    }
}
