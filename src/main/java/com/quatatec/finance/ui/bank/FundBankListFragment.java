/*
 * Lists the banks passed in through the launching intent and returns the tapped one to the caller.
 * onInit reads the current bank code and the bank list from the intent, turns each BankList into a
 * BankCardItem, and marks the one whose bankcode matches the current code. A tap sets an OK result
 * carrying the bank's name and code, then finishes the activity. No network request is made, so
 * the content is shown as soon as the list is built.
 */
package com.quatatec.finance.ui.bank;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FundBankListModel;
import com.quatatec.finance.core.api.model.FundBankListModel.BankList;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.bank.adapter.BankCardAdapter;
import com.quatatec.finance.ui.bank.adapter.BankCardAdapter.BankCardItem;

import java.util.ArrayList;

/**
 * 选择银行卡
 */
@NBSInstrumented
public class FundBankListFragment extends BaseListFragment implements OnItemClickListener {
	/**
	 * The intent and result keys are shared with FundBankSelectActivity.start and with the caller
	 * that reads the result.
	 */
	public static final String KEY_SELECT_BANK_TYPE = "selectBankType";
	public static final String KEY_BANKS = "banks";
	public static final String KEY_BANK_NAME = "bankName";
	public static final String KEY_BANK_TYPE = "bankType";
	private BankCardAdapter bankAdapter;
	private String selectedBankCode;
	private ArrayList<BankList> bankList;

	@Override
	public void onInit(View v) {
		// Either value may be absent. A null code leaves every bank unselected; a null list shows
		// an error.
		selectedBankCode = getActivity().getIntent().getStringExtra(KEY_SELECT_BANK_TYPE);
		bankList = (ArrayList<FundBankListModel.BankList>) getActivity().getIntent().getSerializableExtra(KEY_BANKS);
		getBaseViewContainer().setCenterTitle(getString(R.string.fund_bind_page_title_bank_type));
		setItemClickListener(this);
		bankAdapter = new BankCardAdapter(getActivity());
		listView.setAdapter(bankAdapter);
		showBankList(bankList);
		// The content is shown right away, because the list comes from the intent and not from a
		// request.
		getBaseViewContainer().showContent();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		BankCardItem item = bankAdapter.getBankCard(position);
		returnSelectedBank(item);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 返回被点击的item
	 * 
	 * @param item 被点击的银行卡
	 */
	private void returnSelectedBank(BankCardItem item) {
		Intent intent = new Intent();
		intent.putExtra(KEY_BANK_NAME, item.bankName);
		// The result's bank type is the bank's bankcode, the same value used as the selected code
		// on entry.
		intent.putExtra(KEY_BANK_TYPE, item.bankId);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	/**
	 * 展示银行列表
	 */
	private void showBankList(ArrayList<BankList> list) {
		// Without a bank list, an error message is shown and the adapter stays empty.
		if (list == null) {
			getBaseViewContainer().showError("系统数据出错");
			return;
		}
		ArrayList<BankCardItem> bankList = new ArrayList<BankCardItem>();
		for (BankList item : list) {
			BankCardItem bankItem = new BankCardItem();
			bankItem.bankName = item.channelname;
			bankItem.bankId = item.bankcode;
			bankItem.iconUrl = item.bankImg;
			// The limit line is filled from the bank's single-payment and daily limits through a
			// formatted string resource.
			bankItem.limitText = getString(R.string.fund_bind_auth_banklimit, item.onepay, item.onedaypay);
			if (selectedBankCode != null && selectedBankCode.equals(item.bankcode)) {
				bankItem.selected = true;
			}
			bankList.add(bankItem);
		}
		bankAdapter.setItems(bankList);
		bankAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean needParentPullScrollView() {
		// Reports that no enclosing pull-scroll view is needed for this list.
		return false;
	}

}
