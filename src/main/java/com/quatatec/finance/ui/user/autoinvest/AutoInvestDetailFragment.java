/*
 * Shows one auto-invest plan. It renders name, rate range, amount, term, award, a cancel-or-view
 * button and a vertical progress list, and lets the user cancel the plan. DetailViewCallback
 * builds the views and calls loadArguments, which reads planId and leads to requestDetail. API
 * replies arrive as EventBus events handled on the main thread by processAutoInvestDetail and
 * processCancelAutoInvest. A cancel runs from the button through onViewClick, a confirm dialog and
 * CancelDialogListener to requestCancel. On success the page reloads and cancelled is set, which
 * the host activity returns as its result.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.model.AutoInvestDetailBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.api.invest.AutoInvestDetailEvent;
import com.quatatec.finance.core.event.api.invest.CancelAutoInvestEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class 自动定投详情
 */
public class AutoInvestDetailFragment extends BaseFragment {
	
	private static final String EXTRA_PLAN_ID = "EXTRA_PLAN_ID";
	/**
	 * These are the dialog's button ids; CancelDialogListener tests which == 1, the value of
	 * BUTTON_ID_1, so the two must stay in step.
	 */
	private static final int BUTTON_ID_1 = 1;
	private static final int BUTTON_ID_2 = 2;

	public static AutoInvestDetailFragment newInstance(long planId) {
		AutoInvestDetailFragment fragment = new AutoInvestDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_PLAN_ID, planId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected boolean isUseEventBus() {
		// True registers this fragment with EventBus so its two @Subscribe handlers receive the
		// API replies.
		return true;
	}

	/**
	 * Created during construction, so it already exists when the base class calls
	 * createBaseViewCallback.
	 */
	IBaseViewCallback viewCallback = new DetailViewCallback(this);
	
	LinearLayout productOperateLayout;// 操作部分
	TextView typeView;// 产品名称
	TextView cancelView;// 取消按钮
	TextView rateRangeView;// 收益率
	TextView amountView;// 投资额度
	TextView durationView;// 产品期限
	TextView awardView;// 累计奖励
	LinearLayout progressLayout;// 投资进度
	private long planId;// 计划id

	private AutoInvestDetailBean detail;
	LoadingHelper loadingHelper;

	/**
	 * Set only after a successful cancel and never cleared; the activity reads it through
	 * isCancelled.
	 */
	private boolean cancelled;// 是否取消了定投
	
	/**
	 * Blocks further cancel requests while one is in flight; the cancel reply handler clears it.
	 */
	private boolean cancelRequesting = false;
	
	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	/**
	 * Keeps detail in a field because updateCancelButton, renderProgress and onViewClick all read
	 * it. The award string goes through Html.fromHtml, so its resource may carry markup.
	 */
	private void bindDetail(AutoInvestDetailBean detail) {
		getBaseViewContainer().showContent();
		this.detail = detail;
		typeView.setText(getString(R.string.product_type, detail.name));
		rateRangeView.setText(TextSpanUtils.formatPercentRange(detail.minRate, detail.maxRate));
		String amount = getString(R.string.money_with_unit, StringUtils.formatTwoDecimals(detail.amount));
		amountView.setText(amount);
		durationView.setText(detail.term);
		String award = getString(R.string.continue_invest_award, StringUtils.formatTwoDecimals(detail.awardMoney));
		awardView.setText(Html.fromHtml(award));
		
		updateCancelButton();
		
		renderProgress();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processAutoInvestDetail(AutoInvestDetailEvent event) {
		// Ends a running pull refresh first, so the spinner stops whether or not the request
		// failed.
		if(getBaseViewContainer().isRefreshing()) {
			getBaseViewContainer().refresh();
		}
		// A non-empty message means the request failed; the error view then replaces the content
		// and nothing is bound.
		String message = CommonUtils.getFormattedText(getActivity(), event.state, event.result);
		if (!TextUtils.isEmpty(message)) {
			getBaseViewContainer().showError(message);
			return;
		}
		AutoInvestDetailBean detail = ((Response<AutoInvestDetailBean>)event.result).data;
		bindDetail(detail);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processCancelAutoInvest(CancelAutoInvestEvent event) {
		// Cleared before anything else so a failed cancel can be tried again; the loading dialog
		// shown by CancelDialogListener is closed here.
		cancelRequesting = false;
		loadingHelper.dismissDialog();
		
		if(getBaseViewContainer().isRefreshing()) {
			getBaseViewContainer().refresh();
		}
		String message = CommonUtils.getFormattedTextWithFlag(getActivity(), event.state, event.result, false);
		// Errors only show a toast, so the detail already on screen stays visible.
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.showToast(message);
			return;
		}
		ToastUtil.showToast(getString(R.string.cancel_auoinvest_success_tip));
		// 成功取消
		getBaseViewContainer().startPullRefresh(true);
		cancelled = true;
	}
	
	/**
	 * 加载参数
	 */
	final void loadArguments() {
		// Called from DetailViewCallback.onInit after the views are bound. With no arguments the
		// host finishes, and loadingHelper stays unset.
		Bundle arguments = getArguments();
		if (arguments == null) {
			// 没有设置参数，直接退出
			getActivity().finish();
		} else {
			loadingHelper = new LoadingHelper();
			planId = arguments.getLong(EXTRA_PLAN_ID);
			// State 0 makes onRefreshData show the full loading view before requesting.
			viewCallback.onRefreshData(0);
		}
	}

	/**
	 * 刷新进度
	 */
	private void renderProgress() {
		// Clears old rows so a refresh does not stack a second copy of the progress list.
		progressLayout.removeAllViews();
		ArrayList<AutoInvestDetailBean.State> states = detail.statusList;
		
		// A null status list simply leaves the progress area empty.
		for (int i = 0; states != null && i < states.size(); i++) {
			AutoInvestDetailBean.State state = states.get(i);
			View view = View.inflate(mActivity, R.layout.item_auto_invest_process_detail, null);
			View v_circle = view.findViewById(R.id.v_circle);
			View v_line = view.findViewById(R.id.v_line);
			TextView tv_status_name = (TextView)view.findViewById(R.id.tv_status_name);
			TextView tv_time = (TextView)view.findViewById(R.id.tv_time);
			tv_status_name.setText(state.statusText);
			tv_time.setText(state.time);
			if(state.active){
				ColorUtils.tintDrawable(v_circle.getBackground(), ColorStateList.valueOf(getResources().getColor(R.color.auto_invest_progress_green)));
				ColorUtils.tintDrawable(v_line.getBackground(), ColorStateList.valueOf(getResources().getColor(R.color.auto_invest_progress_green)));
				tv_status_name.setTextColor(getResources().getColor(R.color.auto_invest_progress_green));
				tv_time.setTextColor(getResources().getColor(R.color.ui_C));
			}else{
				ColorUtils.tintDrawable(v_circle.getBackground(), ColorStateList.valueOf(getResources().getColor(R.color.disable_color)));
				ColorUtils.tintDrawable(v_line.getBackground(), ColorStateList.valueOf(getResources().getColor(R.color.disable_color)));
				tv_status_name.setTextColor(getResources().getColor(R.color.disable_color));
				tv_time.setTextColor(getResources().getColor(R.color.disable_color));
			}
			
			// On the last step the connector line is hidden; INVISIBLE keeps its space, so rows
			// stay aligned. If that step is active and its status is 4 or 5, its circle and name
			// turn red over the green. For example, steps [submitted active, 5 active] end in a
			// red step.
			if(i == states.size() - 1){
				v_line.setVisibility(View.INVISIBLE);
				
				boolean failed = state.status == 4 || state.status == 5;// 投资失败或取消
				if(state.active && failed){
					ColorUtils.tintDrawable(v_circle.getBackground(), ColorStateList.valueOf(getResources().getColor(R.color.red)));
					tv_status_name.setTextColor(getResources().getColor(R.color.red));
				}
			}
			
			
			progressLayout.addView(view);
		}
	}

	/**
	 * 刷新取消按钮
	 */
	private void updateCancelButton() {
		// Resets the button to visible, enabled and the cancel text, since the same view is reused
		// on every refresh; each branch then changes only what differs. Statuses 1, 2 and any
		// unlisted value keep this default.
		cancelView.setVisibility(View.VISIBLE);
		cancelView.setEnabled(true);
		cancelView.setText(getString(R.string.cancel_continue_invest)); // 待审核  status 0

		if (detail.status == 0) {// 待审核
			cancelView.setText(getString(R.string.cancel_continue_invest));
		} else if (detail.status == 4) {// 投资失败
			cancelView.setVisibility(View.INVISIBLE);
			cancelView.setEnabled(false);
		} else if (detail.status == 5) {// 已取消
			cancelView.setText(getString(R.string.have_cancel));
			cancelView.setEnabled(false);
		} else if (detail.status == 3) {// 定投中
			cancelView.setText(getString(R.string.go_to_see));
		}
	}
	
	/**
	 * 请求取消定投
	 */
	final void requestCancel(){
		// Only one cancel request is sent at a time; taps before the reply are ignored.
		if(!cancelRequesting){
			cancelRequesting = true;
			ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(new CancelAutoInvestEvent());
			AutoInvestApi.cancelAutoInvestPlan(planId, dispatcher);
		}
	}
	
	/**
	 * 请求定投详情
	 */
	final void requestDetail(){
		// Each request gets a new dispatcher that posts an AutoInvestDetailEvent for
		// processAutoInvestDetail to handle.
		ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(new AutoInvestDetailEvent());
		AutoInvestApi.queryAutoInvestDetail(planId, dispatcher);
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel_continu:
			// Statuses 0, 1, 2 and 4 offer cancelling through a confirm dialog, and 3 opens the
			// invest record page. 5 or any other value does nothing.
			boolean cancel = detail.status == 0 || detail.status == 1 || detail.status == 4 || detail.status == 2;
			if (cancel) { // 如果要取消自动定投
				ClickStatistics.recordClick("70039");
				
				DialogHelper.Builder builder = new DialogHelper.Builder().setCancelable(true).setAutoDismiss(true).setAutoDismiss(true);
				builder.setMsg(getString(R.string.cancel_continu_invest_tip)).setBtnId1(BUTTON_ID_1).setBtnId2(BUTTON_ID_2);
				builder.setBtn1(getString(R.string.insist_cancel)).setBtn2(getString(R.string.look_again));
				builder.setOnClickListener(cancelListener);
				
				DialogHelper.showDialog(mActivity, builder);
			} else if (detail.status == 3) {
				ClickStatistics.recordClick("70040");
				// 立即查看，打开投资记录页面
				InvestRecordActivity.start(getActivity());
			}
			break;
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Built during construction; it calls back into this fragment when the dialog's first button
	 * is pressed.
	 */
	private DialogInterface.OnClickListener cancelListener = new CancelDialogListener(this);
}
