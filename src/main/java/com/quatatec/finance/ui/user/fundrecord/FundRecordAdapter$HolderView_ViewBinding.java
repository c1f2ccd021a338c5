package com.quatatec.finance.ui.user.fundrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of FundRecordAdapter.HolderView, made by FundRecordAdapter$HolderView_ViewBinder: the
 * texts and timeline lines of a fund record row.
 */
public class FundRecordAdapter$HolderView_ViewBinding<T extends FundRecordAdapter.HolderView> implements Unbinder {
    private T target;

    public FundRecordAdapter$HolderView_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvDate = finder.findRequiredViewAsType(source, R.id.item_fund_date, "field 'tvDate'", TextView.class);
        target.tvMark = finder.findRequiredViewAsType(source, R.id.item_fund_mark, "field 'tvMark'", TextView.class);
        target.tvType = finder.findRequiredViewAsType(source, R.id.item_fund_type, "field 'tvType'", TextView.class);
        target.tvLeft = finder.findRequiredViewAsType(source, R.id.item_fund_left, "field 'tvLeft'", TextView.class);
        target.tvChange = finder.findRequiredViewAsType(source, R.id.item_fund_change, "field 'tvChange'", TextView.class);
        target.splitLine = finder.findRequiredViewAsType(source, R.id.split_line, "field 'splitLine'", View.class);
        target.imgUpline = finder.findRequiredViewAsType(source, R.id.up_line, "field 'imgUpline'", ImageView.class);
        target.imgDownline = finder.findRequiredViewAsType(source, R.id.down_line, "field 'imgDownline'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvMark = null;
        target.tvType = null;
        target.tvLeft = null;
        target.tvChange = null;
        target.splitLine = null;
        target.imgUpline = null;
        target.imgDownline = null;
    }
}
