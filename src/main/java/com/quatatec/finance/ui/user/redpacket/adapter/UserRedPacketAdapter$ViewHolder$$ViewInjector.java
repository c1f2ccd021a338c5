/*
 * Binds the nine views of a red packet list row to the matching fields of
 * UserRedPacketAdapter.ViewHolder and clears them again. inject looks up each id in source and
 * casts the view to the field's type, and reset sets every one of those fields back to null.
 */
package com.quatatec.finance.ui.user.redpacket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class UserRedPacketAdapter$ViewHolder$$ViewInjector<T extends UserRedPacketAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.red_packet_amount, "field 'redPacketAmount'");
        target.redPacketAmount = (TextView) finder.castView(view, R.id.red_packet_amount, "field 'redPacketAmount'");
        view = finder.findRequiredView(source, R.id.bonusTypeName, "field 'bonusTypeName'");
        target.bonusTypeName = (TextView) finder.castView(view, R.id.bonusTypeName, "field 'bonusTypeName'");
        view = finder.findRequiredView(source, R.id.effectDate, "field 'effectDate'");
        target.effectDate = (TextView) finder.castView(view, R.id.effectDate, "field 'effectDate'");
        view = finder.findRequiredView(source, R.id.cashExplain, "field 'cashExplain'");
        target.cashExplain = (TextView) finder.castView(view, R.id.cashExplain, "field 'cashExplain'");
        view = finder.findRequiredView(source, R.id.comefrom, "field 'comefrom'");
        target.comefrom = (TextView) finder.castView(view, R.id.comefrom, "field 'comefrom'");
        // Here the id and the field name differ; the description string names the field, not the
        // id.
        view = finder.findRequiredView(source, R.id.red_packet_stamp, "field 'stamp'");
        target.stamp = (ImageView) finder.castView(view, R.id.red_packet_stamp, "field 'stamp'");
        view = finder.findRequiredView(source, R.id.deadLine, "field 'deadLine'");
        target.deadLine = (TextView) finder.castView(view, R.id.deadLine, "field 'deadLine'");
        // The two background containers are cast to LinearLayout and RelativeLayout, so a layout
        // that changes either container's type fails in castView.
        view = finder.findRequiredView(source, R.id.linear_bg, "field 'linearBg'");
        target.linearBg = (LinearLayout) finder.castView(view, R.id.linear_bg, "field 'linearBg'");
        view = finder.findRequiredView(source, R.id.relative_bg, "field 'relativeBg'");
        target.relativeBg = (RelativeLayout) finder.castView(view, R.id.relative_bg, "field 'relativeBg'");
    }

    @Override
    public void reset(T target) {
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
