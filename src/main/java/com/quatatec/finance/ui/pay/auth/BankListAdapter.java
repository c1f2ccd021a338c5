/*
 * Backs a list of banks in which each BankListItem becomes a row showing its name, limit tip, icon
 * and a selection mark. Row views are reused through a holder stored as the view's tag. setItems
 * keeps the caller's list reference, so notifyDataSetChanged is needed afterwards to redraw.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.user.R;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    /**
     * These options are shared by every row. Icons are cached in memory and on disk, so scrolling
     * back to a row does not fetch its image again.
     */
    private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()//
            .cacheInMemory(true)//
            .cacheOnDisk(true)//
            .build();

    public static class BankListItem {
        public String bankTypeName;
        public String bankType;
        public String limitTip;
        public String bankImg;
        public boolean selected;
        /**
         * This adapter does not read highlighted; the picking fragment uses it to decide whether a
         * tap needs a confirm dialog.
         */
        public boolean highlighted;
    }

    class ViewHolder {
        TextView bankNameView;
        TextView limitView;
        ImageView selectedIcon;
        ImageView bankIcon;

        public ViewHolder(View convertView) {
            bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            limitView = (TextView) convertView.findViewById(R.id.tv_bank_limit);
            selectedIcon = (ImageView) convertView.findViewById(R.id.select_img);
            bankIcon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
        }
    }

    private List<BankListItem> items;
    private LayoutInflater inflater;

    public BankListAdapter(Activity context) {
        this.inflater = context.getLayoutInflater();
    }

    public BankListItem getItemAt(int position) {
        return items.get(position);
    }

    public void setItems(List<BankListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag, while a recycled row reuses
        // that holder and skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auth_pay_bank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankListItem item = items.get(position);
        holder.bankNameView.setText(item.bankTypeName);
        // Visibility is set both ways on each bind because a recycled row keeps the previous
        // item's state.
        holder.selectedIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.limitView.setText(item.limitTip);

        ImageLoader.getInstance().displayImage(item.bankImg,
                holder.bankIcon, IMAGE_OPTIONS);
        return convertView;
    }
}
