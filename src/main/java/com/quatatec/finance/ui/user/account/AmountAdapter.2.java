/*
 * List adapter for account amount entries. Each row shows a colored square, a name and a value,
 * then one child row per sub-item, plus a remark row when that sub-item has remarks. Sub-items
 * with popup text get a question icon whose PopupClickListener calls back into showInfoDialog.
 * Rows with a url show a detail icon and become clickable through AmountItemClickListener.
 */
package com.quatatec.finance.ui.user.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmountAdapter extends CommonAdapter<UserAmountInfoItem> {

	/**
	 * Dialogs are keyed by popup title. A repeated title shows the cached dialog again, so a later
	 * item with the same title but different content still shows the first content.
	 */
	private Map<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public AmountAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	/**
	 * Inflates one child row from the sub-item's name and value and appends it at full width to
	 * the given layout.
	 */
	private void addSubItemView(UserAmountInfoItem userSubItem,
			LinearLayout layout) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_account_amount_adapter_son_item, null);
		view.setVisibility(View.VISIBLE);
		TextView textView = (TextView) view
				.findViewById(R.id.amount_son_item_title);
		textView.setText(userSubItem.name);
		textView = (TextView) view.findViewById(R.id.amount_son_item_num);
		textView.setText(userSubItem.value);
		View questionView = view
				.findViewById(R.id.account_item_question_icon);
		// Both popup fields must be non-empty. INVISIBLE, unlike GONE, keeps the icon's space in
		// the row.
		if (!TextUtils.isEmpty(userSubItem.popupTitle)
				&& !TextUtils.isEmpty(userSubItem.popupContent)) {
			questionView.setVisibility(View.VISIBLE);
			questionView.setOnClickListener(new PopupClickListener(this, userSubItem));
		} else {
			questionView.setVisibility(View.INVISIBLE);
		}
		layout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Reuses the child-row layout to show only the sub-item's remarks in the value slot, hiding
	 * the title and keeping the icon's space.
	 */
	private void addRemarkView(UserAmountInfoItem userSubItem,
			LinearLayout layout) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_account_amount_adapter_son_item, null);
		view.findViewById(R.id.amount_son_item_title).setVisibility(View.GONE);
		view.findViewById(R.id.account_item_question_icon).setVisibility(
				View.INVISIBLE);
		TextView textView = (TextView) view
				.findViewById(R.id.amount_son_item_num);
		textView.setText(userSubItem.remarks);
		layout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	protected void bindItem(ViewHolder holder, UserAmountInfoItem item,
			int position) {
		LinearLayout layout = (LinearLayout) holder
				.getView(R.id.account_amount_item);
		ImageView imageView = (ImageView) holder
				.getView(R.id.amount_item_square);
		TextView textView = (TextView) holder.getView(R.id.amount_item_title);
		TextView amountTextView = (TextView) holder
				.getView(R.id.amount_item_num);
		ImageView detailView = (ImageView) holder
				.getView(R.id.amount_item_detail);
		LinearLayout listLayout = (LinearLayout) holder
				.getView(R.id.account_amount_item_layouts);
		if (item != null) {
			// Color.parseColor throws IllegalArgumentException for an unrecognized color string.
			ColorUtils.setColor(imageView, Color.parseColor(item.color));
			textView.setText(item.name);
			amountTextView.setText(item.value);
			amountTextView.setVisibility(View.VISIBLE);
			// Clears child rows left in a recycled view before this item's sub-items are added;
			// without it they would pile up.
			listLayout.removeAllViews();
			if (item.subItems != null && item.subItems.size() > 0) {
				// 复用的视图可能已被隐藏
				listLayout.setVisibility(View.VISIBLE);
				for (UserAmountInfoItem userSubItem : item.subItems) {
					addSubItemView(userSubItem, listLayout);
					if (!TextUtils.isEmpty(userSubItem.remarks)) {
						addRemarkView(userSubItem, listLayout);
					}
				}
			} else {
				listLayout.setVisibility(View.GONE);
			}
			// Disabling the row when there is no url keeps any click listener left from a recycled
			// row from firing.
			if (!TextUtils.isEmpty(item.url)) {
				detailView.setVisibility(View.VISIBLE);
				layout.setOnClickListener(new AmountItemClickListener(this,
						item));
				layout.setEnabled(true);
			} else {
				detailView.setVisibility(View.INVISIBLE);
				layout.setEnabled(false);
			}

		}
	}

	/**
	 * On first use of a title, builds a cancelable dialog with one sure button and auto-dismiss
	 * off, lets DialogDismissListener handle the button, and stores the dialog. Later calls with
	 * the same title just show the stored dialog and ignore the new content.
	 */
	public void showInfoDialog(String title, String content) {
		Dialog dialog = dialogs.get(title);
		if (dialog == null) {
			dialog = new DialogHelper.Builder().setBtn1(
					mContext.getString(R.string.common_sure)).setBtnId1(
					R.string.common_sure).setAutoDismiss(false).setCancelable(
					true).setMsg(content).setTitle(title)
					.setOnClickListener(new DialogDismissListener(this))
					.show(mContext);
			dialogs.put(title, dialog);
		} else {
			dialog.show();
		}

	}

	@Override
	protected void convert(ViewHolder holder, UserAmountInfoItem item, int position) {
		bindItem(holder, item, position);
	}

	@Override
	public void setDataList(List<UserAmountInfoItem> datas) {
		super.setDataList(datas);
		this.notifyDataSetChanged();
	}
}
