/*
 * Shows a user's flexible-product holdings, one row per item, and routes taps on the row and its
 * withdraw button. bind fills the name, the rate with an optional additional rate, and the
 * invested and pending amounts. It uses item.status to choose between a status label and a
 * withdraw button. Row taps open the item's detail page through ProductDetailClickListener.
 * Withdraw taps go through InvestClickListener, which uses the productType and sourceTag given at
 * construction to pick one of two withdraw screens.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarnwayProductBean.EarnwayProductItem;
import com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity;
import com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity2;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * 活期产品列表的Adapter
 * 
 */
public class EarnProductAdapter extends CommonAdapter<EarnwayProductItem> {

	/**
	 * Kept because one withdraw screen is started from the fragment itself. Its activity must
	 * already be attached at construction, since super uses it as the context.
	 */
	private Fragment fragment;
	private String productType;
	private String sourceTag;

	public EarnProductAdapter(Fragment fragment, String productType,String sourceTag) {
		super(fragment.getActivity(), R.layout.item_flexible_invest);
		this.fragment = fragment;
		this.productType = productType;
		this.sourceTag = sourceTag;
	}

	protected void bind(ViewHolder holder, final EarnwayProductItem item, int position) {

		TextView tvProductName = holder.getView(R.id.tv_product_name);
		TextView tvstatus = holder.getView(R.id.tv_with_draw_day);
		Button btWithDraw = holder.getView(R.id.btn_widthdraw);
		TextView tvRate = holder.getView(R.id.tv_rate);
		TextView tvAmount = holder.getView(R.id.tv_buymoney);
		TextView tvCollectAmount = holder.getView(R.id.tv_wait_receive_money);

		tvProductName.setText(item.name);
		// Statuses 1, 2 and 4 show the server's status text and hide withdraw, while 3 shows only
		// the withdraw button. Any other value leaves both views as the recycled row last had
		// them.
		switch (item.status) {
        case 1:
        case 2:
        case 4:
			tvstatus.setVisibility(View.VISIBLE);
			btWithDraw.setVisibility(View.GONE);
			tvstatus.setText(item.statusText);
			break;
        case 3:
			// 可提现
			tvstatus.setVisibility(View.GONE);
			btWithDraw.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		String additionRate = "";
		// Only a nonzero additional rate builds a "+…%" suffix; otherwise the template's second
		// argument is an empty string.
		if (item.additionalRate != 0) {
			additionRate = "+" + StringUtils.formatTwoDecimals(item.additionalRate) + "%";
		}

		// The resolved template is parsed with Html.fromHtml, so it may carry markup that styles
		// the base and additional rates differently.
		tvRate.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate,
				StringUtils.formatTwoDecimals(item.rate) + "%", additionRate)));

		tvAmount.setText(StringUtils.formatTwoDecimals(item.investAmount));
		tvCollectAmount.setText(StringUtils.formatTwoDecimals(item.collectAmount));

		// New listeners are created on every bind so a recycled row always acts on the item it
		// currently shows.
		holder.getView(R.id.material_linear).setOnClickListener(
		new ProductDetailClickListener(EarnProductAdapter.this,item));
        
		// 提现按钮
		btWithDraw.setOnClickListener(new InvestClickListener(item));
	}

	@NBSInstrumented
	private class InvestClickListener implements View.OnClickListener {
		private EarnwayProductItem mItem;

		public InvestClickListener(EarnwayProductItem item) {
			mItem = item;
		}

		@Override
		public void onClick(View v) {
			// The NBSEventTraceEngine enter and exit calls bracket the handling so the tracing
			// agent records this click.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The comparison ignores case. Only "MMN" opens MonthlyWithdrawActivity2, passing the
			// invest id; every other type passes the whole item and the fragment to
			// MonthlyWithdrawActivity.
			if("MMN".equalsIgnoreCase(productType)){
				MonthlyWithdrawActivity2.start(fragment.getActivity(), mItem.investId, sourceTag, 1);
			}else{
    			MonthlyWithdrawActivity.start(fragment, mItem,sourceTag, 1);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	@Override
	protected void convert(ViewHolder holder, EarnwayProductItem item, int position) {
		bind(holder, item, position);

	}

}
