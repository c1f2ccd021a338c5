/*
 * Lists the supported banks for an account type in one of two modes set by the isSelectBank extra:
 * a picker that returns the tapped bank, or a read-only list that ignores taps. Banks come from
 * the intent or, when absent, from a server request whose answer arrives as a CardCall30 event.
 * Rows are converted to SelectBankItem and handed to BankSelectAdapter, which also receives the
 * mode.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SelectBankFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * The picked bank is returned under this result extra key.
     */
    private static final String SELECT_BANK_KEY = "selectBank";

    private ArrayList<AuthBanksBean.AuthBank> banks;
    private boolean isSelectBank;
    private BankSelectAdapter bankAdapter;
    private String accountType;
    private String selectedBankType;

    public static class SelectBankItem {
        public String bankTypeName;
        public String bankType;
        public String limitTip;
        public String bankImg;
        public boolean selected;
        public boolean highlighted;
    }

    private View createHeadView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_select_bank_head, null);
    }

    /**
     * The mode picks the title: the bank type title for the picker and the supported-banks title
     * otherwise.
     */
    private void initTitle() {
        if (isSelectBank) {
            getBaseViewContainer().setCenterTitle(getString(R.string.auth_pay_page_title_bank_type));
        } else {
            getBaseViewContainer().setCenterTitle(getString(R.string.support_bank));
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public void onInit(View container) {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four extras are read each time the content view is built; missing ones give null,
        // false or null.
        banks = (ArrayList<AuthBanksBean.AuthBank>) mActivity.getIntent().getSerializableExtra("banks");
        isSelectBank = mActivity.getIntent().getBooleanExtra("isSelectBank", false);
        accountType = mActivity.getIntent().getStringExtra("accountType");
        selectedBankType = mActivity.getIntent().getStringExtra("selectBankType");
        // The base view is built before listView is touched below.
        View ret = super.onCreateContentView(inflater, container, savedInstanceState);
        initTitle();
        // The adapter is built before showBanks may fill it from intent data.
        bankAdapter = new BankSelectAdapter(mActivity, isSelectBank);
        if (banks == null || banks.isEmpty()) {
            getBaseViewContainer().showLoading();
            PaymentRequests.requestAuthBanks(accountType, new ResponseEventDispatcher(new CardEvents.CardCall30()));
        } else {
            showBanks(banks);
        }

        View headView = createHeadView(inflater);
        listView.setDividerHeight(0);
        // Passing false makes the header not selectable, so tapping it does not count as an item
        // click.
        listView.addHeaderView(headView, null, false);
        BankSelectAdapter adapter = bankAdapter;
        listView.setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(this);
        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Read-only mode returns early, but the exit trace call must still run to pair with the
        // enter call.
        if (!isSelectBank) {
            // 如果是不可修改的不响应点击事件
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        SelectBankItem selectedItem = (SelectBankItem) bankAdapter.getItem(position);
        // A new AuthBank is rebuilt from the row's four fields; selected and highlighted are not
        // carried back.
        AuthBanksBean.AuthBank bank = new AuthBanksBean.AuthBank();
        bank.bankTypeName = selectedItem.bankTypeName;
        bank.bankType = selectedItem.bankType;
        bank.limitTip = selectedItem.limitTip;
        bank.bankImg = selectedItem.bankImg;

        Intent intent = new Intent();
        intent.putExtra(SELECT_BANK_KEY, bank);
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onRefreshData(int type) {
        getBaseViewContainer().showLoading();
        PaymentRequests.requestAuthBanks(accountType, new ResponseEventDispatcher(new CardEvents.CardCall30()));
    }

    /**
     * Priority 100 lets this subscriber get the response before lower-priority ones.
     * POSTING, as the bus lets only such subscribers cancel delivery; responses are posted on
     * the main thread, so it runs there.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void processAuthBanksRequest(CardEvents.CardCall30 call) {
        int state = call.state;
        Object result = call.result;
        // An empty message is taken as success, and only then is result cast to a Response.
        String errorMsg = ErrorMessageUtils.getErrorMessage(getActivity(), state, result);
        if (TextUtils.isEmpty(errorMsg)) {
            Response<AuthBanksBean> response = (Response<AuthBanksBean>) result;
            // A null or empty bankList keeps the list held before; if none was held, showBanks
            // shows its error text.
            if ((response.data).bankList != null && !(response.data).bankList.isEmpty()) {
                banks = (response.data).bankList;
            }
            showBanks(banks);
            getBaseViewContainer().showContent();
            // Cancelling keeps lower-priority subscribers from handling this same response. Error
            // responses are not cancelled and go on to them after the retry tip.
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
        List<SelectBankItem> itemList = new ArrayList<>();
        for (AuthBanksBean.AuthBank bank : banks) {
            SelectBankItem item = new SelectBankItem();
            item.bankTypeName = bank.bankTypeName;
            item.bankType = bank.bankType;
            item.limitTip = bank.limitTip;
            item.bankImg = bank.bankImg;
            // A mark appears only in picker mode and only on the bank whose type equals
            // selectBankType; the read-only list shows none.
            if (isSelectBank) {
                item.selected = selectedBankType != null && selectedBankType.equals(item.bankType);
            } else {
                item.selected = false;
            }
            itemList.add(item);
        }
        bankAdapter.setDataList(itemList);
        // The adapter gets a fresh list each time, so the redraw shows the latest response.
        bankAdapter.notifyDataSetChanged();
    }
}
