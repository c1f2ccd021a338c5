/*
 * Asks the user to confirm cancelling a reservation: a tap opens a centered DialogHelper message
 * with no and yes buttons, and the answer goes to CancelConfirmDialogListener, which reaches back
 * to this listener's fragment.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.Gravity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class CancelReservationClickListener implements View.OnClickListener {
    final CancelReservationFragment fragment;

    CancelReservationClickListener(CancelReservationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The button ids are set to the same string resource ids as the labels, because
        // CancelConfirmDialogListener compares the pressed button against R.string.Fixed_yes.
        new DialogHelper.Builder()
                .setBtn1(fragment.getString(R.string.Fixed_no))
                .setBtn2(fragment.getString(R.string.Fixed_yes))
                .setBtnId1(R.string.Fixed_no)
                .setBtnId2(R.string.Fixed_yes)
                .setMsg(fragment.getString(R.string.Fixed_realization_details_cancel_reservation_confirm_text))
                .setMsgGravity(Gravity.CENTER)
                .setOnClickListener(new CancelConfirmDialogListener(this))
                .show(fragment.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
