package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Gives the base activity its content layout and a ViewStub in place of a title bar. onInit then
 * binds the tip text, the list and both click targets into fields of the activity before it loads
 * the list.
 */
class SelectTicketViewCallback extends AbstractViewCallback {
    final SelectWithdrawTicketActivity ticketActivity;

    SelectTicketViewCallback(SelectWithdrawTicketActivity activity) {
        ticketActivity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_select_withdraw_ticket, null);
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // A ViewStub draws nothing until it is inflated, so the screen shows no title bar.
        return new ViewStub(ticketActivity.mActivity);
    }

    @Override
    public void onInit(View rootView) {
        ticketActivity.tipView = (TextView) rootView.findViewById(R.id.tv_select_name);
        ticketActivity.ticketListView = (ListView) rootView.findViewById(R.id.listview);
        // Both targets share the one listener, which tells them apart by view id.
        rootView.findViewById(R.id.tv_done).setOnClickListener(ticketActivity.clickListener);
        rootView.findViewById(R.id.outside_view).setOnClickListener(ticketActivity.clickListener);
        // Must run last, because loadTicketList writes to tipView and ticketListView, which are
        // bound just above.
        ticketActivity.loadTicketList();
    }
}
