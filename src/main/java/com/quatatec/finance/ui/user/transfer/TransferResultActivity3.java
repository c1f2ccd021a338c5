/*
 * Shows the outcome of a submitted matched transfer. The static start method packs the server
 * response, a display value and a fee type into intent extras and launches this screen for a
 * result. The paired view callback inflates the layout, then in onInit calls bindViews, which
 * reads the extras and looks up the text views, and then bindData, which formats the response
 * amounts into those views. bindViews must run first because bindData relies on the fields it
 * sets. The lifecycle overrides report start, stop, post-create and post-resume events to the
 * NetworkBench tracing agent before delegating to the superclass.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.TransferGiveSubmitResponse;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;

/**
 * 
 * 撮合转出
 *
 */
@NBSInstrumented
public class TransferResultActivity3 extends BaseActivity implements TraceFieldInterface {

	/**
	 * Extra key under which start stores the serialized response and bindViews reads it back.
	 */
	public static final String TRANSFER_RESULT_KEY = "result_transfer_result";
	
	private static final String RESULT_VALUE_KEY = "RESULT_VALUE";
	
	private static final String RESULT_FEE_TYPE_KEY = "RESULT_FEE_TYPE";
	
	/**
	 * Created in the field initializer, so createBaseViewCallback returns the same instance on
	 * every call; this callback drives inflation and binding.
	 */
	private IBaseViewCallback viewCallback = new TransferResultViewCallback2(this);
	
	private TextView userValueView;
	
	private TextView amountView;
	
	private TextView feeView;
	
	private TextView expectedAmountView;
	
	private TextView interestView;
	
	private TextView principalView;
	
	private TextView benefitView;
	
	private TextView tipsView;
	
	private TextView successTipsView;
	
	private TextView extraView;
	
	/**
	 * Text supplied by the caller and shown unchanged in userValueView.
	 */
	private String valueText;
	
	/**
	 * Zero hides the give layout in bindData; any other value shows it with the benefit amount.
	 */
	private int feeType;
	
	private RelativeLayout giveLayout;

	/**
	 * Set in bindViews from the extras; bindData reads its principal, interest, amount, fee,
	 * expected amount, tips and benefit fields.
	 */
	private TransferGiveSubmitResponse response;
	
	public static void start(TransferGiveSubmitResponse response,
			String valueText,int feeType,Activity activity) {
		
		Intent intent = new Intent(activity,TransferResultActivity3.class);
		
		Bundle bundle = new Bundle();
		
		bundle.putSerializable(TRANSFER_RESULT_KEY, response);
		
		bundle.putString(RESULT_VALUE_KEY, valueText);
		
		bundle.putInt(RESULT_FEE_TYPE_KEY, feeType);
		
		intent.putExtras(bundle);
		
		// Uses request code 0, so the launching activity receives any result under that code.
		activity.startActivityForResult(intent, 0);
	}
	
	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	@Override
	protected View createTitleBar() {
		// No custom title bar; the callback sets the centre title and right-hand text on the base
		// view container instead.
		return null;
	}
	
	/**
	 * Package-private so TransferResultViewCallback2.onInit can call it; it finishes the activity
	 * when the extras or the response are missing.
	 */
	final void bindViews(View contentView) {
		
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		response = (TransferGiveSubmitResponse) bundle
				.getSerializable(TRANSFER_RESULT_KEY);
		if (response == null) {
			finish();
			return;
		}
		
		valueText = bundle.getString(RESULT_VALUE_KEY);
		
		// getInt yields 0 when the key is absent, which bindData treats as no benefit.
		feeType = bundle.getInt(RESULT_FEE_TYPE_KEY);
		
		// These lookups work only after the layout has been inflated into contentView, which the
		// callback does before onInit.
		principalView = (TextView)contentView.findViewById(R.id.axn_text_axn_pre_own_money);
		
		userValueView = (TextView)contentView.findViewById(R.id.anx_text_user_value);
		
		interestView = (TextView)contentView.findViewById(R.id.axn_text_common_transfer_pay_time);
		
		amountView = (TextView)contentView.findViewById(R.id.axn_transfer_prices);
		
		feeView = (TextView)contentView.findViewById(R.id.axn_transfer_fee);
		
		expectedAmountView = (TextView)contentView.findViewById(R.id.axn_total_money);
		
		successTipsView = (TextView)contentView.findViewById(R.id.success_tips);
		
		tipsView = (TextView)contentView.findViewById(R.id.transfer_tip);
		
		benefitView = (TextView)contentView.findViewById(R.id.axn_give_money);
		
		giveLayout = (RelativeLayout)contentView.findViewById(R.id.axn_give_layout);
		
	}
	
	/**
	 * Every amount passes through FormatUtils.formatCurrency(true, ...) and is wrapped in a
	 * resource format string. For example, a fee of 0 uses user_common_and_transfer_money, while
	 * any nonzero fee uses the _1 variant.
	 */
	final void bindData() {
		
		userValueView.setText(this.valueText);
		
		principalView.setText(getString(R.string.transfer_result_unit,
				FormatUtils.formatCurrency(true, response.principal)));
		
		interestView.setText(getString(R.string.transfer_result_unit,
				FormatUtils.formatCurrency(true, response.totalInterest)));
		
		amountView.setText(getString(R.string.transfer_result_unit,
				FormatUtils.formatCurrency(true, response.amount)));
		
		if(response.fee !=0){
			
			feeView.setText(getString(R.string.user_common_and_transfer_money_1,
					FormatUtils.formatCurrency(true, response.fee)));
		}else{
			
			feeView.setText(getString(R.string.user_common_and_transfer_money,
					FormatUtils.formatCurrency(true, response.fee)));
		}
		
		expectedAmountView.setText(getString(R.string.transfer_result_unit,
				FormatUtils.formatCurrency(true, response.expectedAmount)));
		
		// The tips are substituted into a resource template and the result is parsed as HTML, so
		// markup in either is rendered rather than shown literally.
		tipsView.setText(Html.fromHtml(getString(R.string.transfer_tips, response.tips)));
		
		successTipsView.setText(response.successTips);
		
		if( feeType!=0){
			
			benefitView.setText(getString(R.string.transfer_result_unit,
					FormatUtils.formatCurrency(true, response.benefitAmount)));
			this.giveLayout.setVisibility(View.VISIBLE);
		}else{
			giveLayout.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected boolean isNeedLogin() {
		// Tells BaseActivity that this screen needs a logged-in user.
		return true;
	}
	public NBSTraceUnit nbsTraceUnit;
	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override notifies the tracing agent with the class name first, then
		// delegates to the superclass.
		NBSEventTraceEngine.onPostCreateEvent(
                this.getClass().getName());
		super.onPostCreate(bundle);
	}
	
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(
                this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	
	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
	
}
