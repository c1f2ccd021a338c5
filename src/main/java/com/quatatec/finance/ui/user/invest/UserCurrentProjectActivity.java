/*
 * Shows the detail of the user's holding in one current product. The product is identified by id,
 * type and name passed as intent extras. loadProjectDetail requests the detail through InvestApi
 * with a ProjectDetailCallback, and bindProjectInfo fills the labels and sets the invest button
 * state from the response. Buttons open earnings history, the record list, withdraw and invest
 * screens. A successful withdraw or invest result updates the shown total at once and then reloads
 * the detail without the loading dialog.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.CurrentProjectInvestActivity;
import com.quatatec.finance.ui.pay.CurrentProjectWithdrawActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.LoadingDialog;

public class UserCurrentProjectActivity extends XNBaseActivity {
	private static final String TAG = UserCurrentProjectActivity.class.getSimpleName();
	
	Handler handler;
	
	private String productId;
	private String productType;
	
	String productName;
	
	@BindView(R.id.tv_current_project_total_amount)
	TextView mTvProjectTotalAmount;// 计划总金额
	@BindView(R.id.tv_earnings)
	TextView mTvEarnings;// 昨日收益
	@BindView(R.id.tv_totalarnings)
	TextView mTvTotalarnings;// 累计收益
	
	// 活期产品
	@BindView(R.id.tv_earnings_per_unit)
	TextView mTvEarningsPerUnit; 
	@BindView(R.id.tv_annual_rate)
	TextView mTvAnnualRate; 
	@BindView(R.id.tv_earnings_type)
	TextView mTvEarningsType; 
	@BindView(R.id.tv_withdraw_fee)
	TextView mTvWithdrawFee; 
	@BindView(R.id.tv_earnings_start_date)
	TextView mTvEarningsStartDate; 
	@BindView(R.id.tv_min_earnings_amount)
	TextView mTvMinEarningsAmount; 
	@BindView(R.id.tv_min_invest_amount)
	TextView mTvMinInvestAmount; 
	@BindView(R.id.btn_invest)
	Button mBtnInvestSubmit; 
	
	/**
	 * Request codes checked in onActivityResult; only these two trigger a refresh.
	 */
	private static final int REQUEST_WITHDRAW = 100; // 取回
	private static final int REQUEST_INVEST = 101; // 追加投入
	
	private static final int RESULT_NONE = 0;
	private UserCurrentProjectDetailInfo projectInfo;// 详情数据
	
	/**
	 * Copied from the last bound detail and passed to the earnings history screen.
	 */
	private double totalEarnings;

	private LoadingDialog loadingDialog;
	
	public static void start(Context context, String productId, String productType, String productName) {
		Intent intent = new Intent(context, UserCurrentProjectActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("productType", productType);
		intent.putExtra("productName", productName);
		context.startActivity(intent);
	}
	
	/**
	 * Extras are read before super.onCreate, so the ids are already set when base-class setup
	 * runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		productType = intent.getStringExtra("productType");
		productId = intent.getStringExtra("productId");
		productName = intent.getStringExtra("productName");
		super.onCreate(savedInstanceState);
	}
	
	IBaseViewCallback viewCallback = new ProjectViewCallback(this);
	
	@Override
	public IBaseViewCallback createViewCallback() {
		return viewCallback;
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	/**
	 * Created lazily on first use and then reused, so repeated loads share one dialog.
	 */
	LoadingDialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, getString(R.string.xn_loading));
		}
		return loadingDialog;
	}
	
	/**
	 * Does nothing once the activity is finishing. A refresh after a result passes false, so no
	 * dialog is shown.
	 */
	void loadProjectDetail(boolean showLoading) {
		if (!isFinishing()) {
			if (showLoading) getLoadingDialog().show();
			InvestApi.fetchUserCurrentProjectDetail(productType, productId, new ProjectDetailCallback(this));
		}
	}
	
	/**
	 * The argument must be a UserCurrentProjectDetailInfo or the cast throws. productId is
	 * replaced by the id in the response, and later navigation uses that id.
	 */
	void bindProjectInfo(Object object) {
		UserCurrentProjectDetailInfo info = (UserCurrentProjectDetailInfo) object;
		productId = info.productId;
		projectInfo = info;
		mTvProjectTotalAmount.setText(getString(R.string.per_unit_value, FormatUtils.formatCurrency(true, info.totalInvestAmount)));
		mTvEarnings.setText(getString(R.string.per_unit_value, FormatUtils.formatCurrency(true, info.yesterdayEarnings)));
		mTvTotalarnings.setText(getString(R.string.per_unit_value, FormatUtils.formatCurrency(true, info.totalEarnings)));
		totalEarnings = info.totalEarnings;
		
		mTvAnnualRate.setText(Html.fromHtml(getString(R.string.current_tv_annual_rate_value, FormatUtils.formatShortDecimal(info.annualRate) + "")));
		
		mTvEarningsPerUnit.setText(Html.fromHtml(getString(R.string.current_tv_earnings_per_unit_value, FormatUtils.formatShortDecimal(info.earningsPerUnit) + "")));
		// The (int) cast drops the fraction, so a minimum of 100.9 shows as 100.
		mTvMinInvestAmount.setText(Html.fromHtml(getString(R.string.current_invest_tv_min_invest, (int) info.minInvestAmount + "")));
		mTvEarningsStartDate.setText(Html.fromHtml(getString(R.string.current_invest_tv_earnings_start_date, info.earningsStartDate + "")));
		mTvEarningsType.setText(Html.fromHtml(getString(R.string.current_invest_tv_earnings_type, info.earningsType)));
		mTvWithdrawFee.setText(Html.fromHtml(getString(R.string.current_invest_tv_withdraw_fee, info.withdrawFee)));
		mTvMinEarningsAmount.setText(Html.fromHtml(getString(R.string.current_invest_min_earnings_amount_tip, (int) info.minEarningsAmount + "")));
		
		// The product limit is checked before the personal limit. For example, maxInvestAmount
		// 1000 with ableBuyAmount 0 disables the button with the personal-limit text.
		if (info.maxInvestAmount <= 0) {
			mBtnInvestSubmit.setText(getString(R.string.full_tatus));
			mBtnInvestSubmit.setEnabled(false);
		} else {
			if (info.ableBuyAmount <= 0) {
				mBtnInvestSubmit.setText("个人已满额");
				mBtnInvestSubmit.setEnabled(false);
			} else {
				mBtnInvestSubmit.setText(getString(R.string.invest_buy));
				mBtnInvestSubmit.setEnabled(true);
			}
		}
	}
	
	@OnClick(R.id.earnings_linear)
	void onClickEarningsLinear() {
		// RESULT_NONE (0) is the list type UserCurrentEarningHistoryFragment.TYPE_EARNINGS.
		UserCurrentEarningHistoryActivity.startWithProduct(this, totalEarnings, productId, productType, RESULT_NONE);
	}
	
	@OnClick(R.id.totalearnings_linear)
	void onClickTotalEarningsLinear() {
		UserCurrentEarningHistoryActivity.startWithProduct(this, totalEarnings, productId, productType, RESULT_NONE);
	}
	
	/**
	 * 点击记录的listener
	 */
	@OnClick(R.id.titlebar_tv_right)
	public void onClickRightButton() {
		// The last argument is used as the request code for startActivityForResult;
		// onActivityResult here does not check it.
		UserCurrentProjectRecordActivity.start(this, productId, productType, productName, 2);
	}
	
	@OnClick(R.id.btn_widthdraw)
	void onClickWidthdraw(View view) {
		// Passes the last bound detail, which is null if no detail has been bound yet.
		Logger.e(TAG, "onClickWidthdraw");
		// 取回
		CurrentProjectWithdrawActivity.start(this, projectInfo, productId, productType, productName, REQUEST_WITHDRAW);
	}
	
	@OnClick(R.id.btn_invest)
	void onClickInvest(View view) {
		Logger.e(TAG, "onClickInvest");
		// 追加
		CurrentProjectInvestActivity.start(this, false, projectInfo, productId, productType, productName, REQUEST_INVEST);
	}
	
	protected boolean isHomeAsUpEnabled() {
		return true;
	}
	
	/**
	 * Reacts only to RESULT_OK for the two request codes and reads submitAmount, which defaults to
	 * 0.0. The local total is updated only if a detail was already bound. The full reload then
	 * rebinds every label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_WITHDRAW || requestCode == REQUEST_INVEST) {
			// success result code
			if (resultCode == RESULT_OK) {
				Logger.e(TAG, "onActivityResult 提取或购买成功，刷新数据");

				double submitAmount = data.getDoubleExtra("submitAmount", 0.0);
				if (projectInfo != null) {
					// 更新本地的投入金额
					projectInfo.totalInvestAmount += submitAmount;
					mTvProjectTotalAmount.setText(FormatUtils.formatCurrency(true, projectInfo.totalInvestAmount));
				}
				loadProjectDetail(false);
			}
		}
	}
}
