/*
 * List adapter that turns forecast items into rows showing name, formatted borrow amount, term,
 * rate and notice time. The item list starts as null, which counts as zero rows. setItems swaps in
 * the caller's list by reference, while addItems appends to the current list and creates one first
 * if none exists. getView reuses recycled rows through a holder kept in each row's tag.
 */
package com.quatatec.finance.ui.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProjectForest;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectForestAdapter extends BaseAdapter {

	private List<ProjectForest.ProjectForestItem> items;
	private LayoutInflater inflater;

	public ProjectForestAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<ProjectForest.ProjectForestItem> items) {
		// Keeps the caller's list object itself, so later changes to that list appear after the
		// next notifyDataSetChanged.
		this.items = items;
	}

	public void addItems(List<ProjectForest.ProjectForestItem> items) {
		if (this.items == null) {
			this.items = new ArrayList<ProjectForest.ProjectForestItem>();
		}

		// After setItems, this appends into the list the caller passed in, so that list grows as
		// well.
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before any data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this expects items to be non-null and the position to be below
		// getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 viewHolder;
		// A null convertView means no recycled row is available: a row is inflated, its five text
		// views are looked up once, and they are stored in the tag. A recycled row reuses that
		// holder, which skips the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder2();
			// Inflated without a parent, so the row root's XML layout params are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.item_project_forest, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.item_money);

			viewHolder.termView = (TextView) convertView.findViewById(R.id.item_term);
			viewHolder.rateView = (TextView) convertView.findViewById(R.id.item_rate);
			viewHolder.publicTimeView = (TextView) convertView.findViewById(R.id.item_public_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}

		// Every holder field is overwritten for each position, so a recycled row shows none of its
		// earlier item's text.
		ProjectForest.ProjectForestItem item = items.get(position);
		viewHolder.nameView.setText(item.name);
		viewHolder.moneyView.setText(FormatUtils.formatCurrency(true, item.borrowAmount));
		viewHolder.termView.setText(item.deadline);
		viewHolder.rateView.setText(item.annualRate);
		viewHolder.publicTimeView.setText(item.noticeTimeText);

		return convertView;
	}

	/**
	 * Holds one row's five text views, cached in the row's tag so rebinding skips findViewById.
	 */
	static class ViewHolder2 {
		public TextView nameView;
		public TextView moneyView;
		public TextView termView;
		public TextView rateView;
		public TextView publicTimeView;
	}

}
