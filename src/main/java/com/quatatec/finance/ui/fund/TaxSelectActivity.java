/*
 * Dialog-style activity for choosing one of two tax residency options and returning the choice to
 * its caller. getBuilder inflates the content, finds the title view and calls initPopup, which
 * sets the default selection to index 1. A click on the title opens the popup, and its check
 * listener calls selectTax to update both the title and selectedTax. The confirm button calls
 * finishWithSelection, which returns the selected index under EXTRA_TAX_INDEX with RESULT_OK. The
 * lifecycle overrides report to NetworkBench before calling super.
 */
package com.quatatec.finance.ui.fund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.widget.TaxPopupLayout;
import com.quatatec.finance.widget.dialog.DialogActivity;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择税务居民身份界面
 *
 */
@NBSInstrumented
public class TaxSelectActivity extends DialogActivity implements TraceFieldInterface {

	/**
	 * 税务居民身份的下标
	 */
	public static final String EXTRA_TAX_INDEX = "tax_index";
	private ThreeIconTxtView titleView;
	/**
	 * 税务居民身份的内容界面
	 */
	TaxPopupLayout popupLayout;

	/**
	 * 已选税务居民
	 */
	TaxPopupLayout.TaxTextCheck selectedTax;

    /**
     * The dialog has no title and one confirm button, dismisses itself automatically and is not
     * cancelable.
     */
    @Override
    public DialogActivity.Builder getBuilder(){
		View view = getLayoutInflater().inflate(R.layout.fund_auth_tax_popwindow, null);

		// titleView must be assigned before initPopup runs, because selectTax writes the default
		// option's text into it.
		titleView = (ThreeIconTxtView) view.findViewById(R.id.dual_bank_tax_pop);
		initPopup();

		return new DialogActivity.Builder()
			.setTitle(null)
			.setContentView(view)
			.setBtn1(getString(R.string.common_sure))
			.setAutoDismiss(true)
			.setCancelable(false)
			.setOnClickListener(new ConfirmClickListener(this));
    }

	/**
	 * With the default selection untouched, the returned extra is 1.
	 */
	final void finishWithSelection() {
		setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_TAX_INDEX, selectedTax.index));
		finish();
	}

	/**
	 * 启动选择税务居民身份界面
	 * @param atv 启动的activity
	 * @param requestCode 当做回调监听的标记
	 */
	public static void start(Activity atv, int requestCode) {
		// The caller receives the result in onActivityResult with the same requestCode and reads
		// the index from EXTRA_TAX_INDEX.
		Intent intent = new Intent();
		intent.setClass(atv, TaxSelectActivity.class);
		atv.startActivityForResult(intent, requestCode);
	}

	/**
	 * Stores the choice, shows its string in the title's middle text and marks the title selected.
	 */
	final void selectTax(TaxPopupLayout.TaxTextCheck textCheck) {
		selectedTax = textCheck;
		titleView.getMidTitleView(0).setText(getString(selectedTax.textId));
		titleView.getMidTitleView().setSelected(true);
	}

	/** 初始化税务居民身份 */
	private void initPopup() {
		popupLayout = new TaxPopupLayout(mActivity);
		// The default choice is the first option, checked, with index 1.
		selectTax(new TaxPopupLayout.TaxTextCheck(R.string.fund_bind_bank_id_china, true, 1));
		titleView.setOnClickListener(new TaxPopupClickListener(TaxSelectActivity.this));
	}

	final void showTaxPopup() {
		// The items are rebuilt each time the popup opens, so their checked flags follow the
		// current selection.
		popupLayout.setItemData(buildTaxItems());
		popupLayout.showPopup(findViewById(android.R.id.content));
		popupLayout.setOnCheckedChangeListener(new TaxCheckedListener(this));
	}

	/** 构建税务居民身份数据 */
	private List<TaxPopupLayout.TaxTextCheck> buildTaxItems() {
		// The two options carry indexes 1 and 3. With selectedTax.index at 1, only the first item
		// is checked; at 3, only the second.
		List<TaxPopupLayout.TaxTextCheck> taxList = new ArrayList<TaxPopupLayout.TaxTextCheck>(2);
		TaxPopupLayout.TaxTextCheck taxTextCheck = new TaxPopupLayout.TaxTextCheck();
		taxTextCheck.textId = R.string.fund_bind_bank_id_china;
		taxTextCheck.index = 1;
		taxTextCheck.isChecked = selectedTax.index == taxTextCheck.index;
		taxList.add(taxTextCheck);

		taxTextCheck = new TaxPopupLayout.TaxTextCheck();
		taxTextCheck.textId = R.string.fund_bind_bank_id_not_china;
		taxTextCheck.index = 3;
		taxTextCheck.isChecked = selectedTax.index == taxTextCheck.index;
		taxList.add(taxTextCheck);
		return taxList;
	}

	/**
	 * Trace unit field exposed for NetworkBench tracing.
	 */
	public NBSTraceUnit _nbs_trace;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports the class name to NetworkBench before delegating to
		// super.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
