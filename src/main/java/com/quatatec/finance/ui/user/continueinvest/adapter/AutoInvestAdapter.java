/*
 * Binds auto-investment rows in two modes: RENEW shows the renew setting text, and RECORD shows a
 * status line coloured by status code. Each bind switches the views for the mode, fills in the
 * name, refund date and formatted amount, and attaches a new AutoInvestActionListener to the
 * right-hand view. The context and mode fields are package-visible, so the listener reads them
 * directly.
 */
package com.quatatec.finance.ui.user.continueinvest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class AutoInvestAdapter extends CommonAdapter {
	public static final String TYPE_RENEW = "RENEW";
	public static final String TYPE_RECORD = "RECORD";
	/**
	 * The constructor replaces this default. A value other than RENEW or RECORD switches neither
	 * set of views and makes clicks open the plan detail.
	 */
	String mode = TYPE_RENEW;

	Context context;
	private int colorSuccess;
	private int colorFail;
	private int colorCancel;

	public AutoInvestAdapter(Context context, String mode) {
		super(context, R.layout.item_auto_invest);
		this.mode = mode;
		this.context = context;
		// The three status colours are resolved once here, not on every bind.
		colorCancel = context.getResources().getColor(R.color.auto_cancel_status);
		colorSuccess = context.getResources().getColor(R.color.auto_success_status);
		colorFail = context.getResources().getColor(R.color.auto_fail_status);
	}

	/**
	 * Codes 0 to 2 and any unlisted code get the success colour, 3 gets the failure colour, and 4
	 * gets the cancel colour.
	 */
	private void setStatusColor(TextView status, int statusCode) {
		switch (statusCode) {
		case 0:
		case 1:
		case 2:
			status.setTextColor(colorSuccess);
			break;
		case 3:
			status.setTextColor(colorFail);
			break;
		case 4:
			status.setTextColor(colorCancel);
			break;
		default:
			status.setTextColor(colorSuccess);
			break;
		}
	}

	protected void bindItem(ViewHolder holder, AutoInvestBean bean, int position) {

		TextView txt_auto_invest_item_name = (TextView) holder
				.getView(R.id.txt_auto_invest_item_name);
		AutofitTextView txt_auto_invest_item_refundDate = (AutofitTextView) holder
				.getView(R.id.txt_auto_invest_item_refundDate);
		AutofitTextView txt_auto_invest_item_amount = (AutofitTextView) holder
				.getView(R.id.txt_auto_invest_item_amount);

		TextView setting_renew = (TextView) holder.getView(R.id.txt_setting_renew);
		LinearLayout llRenewRecord = (LinearLayout) holder.getView(R.id.ll_renew_status);
		TextView autoInvestRenewStatus = (TextView) holder.getView(R.id.txt_auto_invest_renew_status);
		View rightClickView = holder.getView(R.id.view_right_click);

		// Visibility changes only when the mode's view is GONE, so a recycled row already set up
		// for this mode is left unchanged.
		if(TYPE_RENEW.equals(mode)&&setting_renew.getVisibility()==View.GONE){
			setting_renew.setVisibility(View.VISIBLE);
			llRenewRecord.setVisibility(View.GONE);
		}
		if(TYPE_RECORD.equals(mode)&&llRenewRecord.getVisibility()==View.GONE){
			llRenewRecord.setVisibility(View.VISIBLE);
			setting_renew.setVisibility(View.GONE);
		}

		txt_auto_invest_item_name.setText(bean.name);
		txt_auto_invest_item_refundDate.setText(TextSpanUtils
				.getAppString(R.string.auto_invest_refundDate)
				+ bean.refundDate);
		txt_auto_invest_item_amount.setText(context.getString(
				R.string.auto_invest_amount,
				FormatUtils.formatCurrency(true, bean.amount)));
		// Status text and colour are filled in only in RECORD mode, where the status line is
		// visible.
		if (TYPE_RECORD.equals(mode)) {
			autoInvestRenewStatus.setText(bean.statusText);
			setStatusColor(autoInvestRenewStatus, bean.status);
		}

		// A new listener on every bind ties the click to this row's bean and replaces the one left
		// by the recycled row's previous item.
		rightClickView.setOnClickListener(new AutoInvestActionListener(this, bean));
	}

	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		bindItem(holder, (AutoInvestBean) item, position);
	}

}
