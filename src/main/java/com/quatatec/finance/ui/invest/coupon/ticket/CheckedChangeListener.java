/*
 * Keeps ticket selection single. Checking a box makes its row the only checked ticket; unchecking
 * one clears just that row. The row position is read from the checkbox tag.
 */
package com.quatatec.finance.ui.invest.coupon.ticket;

import android.widget.CompoundButton;

import com.quatatec.finance.utils.NumberParser;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TicketSelectAdapter adapter;
    CheckedChangeListener(TicketSelectAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int index = NumberParser.parseInt(compoundButton.getTag().toString());
        if(checked){
            adapter.selectOnly(index);
        }else{
            adapter.deselect(index);
        }
    }
}
