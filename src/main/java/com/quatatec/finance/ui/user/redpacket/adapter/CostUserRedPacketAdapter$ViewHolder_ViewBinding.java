package com.quatatec.finance.ui.user.redpacket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of CostUserRedPacketAdapter.ViewHolder, made by
 * CostUserRedPacketAdapter$ViewHolder_ViewBinder: the selection mark, backgrounds and texts of a
 * red packet row.
 */
public class CostUserRedPacketAdapter$ViewHolder_ViewBinding<T extends CostUserRedPacketAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Every view here is required: a missing id or a view of the wrong type makes the lookup
     * throw, and the error names the field.
     */
    public CostUserRedPacketAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Unlike the UserRedPacketAdapter holder, this row also binds mRootView and selectImg, so
        // its layout must carry root_view and select_img.
        target.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.selectImg = finder.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
        target.linearBg = finder.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
        target.relativeBg = finder.findRequiredViewAsType(source, R.id.relative_bg, "field 'relativeBg'", RelativeLayout.class);
        target.stamp = finder.findRequiredViewAsType(source, R.id.red_packet_stamp, "field 'stamp'", ImageView.class);
        target.redPacketAmount = finder.findRequiredViewAsType(source, R.id.red_packet_amount, "field 'redPacketAmount'", TextView.class);
        target.bonusTypeName = finder.findRequiredViewAsType(source, R.id.bonusTypeName, "field 'bonusTypeName'", TextView.class);
        target.effectDate = finder.findRequiredViewAsType(source, R.id.effectDate, "field 'effectDate'", TextView.class);
        target.deadLine = finder.findRequiredViewAsType(source, R.id.deadLine, "field 'deadLine'", TextView.class);
        target.cashExplain = finder.findRequiredViewAsType(source, R.id.cashExplain, "field 'cashExplain'", TextView.class);
        target.comefrom = finder.findRequiredViewAsType(source, R.id.comefrom, "field 'comefrom'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds; the target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the eleven fields the constructor set; a new view field has to go into
        // both lists.
        target.mRootView = null;
        target.selectImg = null;
        target.linearBg = null;
        target.relativeBg = null;
        target.stamp = null;
        target.redPacketAmount = null;
        target.bonusTypeName = null;
        target.effectDate = null;
        target.deadLine = null;
        target.cashExplain = null;
        target.comefrom = null;
    }
}
