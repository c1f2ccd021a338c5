/*
 * Lists fixed-term investments on a plain BaseAdapter and recycles rows through a holder stored in
 * each row view's tag. getView binds the name, status, holding and expected earnings, then uses
 * item.status and hasExpire to decide which date views show. productType decides how the two date
 * lines are filled: COMMON and each non-AXN type switch on refundType through their own helper,
 * while AXN writes the expiry day and days left directly. The item list is null until addItems or
 * setItems runs, and getCount reports 0 in that state.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FixedInvestBean.FixedInvestItem;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonButton;

import java.util.ArrayList;
import java.util.List;

public class FixedInvestAdapter extends BaseAdapter {
	private String tag = "UserFixedInvestAdapter";
	Context context;
	/**
	 * Null until first filled. setItems keeps the caller's list reference, so a later addItems
	 * appends into that same list object.
	 */
	private List<FixedInvestItem> items;
	private String productType;

	public FixedInvestAdapter(Context context, String productType) {
		super();
		this.context = context;
		this.productType = productType;
	}

	/**
	 * Does no bounds or null check: items must be set and position must lie from 0 to getCount() -
	 * 1.
	 */
	public FixedInvestItem getItemAt(int position) {
		return this.items.get(position);
	}

	/**
	 * Creates the list on first use. It does not notify observers, so the list view updates only
	 * after notifyDataSetChanged.
	 */
	public void addItems(List<FixedInvestItem> itemsAdded) {
		if (this.items == null) {
			this.items = new ArrayList<FixedInvestItem>();
		}

		this.items.addAll(itemsAdded);
	}

	public void setItems(List<FixedInvestItem> items) {
		this.items = items;
	}

	private static final class FixedInvestHolder {
		public TextView productName;
		public TextView statusName;
		public TextView holdingAmount;
		public TextView expectEarn;
		public TextView refundType;
		public me.grantland.widget.AutofitTextView dueDate;
		public me.grantland.widget.AutofitTextView leftDay;
		public LinearLayout moreLayout;
		public View gapDivider;
		public View root;
		public CommonButton transferButton;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FixedInvestItem item = getItemAt(position);
		FixedInvestHolder holder;
		// Views are looked up and the size listener attached only for a freshly inflated row.
		// Recycled rows reuse the holder from the tag, so each row view gets exactly one listener.
		if (convertView == null) {
     		convertView = View.inflate(context, R.layout.item_fixed_invest, null);
			holder = new FixedInvestHolder();

			holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.statusName = (TextView) convertView.findViewById(R.id.tv_status_name);
			holder.holdingAmount = (TextView) convertView.findViewById(R.id.tv_hold_orig);
			holder.expectEarn = (TextView) convertView.findViewById(R.id.tv_expect_earn);

			holder.refundType = (TextView) convertView.findViewById(R.id.tv_refund_type);
			holder.dueDate = (me.grantland.widget.AutofitTextView) convertView.findViewById(R.id.tv_due_date);
			holder.leftDay = (me.grantland.widget.AutofitTextView) convertView.findViewById(R.id.tv_left_day);
			holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
			holder.gapDivider = convertView.findViewById(R.id.view_gap_divider);
			holder.transferButton = (CommonButton) convertView.findViewById(R.id.transfer_button);
			holder.root = convertView;
			convertView.setTag(holder);

			// One listener instance is shared by both views so it can track their common minimum
			// size.
			AutofitTextSizeListener autofitTextSizeListener = new AutofitTextSizeListener(holder.dueDate,
					holder.leftDay);
			holder.dueDate.getAutofitHelper().addOnTextSizeChangeListener(autofitTextSizeListener);
			holder.leftDay.getAutofitHelper().addOnTextSizeChangeListener(autofitTextSizeListener);

		} else {
			holder = (FixedInvestHolder) convertView.getTag();
		}

		holder.productName.setText(item.name);
		holder.statusName.setText(item.statusText);

		holder.holdingAmount.setText(StringUtils.formatTwoDecimals(item.holdingMoney));
		holder.expectEarn.setText(StringUtils.formatTwoDecimals(item.expectEarning));
		holder.refundType.setText(item.refundTypeText);

		// 顶部绑定共用
		if (item.status == 0) {
			holder.dueDate.setVisibility(View.GONE);
			holder.leftDay.setVisibility(View.GONE);
			holder.moreLayout.setVisibility(View.GONE);
			holder.gapDivider.setVisibility(View.GONE);
			holder.transferButton.setVisibility(View.GONE);
		} else {
			holder.dueDate.setVisibility(View.VISIBLE);
			// hasExpire decides whether the days-left line shows; when it does, the transfer
			// button is hidden.
			if (!item.hasExpire) {
				holder.leftDay.setVisibility(View.GONE);
			} else {
				holder.leftDay.setVisibility(View.VISIBLE);
				holder.transferButton.setVisibility(View.GONE);
			}
			holder.moreLayout.setVisibility(View.GONE);
			holder.gapDivider.setVisibility(View.VISIBLE);

			// AXN sets the expiry day as plain text rather than through the due_date template.
			// Types other than COMMON and AXN go to bindRefundByType.
			if ("COMMON".equals(productType)) {
				bindCommonRefund(item, holder);
			} else if ("AXN".equals(productType)) {
				// 按天付息
				holder.dueDate.setText(item.expiredDay);

				holder.leftDay.setText(Html.fromHtml(context.getString(R.string.left_days, "" + item.leftDay)));
			} else {
				bindRefundByType(item, holder);
			}

		}
		holder.root.findViewById(R.id.material_linear).setOnClickListener(new FixedInvestClickListener(context,item));

		return convertView;
	}

	/**
	 * 根据还款类型绑定
	 */
	private void bindRefundByType(FixedInvestItem item, FixedInvestHolder holder) {
		// Refund type 0 shows the due date and days left. Types 1 to 3 show the next refund date
		// and the refund amount. Other values leave both texts as the recycled row had them.
		switch (item.refundType) {
        case 0:
			// 到期返息
			holder.dueDate.setText(Html.fromHtml(context.getString(R.string.due_date, item.expiredDay)));
			holder.leftDay.setText(Html.fromHtml(context.getString(R.string.left_days, "" + item.leftDay)));
			break;
        case 1:
        case 2:
        case 3:
			// 按月付息
			// 按季付息
			// 每年付息
			holder.dueDate.setText(Html.fromHtml(context.getString(R.string.next_refund_date, item.nextRefundTime)));
			holder.leftDay.setText(Html.fromHtml(context.getString(R.string.refund_amount, "" + item.refundAmount)));
			break;
		default:
			break;
		}
	}

	/**
	 * COMMON类型产品根据还款类型绑定
	 */
	private void bindCommonRefund(FixedInvestItem item, FixedInvestHolder holder) {
		// Here the periodic cases are 3 and 6 rather than 1 to 3. So for COMMON products, refund
		// types 1 and 2 set no date text.
		switch (item.refundType) {
        case 0:
			// 到期还本付息
			holder.dueDate.setText(Html.fromHtml(context.getString(R.string.due_date, item.expiredDay)));
			holder.leftDay.setText(Html.fromHtml(context.getString(R.string.left_days, "" + item.leftDay)));
			break;
        case 3:
        case 6:
			// 季盈余
			// 年盈余
			holder.dueDate.setText(Html.fromHtml(context.getString(R.string.next_refund_date, item.nextRefundTime)));
			holder.leftDay.setText(Html.fromHtml(context.getString(R.string.refund_amount, "" + item.refundAmount)));
			break;
		default:
			break;
		}
	}

	/**
	 * 让两个视图始终使用相同的（最小的）字号
	 */
	private class AutofitTextSizeListener implements me.grantland.widget.AutofitHelper.OnTextSizeChangeListener {
		/**
		 * Smallest size reported so far; 0 means nothing has been recorded yet.
		 */
		float textSize;
		private me.grantland.widget.AutofitTextView titleView;
		private me.grantland.widget.AutofitTextView subView;

		public AutofitTextSizeListener(me.grantland.widget.AutofitTextView titleView, me.grantland.widget.AutofitTextView subView) {
			this.titleView = titleView;
			this.subView = subView;
		}

		@Override
		public void onTextSizeChange(float textSize, float oldTextSize) {

			// The first report seeds the minimum and later reports can only lower it. For example,
			// sizes 14, then 12, then 13 leave 12, which is applied to both views.
			if (this.textSize == 0) {
				this.textSize = textSize;
			}

			this.textSize = Math.min(this.textSize, textSize);

			// Skips applying a size only while the stored minimum is still 0.
			if (this.textSize != 0) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
				subView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			}

		}
	}
}
