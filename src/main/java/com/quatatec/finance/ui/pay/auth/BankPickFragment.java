/*
 * Shows the banks a user can pick for an account type and returns the choice to the calling
 * activity as a result. Banks passed in the intent are shown at once; otherwise the list is
 * fetched from the server and the answer arrives as a CardCall30 event on the bus. A tap returns
 * the bank's name and type and finishes the activity, unless the item is highlighted, in which
 * case a dialog must be confirmed first.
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
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class BankPickFragment extends BaseListFragment implements AdapterView.OnItemClickListener{
    /**
     * These keys are shared with BankSelectActivity.start for input and with the caller for the
     * result: bankName and bankType go back, and the other three come in.
     */
    public static final String BANK_NAME_KEY = "bankName";
    public static final String BANK_TYPE_KEY = "bankType";
    public static final String SELECT_BANK_TYPE_KEY = "selectBankType";
    public static final String BANKS_KEY = "banks";
    public static final String ACCOUNT_TYPE_KEY = "accountType";

    private ArrayList<AuthBanksBean.AuthBank> banks;
    private BankListAdapter adapter;
    private String selectedBankType;
    private String accountType;

    /**
     * Package-private so the confirm dialog's listener can return a result after the user agrees;
     * the activity finishes right after the result is set.
     */
    void returnResult(BankListAdapter.BankListItem bankItem) {
        Intent intent = new Intent();
        intent.putExtra(BANK_NAME_KEY, bankItem.bankTypeName);
        intent.putExtra(BANK_TYPE_KEY, bankItem.bankType);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    /**
     * Registers this fragment on the event bus so processAuthBanksRequest receives the bank list
     * response.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onInit(View container) {

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The intent is read here rather than in onInit, which is empty, because these fields are
        // needed before the list is filled below.
        selectedBankType = getActivity().getIntent().getStringExtra(SELECT_BANK_TYPE_KEY);
        banks = (ArrayList<AuthBanksBean.AuthBank>) getActivity().getIntent().getSerializableExtra(BANKS_KEY);
        accountType = getActivity().getIntent().getStringExtra(ACCOUNT_TYPE_KEY);
        getBaseViewContainer().setCenterTitle(getString(R.string.auth_pay_page_title_bank_type));
        View content = super.onCreateContentView(inflater, container, savedInstanceState);
        setItemClickListener(this);
        // The adapter must exist before showBanks runs, as showBanks writes into it.
        adapter = new BankListAdapter(getActivity());
        if (banks == null || banks.isEmpty()) {
            getBaseViewContainer().showLoading();
            PaymentRequests.requestAuthBanks(accountType, new ResponseEventDispatcher(new CardEvents.CardCall30()));
        } else {
            showBanks(banks);
        }
        listView.setAdapter(new RippleAdapter(adapter));
        return content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        BankListAdapter.BankListItem bankItem = adapter.getItemAt(position);
        if (bankItem.highlighted) {
            // 需要开通银联支付
            CommonDialog.showOpenUnionPayDialog(getActivity(), bankItem.bankTypeName, new ConfirmBankDialogListener(this, bankItem));
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        returnResult(bankItem);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onRefreshData(int type) {
        getBaseViewContainer().showLoading();
        PaymentRequests.requestAuthBanks(accountType, new ResponseEventDispatcher(new CardEvents.CardCall30()));
    }

    /**
     * Priority 100 handles the response ahead of lower-priority subscribers.
     * POSTING, as the bus lets only such subscribers cancel delivery; responses are posted on
     * the main thread, so it runs there.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void processAuthBanksRequest(CardEvents.CardCall30 call) {
        int state = call.state;
        Object result = call.result;
        String errorMsg = ErrorMessageUtils.getErrorMessage(getActivity(), state, result);
        if (TextUtils.isEmpty(errorMsg)) {
            Response<AuthBanksBean> response = (Response<AuthBanksBean>) result;
            // A null or empty bankList keeps whatever list was held before, for example one from
            // the intent; if that is null too, showBanks shows its error text.
            if ((response.data).bankList != null && !(response.data).bankList.isEmpty()) {
                banks = (response.data).bankList;
            }
            showBanks(banks);
            getBaseViewContainer().showContent();
            // Cancelling stops lower-priority subscribers from also handling this successful
            // response, while an error response is shown with a retry tip and still goes on to
            // them.
            EventBus.getDefault().cancelEventDelivery(call);
        } else {
            showErrorTipWithRetry(errorMsg);
        }

    }

    private void showBanks(ArrayList<AuthBanksBean.AuthBank> banks) {
        if (banks == null) {
            getBaseViewContainer().showError("系统数据出错");
            return;
        }
        List<BankListAdapter.BankListItem> itemList = new ArrayList<>();
        for (AuthBanksBean.AuthBank bank : banks) {
            BankListAdapter.BankListItem item = new BankListAdapter.BankListItem();
            item.bankTypeName = bank.bankTypeName;
            item.bankType = bank.bankType;
            item.limitTip = bank.limitTip;
            item.bankImg = bank.bankImg;

            // Only the bank whose type equals the selectBankType passed in is marked; a null
            // selection marks none.
            if (selectedBankType != null && selectedBankType.equals(bank.bankType)) {
                item.selected = true;
            }

            itemList.add(item);
        }
        adapter.setItems(itemList);
        // notifyDataSetChanged redraws the rows, since setItems only swaps the list.
        adapter.notifyDataSetChanged();
    }
}
