/*
 * Shows the registration result screen that leads into bank card auth. On init it broadcasts a
 * local self-refresh intent. It then loads an image from the URL extra into the icon, and fills
 * the description from the HTML tip extra and the continue label from the button-name extra.
 * RegisterResultBankControlViewCallback calls bindViews before initContent. The continue button
 * opens bank card auth and closes the screen, the right title text closes it, and back sets
 * RESULT_CANCELED.
 */
package com.quatatec.finance.ui.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.pay.auth.BankCardAuthActivity;
import com.quatatec.finance.widget.CommonButton;

@NBSInstrumented
public class RegisterResultBankControlActivity extends BaseActivity
		implements View.OnClickListener, TraceFieldInterface {
	/**
	 * Same extra keys as RegisterResultActivity, written by start and read in initContent.
	 */
	private static final String MESSAGE_TIP_KEY = "messageTip";
	private static final String BUTTON_NAME_KEY = "button_name";
	
	CommonButton continueButton;
	ImageView iconView;
	TextView descView;
	public NBSTraceUnit traceUnit;
	
	private String url;
	IBaseViewCallback viewCallback = new RegisterResultBankControlViewCallback(this);
	/**
	 * Built in initContent just before the image request that uses it.
	 */
	private DisplayImageOptions displayOptions;

	/**
	 * Here the url extra is an image address for the icon, not a web page.
	 */
	public static void start(Context context, String buttonName, String messageTip, String url) {
		Intent intent = new Intent(context, RegisterResultBankControlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra(BUTTON_NAME_KEY, buttonName);
		intent.putExtra(MESSAGE_TIP_KEY, messageTip);
		context.startActivity(intent);
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	/**
	 * Uses the same click id and RESULT_CANCELED as the system back key below.
	 */
	@Override
	protected void onClickTitleBack() {
		ClickStatistics.recordClick("80012");
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		ClickStatistics.recordClick("80012");
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	/**
	 * Must run before initContent so the icon, description and continue button exist when they are
	 * filled.
	 */
	final void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.register_result_bank_control_img);
        descView = (TextView) view.findViewById(R.id.register_result_bank_control_desc);
        continueButton = (CommonButton) view.findViewById(R.id.register_result_bank_control_continue_btn);
        continueButton.setOnClickListener(new BankControlContinueListener(this));
	}

	/**
	 * The default register image shows while loading, for an empty URI and on failure; loaded
	 * images are cached in memory and on disk.
	 */
	private void buildDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.register_default_img)
				.showImageForEmptyUri(R.drawable.register_default_img)
				.showImageOnFail(R.drawable.register_default_img)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	final void initContent() {
		// Sent on every initContent, before the intent check, so it goes out even when the screen
		// then closes for a missing intent.
		Intent bankAuthIntent = new Intent("com.quatatec.finance.back.self.refresh");
		LocalBroadcastManager.getInstance(mActivity.getApplicationContext())
		.sendBroadcast(bankAuthIntent);
		
		// The left title text is routed to onClick, though the view callback has already hidden
		// it.
		getBaseViewContainer().getLeftTextView().setOnClickListener(this);
		if (getIntent() == null) {
			finish();
			return;
		}
		
        this.url = getIntent().getStringExtra("url");
        buildDisplayOptions();
        // A null or empty url leaves the default image, through showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(url, iconView, displayOptions);
        
		String messageTipString = getIntent().getStringExtra(MESSAGE_TIP_KEY);
		// An absent or empty tip hides the description view.
		if (!TextUtils.isEmpty(messageTipString)) {
			descView.setText(Html.fromHtml(messageTipString));
		} else {
			descView.setVisibility(View.GONE);
		}
		
		String continueButtonName = getIntent().getStringExtra(BUTTON_NAME_KEY);
		// An absent or empty name keeps the label set in the layout.
		if (!TextUtils.isEmpty(continueButtonName)) {
			continueButton.setText(continueButtonName);
		}
		
		if (TextUtils.isEmpty(this.url)) {
			
		}
	}

	
	/**
	 * 打开银行存管流程
	 */
	public void openBankCardAuth() {
		// Reached from BankControlContinueListener; passes "XN" to BankCardAuthActivity.start and
		// finishes this screen.
		BankCardAuthActivity.start(mActivity, "XN");
		finish();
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

	/**
	 * Only titlebar_tv_left is handled, as a title back.
	 */
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (view.getId() == R.id.titlebar_tv_left) {
			onClickTitleBack();
		}
		NBSEventTraceEngine.onClickEventExit();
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
}
