/*
 * ListView adapter for project forecast rows. Each row shows name, formatted amount, term, rate
 * and notice time from one ProjectForestItem. setItems replaces the list and addItems extends it,
 * and the caller must call notifyDataSetChanged afterwards. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.quatatec.finance.ui.discover.projectforest;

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
    /**
     * Stays null until setItems or addItems; getCount reports 0 for null, so the list can be
     * attached before any data arrives.
     */
    private List<ProjectForest.ProjectForestItem> items;
    private LayoutInflater inflater;


    public ProjectForestAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<ProjectForest.ProjectForestItem> items) {
        // Stores the caller's list itself, so later addItems calls add into that same list.
        this.items = items;
    }

    public void addItems(List<ProjectForest.ProjectForestItem> items) {
        if(this.items==null){
            // Creates the list on first use; a null argument to addAll throws
            // NullPointerException.
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its holder goes in the tag so
        // reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_project_forest, null);
            //项目名称
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            //金额
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_money);
            //期限
            holder.termText = (TextView) convertView.findViewById(R.id.item_term);
            //利率
            holder.rateText = (TextView) convertView.findViewById(R.id.item_rate);
            //发布时间
            holder.publicTimeText = (TextView) convertView.findViewById(R.id.item_public_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectForest.ProjectForestItem item = items.get(position);
        holder.nameText.setText(item.name);
        // The amount goes through FormatUtils.formatCurrency with the flag set to true; the other fields are
        // shown as text unchanged.
        holder.moneyText.setText(FormatUtils.formatCurrency(true, item.borrowAmount));
        holder.termText.setText(item.deadline);
        holder.rateText.setText(item.annualRate);
        holder.publicTimeText.setText(item.noticeTimeText);
        return convertView;
    }

    /**
     * Holds a row's five text views so getView can refill a recycled row directly.
     */
    static class ViewHolder {
        public TextView nameText;
        public TextView moneyText;
        public TextView termText;
        public TextView rateText;
        public TextView publicTimeText;
    }


}
