/*
 * Shows the outcome of a successful investment. Callers launch it through start, which packs the
 * product type, a show flag and the ProjectInvestResponse into the intent, and verifyIntentData
 * reads them back and rejects a missing response. The view callback inflates the layout and calls
 * bindViews, then on init shows a success toast and bindResultContent fills in the title, amount
 * message and dates. Leaving through the confirm view returns 1001 and opens a follow-up page,
 * while back returns RESULT_OK.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.user.transfer.CurrentProductDetailPage;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * 投资结果页
 */
@NBSInstrumented
public class InvestResultActivity extends BaseActivity implements TraceFieldInterface {
	/**
	 * Extra keys shared by start and verifyIntentData; both sides must use the same strings, or
	 * the response reads back as null and the page is rejected.
	 */
	private static final String TYPE_KEY = "type";
	private static final String SHOW_KEY = "show";
	private static final String SUCCESS_INFO_KEY = "SUCCESSINFO";
	protected DualIconTxtView investingView;
	protected TextView valueView;
	protected TextView interestDateView;
	protected TextView maturityDateView;
	protected TextView messageView;
	TextView raidersTipView;
	public NBSTraceUnit traceUnit;

	private String productType;
	private boolean showInfo;
	private ProjectInvestResponse response;
	private String maturityDateText;
	private String interestDateText;

	/**
	 * requestCode is passed through so the caller can match this page's result: 1001 after
	 * confirm, or RESULT_OK after back.
	 */
	public static void start(Activity activity, String productType, boolean showInfo, ProjectInvestResponse investSuccessInfo,int requestCode) {
		Intent intent = new Intent(activity, InvestResultActivity.class);
		intent.putExtra(TYPE_KEY, productType);
		intent.putExtra(SHOW_KEY, showInfo);
		intent.putExtra(SUCCESS_INFO_KEY, investSuccessInfo);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return resultCallback;
	}

	/**
	 * The same callback instance is handed out on every createBaseViewCallback call, and it drives
	 * layout inflation and content binding for this page.
	 */
	IBaseViewCallback resultCallback = new InvestResultViewCallback(this);
	
	/**
	 * Called from the callback's onCreateContentView, so these fields are set before onInit runs
	 * bindResultContent, which needs them to be non-null.
	 */
	void bindViews(View element) {
		investingView = (DualIconTxtView) element.findViewById(R.id.dual_my_investing);
		valueView = (TextView) element.findViewById(R.id.tv_value_1st);
		interestDateView = (TextView) element.findViewById(R.id.tv_title_2st);
		maturityDateView = (TextView) element.findViewById(R.id.tv_title_3st);
		messageView = (TextView) element.findViewById(R.id.tv_message);
		raidersTipView = (TextView) element.findViewById(R.id.tv_raiders_tip);
		// Clicking the investing view is the page's confirm action and is routed to
		// finishWithResult.
		investingView.setOnClickListener(new InvestResultConfirmClickListener(this));
	}

	/**
	 * Reads the values stored by start. showInfo defaults to true when it is absent. Only a
	 * missing response returns false, so productType may be null, and it then counts as a
	 * non-current product.
	 */
	@Override
	protected boolean verifyIntentData(Bundle savedInstanceState) {
		productType = savedInstanceState.getString(TYPE_KEY);
		response = (ProjectInvestResponse) savedInstanceState.getSerializable(SUCCESS_INFO_KEY);
		showInfo = savedInstanceState.getBoolean(SHOW_KEY,true);
		if (response == null ){
			return false;
		}
		return true;
	}

	/**
	 * 显示现金券的提示
	 *
	 * @param msg 提示内容
	 */
	private void showCashAmountTip(String msg) {
		 // The title is the product's buy text followed by 成功. The single button uses id 2, and
		 // the dialog closes itself when tapped.
		 DialogHelper.showDialog(this,new DialogHelper.Builder().setTitle(TextSpanUtils.getInvestBuyText(productType)+"成功").setBtn1(getString(R.string.common_kown))
				.setBtnId1(2).setMsg(msg).setAutoDismiss(true));
	}

	/**
	 * 提示,投资成功!
	 */
	final void showSuccessToast() {
		ToastUtil.showToast(this, getString(R.string.project_invest_success));
	}

	/**
	 * 投资成功-结果信息
	 */
	final void bindResultContent() {
		// Hiding only changes visibility; the title is still set below, so the view stays bound
		// even while gone.
		if(!showInfo){//如果需要隐藏悬浮框
			investingView.setVisibility(View.GONE);
		}
		investingView.getTitleView(0).setText(getTitleText());
		// The amount is formatted as currency and inserted into a string resource that is parsed
		// as HTML, so any markup in that resource is rendered.
		messageView.setText(Html.fromHtml(getString(R.string.invest_success_tip3,FormatUtils.formatCurrency(true,response.amount))));
		bindDates();
		// A null or empty tip shows no dialog. Any other text opens the cash tip dialog once the
		// rest of the content is bound.
		if(response.cashAmountTip != null && !response.cashAmountTip.equals("")){
			showCashAmountTip(response.cashAmountTip);
		}
	}

	/**
	 * Each date prefers the axn text and falls back to the plain date when that text is null or
	 * empty. For example, an empty axnInterestDateText with interestDate set shows interestDate.
	 * The investment date is shown unchanged.
	 */
	private void bindDates(){
		if(TextUtils.isEmpty(response.axnInterestDateText)){
			interestDateText = response.interestDate;
		}else{
			interestDateText = response.axnInterestDateText;
		}
		if(TextUtils.isEmpty(response.axnMaturityDateText)){
			maturityDateText = response.maturityDate;
		}else{
			maturityDateText = response.axnMaturityDateText;
		}
		valueView.setText(response.investDate);
		interestDateView.setText(interestDateText);
		maturityDateView.setText(maturityDateText);
	}

	public String getTitleText() {
		// Only the exact string CURRENT picks the current-product title; null or any other type
		// gets the project title.
		if("CURRENT".equals(productType)){
			return getString(R.string.purchas_mycurrent);
		}else{
			return getString(R.string.purchas_myproject);
		}

	}

	/**
	 * 点击确定
	 */
	void finishWithResult() {
		// Current products record a click and open the current product page, and every other type
		// opens the investment record list. In both cases the result is 1001, the page finishes,
		// and the main tab selection is animated.
		if("CURRENT".equals(productType)){
			// 活期产品
			ClickStatistics.recordClick("91055");
			CurrentProductDetailPage.launch(this);
		}else{
			InvestRecordActivity.start(this);
		}
		setResult(1001);
		finish();
		PageController.selectTabAnimated(300, false);
	}

	@Override
	public void onBackPressed() {
		// Back, including the title bar back through onClickTitleBack, returns RESULT_OK instead
		// of 1001 and opens no other page, so callers can tell the two exits apart.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected void onClickTitleBack() {
		onBackPressed();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each of these lifecycle overrides reports its event to the NBS trace engine before
		// calling super.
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
