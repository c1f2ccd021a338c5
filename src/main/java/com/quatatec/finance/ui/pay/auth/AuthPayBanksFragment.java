/*
 * Shows the bank types usable for payment authorization and returns the tapped one to the calling
 * activity. On creation it reads the selected type and an optional bank list from the activity
 * intent. If the list is absent or empty, it shows loading and requests the banks, and the reply
 * arrives as an event in processAuthBanksRequest; otherwise it renders at once. showBanks turns
 * each bank into a list item, marking the one whose type matches the selection. A tap sets
 * RESULT_OK with the bank's name and type and finishes the activity, after a confirmation dialog
 * for highlighted items.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthPayBanksFragment extends XNListFragment implements AdapterView.OnItemClickListener {
    /**
     * Incoming key: the bank type to show as selected. The outgoing result uses EXTRA_BANK_TYPE
     * and EXTRA_BANK_NAME instead.
     */
    public static final String EXTRA_SELECT_BANK_TYPE = "selectBankType";
    public static final String EXTRA_BANK_TYPE = "bankType";
    public static final String EXTRA_BANK_NAME = "bankName";
    /**
     * Incoming key for a serializable ArrayList of banks; a non-empty list here skips the network
     * request.
     */
    public static final String EXTRA_BANKS = "banks";

    private BankListAdapter adapter;
    private String selectBankType;
    /**
     * Holds the last good list, so a reply with a null or empty bankList falls back to whatever
     * was passed in.
     */
    private ArrayList<AuthBanksBean.AuthBank> banks;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectBankType = getActivity().getIntent().getStringExtra(EXTRA_SELECT_BANK_TYPE);
        banks = (ArrayList<AuthBanksBean.AuthBank>) getActivity().getIntent().getSerializableExtra(EXTRA_BANKS);

        getViewDelegate().setCenterTitle(getString(R.string.auth_pay_page_title_bank_type));

        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        setOnItemClickListener(this);

        // The adapter must exist before showBanks below, which fills it through setItems.
        adapter = new BankListAdapter(getActivity());

        // For example, when no list was passed, banks is null, so the page shows loading and waits
        // for the event instead of rendering.
        if (banks == null || banks.isEmpty()) {
            getViewDelegate().showLoading();
            PaymentRequests.requestAuthBanks(null, new EventCallback(new MessageEvent.AuthBanksResponseEvent()));
        } else {
            showBanks(banks);
        }

        listView.setAdapter(new RippleAdapter(adapter));
        return view;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    public void onViewCreated(View view) {

    }

    /**
     * The priority is high so this page handles the response first. It then cancels delivery on
     * success so lower-priority subscribers do not also act on it. POSTING, as the bus lets only
     * such subscribers cancel; responses are posted on the main thread, so it runs there.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void processAuthBanksRequest(MessageEvent.AuthBanksResponseEvent responseEvent) {
        int state = responseEvent.state;
        Object data = responseEvent.result;
        // An empty message means the request succeeded; any text means failure and is shown as the
        // error.
        String errorMsg = ErrorMessageUtils.getErrorMessage(getActivity(), state, data);
        if (!TextUtils.isEmpty(errorMsg)) {
            showError(errorMsg);
        } else {
            Response response = (Response) data;
            // Only a non-empty server list replaces banks. Say 3 banks were preloaded and the
            // reply is empty: the 3 are still shown. With nothing preloaded, banks stays null and
            // showBanks shows its error text.
            if (((AuthBanksBean) response.data).bankList != null
                    && !((AuthBanksBean) response.data).bankList.isEmpty()) {
                banks = ((AuthBanksBean) response.data).bankList;
            }

            showBanks(banks);
            getViewDelegate().showContent();
            // Cancelling is only valid inside a POSTING subscriber delivering this event, and
            // only happens on success, so error events still reach other subscribers.
            EventBus.getDefault().cancelEventDelivery(responseEvent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item is looked up in the inner adapter by the clicked position.
        final BankListAdapter.BankListItem bankItem = adapter.getItemAt(position);

        // Banks marked highlighted return a result only after the user accepts the dialog.
        // Declining leaves the page open.
        if (bankItem.highlighted) {
            // 需要确认的银行先弹出确认框，确认后再返回结果
            DialogUtils.showConfirm(getActivity(), bankItem.bankTypeName, new DialogUtils.ActionListener() {
                @Override
                public void onAction(boolean ok) {
                    if (ok) {
                        finishWithResult(bankItem);
                    }
                }
            });
            // The exit trace is recorded as soon as the dialog is shown, not when the user answers
            // it.
            NBSEventTraceEngine.onItemClickExit();
        } else {
            finishWithResult(bankItem);
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    /**
     * Returns name and type together, then finishes the host activity, so the caller's
     * onActivityResult receives both extras.
     */
    private void finishWithResult(BankListAdapter.BankListItem bankItem) {
        Intent it = new Intent();
        it.putExtra(EXTRA_BANK_NAME, bankItem.bankTypeName);
        it.putExtra(EXTRA_BANK_TYPE, bankItem.bankType);
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    private void showBanks(ArrayList<AuthBanksBean.AuthBank> banks) {
        if (banks == null) {
            // A null list shows a fixed error message in place of the list.
            getViewDelegate().showError("系统数据出错");
        } else {
            List<BankListAdapter.BankListItem> items = new ArrayList<BankListAdapter.BankListItem>();
            for (AuthBanksBean.AuthBank bank : banks) {
                BankListAdapter.BankListItem bankItem = new BankListAdapter.BankListItem();
                bankItem.bankTypeName = bank.bankTypeName;
                bankItem.bankType = bank.bankType;
                bankItem.limitTip = bank.limitTip;
                bankItem.bankImg = bank.bankImg;

                // The comparison is null-guarded, so with no incoming selection no item is marked;
                // at most the items matching the selected type are flagged.
                if (selectBankType != null && selectBankType.equals(bank.bankType)) {
                    bankItem.selected = true;
                }

                items.add(bankItem);
            }

            // setItems replaces the previous items rather than appending to them, and the notify
            // call redraws the list.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshData(int errCode) {
        // errCode is not used: every refresh shows loading and repeats the same request, whose
        // reply again goes through processAuthBanksRequest.
        getViewDelegate().showLoading();
        PaymentRequests.requestAuthBanks(null, new EventCallback(new MessageEvent.AuthBanksResponseEvent()));
    }

    @Override
    public boolean isAutoLoad() {
        // Returning false keeps the base class from auto-loading; the first load is decided in
        // onCreateContentView.
        return false;
    }
}
