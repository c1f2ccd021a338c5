/*
 * Lets the user pick at most one withdraw ticket from a list passed in through the intent, then
 * hands the whole list back as the result. start puts the list under a fixed extra key, and
 * verifyIntentData refuses to open the screen without it. The view callback builds the layout and
 * then calls loadTicketList, which fills the adapter and sets the tip line. onItemClick flips the
 * selected flags in place, and done returns the same list with RESULT_OK.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.WithdrawTicket;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectWithdrawTicketActivity extends BaseActivity implements AdapterView.OnItemClickListener, TraceFieldInterface {
    /**
     * One key serves the incoming extra, the intent check and the returned result, so the caller
     * reads the chosen list back under the same name.
     */
    private static final String ticketListExtraKey = "withdrawTicketList";
    private IBaseViewCallback viewCallback = new SelectTicketViewCallback(this);
    TextView tipView;
    ListView ticketListView;
    private WithdrawTicketAdapter ticketAdapter;
    /**
     * Created at construction, so it already exists when onInit attaches it to the done and
     * outside views.
     */
    View.OnClickListener clickListener = new SelectTicketClickListener(this);

    /**
     * The caller gets the list back in onActivityResult under the same key with RESULT_OK, or
     * RESULT_CANCELED when the screen is closed without submitting.
     */
    public static void start(Activity fromContext, ArrayList<WithdrawTicket> ticketList, int requestCode) {
        Intent intent = new Intent(fromContext, SelectWithdrawTicketActivity.class);
        intent.putExtra(ticketListExtraKey, ticketList);
        fromContext.startActivityForResult(intent, requestCode);
    }

    private void updateTip(WithdrawTicket ticket) {
        if (ticket.selected) {
            tipView.setText(Html.fromHtml(getString(R.string.select_withdraw_ticket_tip, ticket.name)));
        } else {
            tipView.setText(R.string.un_slct_tip);
        }
    }

    /**
     * Only the first ticket that is both usable and selected sets the tip; if none matches, the
     * tip keeps the layout's own text.
     */
    private void selectInitialTicket(List<WithdrawTicket> ticketList) {
        for (int i = 0; i < ticketList.size(); ++i) {
            WithdrawTicket ticket = ticketList.get(i);
            if (ticket.ifUsable && ticket.selected) {
                updateTip(ticket);
                break;
            }
        }
    }

    /**
     * Called from onInit, after tipView and ticketListView are bound, so both are non-null here.
     * An empty list still gets an adapter, so the done button can send it back; only a null list,
     * which verifyIntentData rejects, leaves ticketAdapter null.
     */
    final void loadTicketList() {
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<WithdrawTicket> ticketList = (ArrayList<WithdrawTicket>) intent.getSerializableExtra(ticketListExtraKey);
        if (ticketList == null) {
            return;
        }

        ticketAdapter = new WithdrawTicketAdapter(this);
        ticketAdapter.setDataList(ticketList);

        ticketListView.setAdapter(ticketAdapter);
        ticketListView.setOnItemClickListener(this);

        selectInitialTicket(ticketList);
    }

    void submitSelection() {
        Intent resultIntent = new Intent();
        // Sends back the adapter's list, whose selected flags were flipped in place by
        // onItemClick.
        resultIntent.putExtra(ticketListExtraKey, (Serializable) ticketAdapter.getDatas());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    void cancelSelection() {
        // No result is set, so the caller sees RESULT_CANCELED and its own list stays as it was.
        finish();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean verifyIntentData(Bundle intentBundle) {
        // Refuses to open without the list extra, then leaves any other checks to the base class.
        Serializable serializable = intentBundle.getSerializable(ticketListExtraKey);
        if (serializable == null) {
            return false;
        }
        return super.verifyIntentData(intentBundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Single selection: tapping B while A is selected selects B and clears A, and tapping B
        // again clears it, so the tip switches to the no-selection text. Taps on unusable tickets
        // return early.
        List<WithdrawTicket> ticketList = (List<WithdrawTicket>) ticketAdapter.getDatas();
        WithdrawTicket target = ticketList.get(position);
        if (!target.ifUsable) {
            // The exit trace call is needed on this early return as well as at the end, so that
            // every enter call is paired.
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        for (int i = 0; i < ticketList.size(); ++i) {
            WithdrawTicket ticket = ticketList.get(i);
            if (position == i) {
                if (ticket.ifUsable) {
                    ticket.selected = !ticket.selected;
                    updateTip(ticket);
                }
            } else {
                ticket.selected = false;
            }
        }
        // Redraws every row, since more than one row's check icon may have changed.
        ticketAdapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing hooks run before the super calls in each lifecycle method here.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
