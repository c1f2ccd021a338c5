/*
 * Shows the cash-withdrawal notes from the ConfirmOrderCashPageBean passed in the intent, with a
 * protocol link and an acknowledge button. The base activity builds its content through
 * OrderCashExplainViewCallback, whose onInit calls bindViews. bindViews stores the bean in
 * orderCashPage, which ProtocolClickListener and ExplainKnownClickListener read on later clicks.
 * No login is required, and the NBS hooks report lifecycle stages to the tracing agent.
 */
package com.quatatec.finance.ui.ordercash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * 提现须知
 */
@NBSInstrumented
public class OrderCashExplainActivity extends BaseActivity implements TraceFieldInterface {
	/**
	 * Null until bindViews runs, and stays null if the intent carries no bean.
	 */
	ConfirmOrderCashPageBean orderCashPage;
	public NBSTraceUnit traceUnit;

	/**
	 * The bean travels as a Serializable extra keyed by its class name, the same key bindViews
	 * reads back.
	 */
	public static void launch(Context context, ConfirmOrderCashPageBean orderCashPage) {
		Intent intent = new Intent(context, OrderCashExplainActivity.class);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ConfirmOrderCashPageBean.class.getName(), orderCashPage);
		context.startActivity(intent);
	}

	void bindViews(View contentView) {
		TextView tv_title, tv_explain_top, tv_explain_bottom, tv_explain_protocol;
		tv_title = (TextView) contentView.findViewById(R.id.tv_explain_title);
		tv_explain_top = (TextView) contentView.findViewById(R.id.tv_explain_top);
		tv_explain_bottom = (TextView) contentView.findViewById(R.id.tv_explain_bottom);
		tv_explain_protocol = (TextView) contentView.findViewById(R.id.tv_explain_protocol);
		// Listeners are attached before the null check, so both buttons respond even when the bean
		// is missing.
		contentView.findViewById(R.id.btn_known).setOnClickListener(new ExplainKnownClickListener(this));
		orderCashPage = (ConfirmOrderCashPageBean) getIntent()
				.getSerializableExtra(ConfirmOrderCashPageBean.class.getName());
		tv_explain_protocol.setOnClickListener(new ProtocolClickListener(this));

		// Without a bean every text keeps its layout default.
		if (orderCashPage == null)
			return;
		// The layout's protocol text stays unless the bean has a non-empty agreement name.
		if (orderCashPage.protocol != null && !TextUtils.isEmpty(orderCashPage.protocol.agreementName)) {
			tv_explain_protocol.setText(orderCashPage.protocol.agreementName);
		}
		if (orderCashPage.cashHelpContent == null)
			return;
		// A null or empty part is shown as an empty string, not the layout's default text.
		tv_title.setText(TextUtils.isEmpty(orderCashPage.cashHelpContent.title) ? "" : orderCashPage.cashHelpContent.title);
		tv_explain_bottom.setText(TextUtils.isEmpty(orderCashPage.cashHelpContent.bottom) ? "" : orderCashPage.cashHelpContent.bottom);
		tv_explain_top.setText(TextUtils.isEmpty(orderCashPage.cashHelpContent.top) ? "" : orderCashPage.cashHelpContent.top);
	}

	/**
	 * Built at field initialisation with this activity and handed out by createBaseViewCallback.
	 */
	private IBaseViewCallback viewCallback = new OrderCashExplainViewCallback(this);

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	@Override
	protected boolean isNeedLogin() {
		return false;
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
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
}
