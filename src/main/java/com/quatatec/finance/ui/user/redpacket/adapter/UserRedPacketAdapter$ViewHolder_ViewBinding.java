package com.quatatec.finance.ui.user.redpacket.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserRedPacketAdapter.ViewHolder, made by UserRedPacketAdapter$ViewHolder_ViewBinder:
 * the texts, stamp and backgrounds of a red packet row.
 */
public class UserRedPacketAdapter$ViewHolder_ViewBinding<T extends UserRedPacketAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * All nine views are required; a missing or mistyped id throws at bind time, naming the field
     * in the message.
     */
    public UserRedPacketAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Binds the same ids as the cost row holder, minus root_view and select_img.
        target.redPacketAmount = finder.findRequiredViewAsType(source, R.id.red_packet_amount, "field 'redPacketAmount'", TextView.class);
        target.bonusTypeName = finder.findRequiredViewAsType(source, R.id.bonusTypeName, "field 'bonusTypeName'", TextView.class);
        target.effectDate = finder.findRequiredViewAsType(source, R.id.effectDate, "field 'effectDate'", TextView.class);
        target.cashExplain = finder.findRequiredViewAsType(source, R.id.cashExplain, "field 'cashExplain'", TextView.class);
        target.comefrom = finder.findRequiredViewAsType(source, R.id.comefrom, "field 'comefrom'", TextView.class);
        target.stamp = finder.findRequiredViewAsType(source, R.id.red_packet_stamp, "field 'stamp'", ImageView.class);
        target.deadLine = finder.findRequiredViewAsType(source, R.id.deadLine, "field 'deadLine'", TextView.class);
        target.linearBg = finder.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
        target.relativeBg = finder.findRequiredViewAsType(source, R.id.relative_bg, "field 'relativeBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the nine fields the constructor set; keep both lists in step when a view
        // is added.
        target.redPacketAmount = null;
        target.bonusTypeName = null;
        target.effectDate = null;
        target.cashExplain = null;
        target.comefrom = null;
        target.stamp = null;
        target.deadLine = null;
        target.linearBg = null;
        target.relativeBg = null;
    }
}
