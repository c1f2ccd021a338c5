/*
 * Feeds a list view with bank card rows, each showing a bank name, a limit text, a remote icon and
 * a selection mark. Callers hand in a list with setItems and read rows back by position through
 * getBankCard. getView recycles row views by keeping their child views in a holder stored as the
 * view's tag.
 */
package com.quatatec.finance.ui.bank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.fund.R;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    /**
     * Null until setItems is called, and getCount reports zero rows until then. The reference is
     * kept as given and nothing here notifies the list view, so a caller must refresh the view
     * after changing the list.
     */
    private List<BankCardItem> items;

    private LayoutInflater inflater;

    /**
     * Shared by every adapter instance, so icons are cached in memory and on disk across lists.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public BankCardAdapter(Activity act) {
        this.inflater = act.getLayoutInflater();
    }

    public static class BankCardItem {
        public String bankId;
        public String iconUrl;
        public String bankName;
        public String limitText;
        public boolean selected;
    }

    public BankCardItem getBankCard(int i) {
        return items.get(i);
    }

    public void setItems(List<BankCardItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBankCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids move when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder2 holder;
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // attached. Otherwise the holder is read back from the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.fund_auth_bank_list, null);
            holder = new ViewHolder2(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder2) v.getTag();
        }
        BankCardItem item = items.get(position);
        holder.bankNameView.setText(item.bankName);
        holder.bankLimitView.setText(item.limitText);
        // GONE rather than INVISIBLE, so rows that are not selected reserve no room for the mark.
        holder.selectImageView.setVisibility(item.selected ? View.VISIBLE
                : View.GONE);
        ImageLoader.getInstance().displayImage(item.iconUrl,
                holder.bankIconView, imageOptions);
        return v;
    }

    static class ViewHolder2 {
        TextView bankNameView;
        TextView bankLimitView;
        ImageView selectImageView;
        ImageView bankIconView;

        public ViewHolder2(View view) {
            this.bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
            this.bankLimitView = (TextView) view
                    .findViewById(R.id.tv_bank_limit);
            this.selectImageView = (ImageView) view
                    .findViewById(R.id.select_img);
            this.bankIconView = (ImageView) view.findViewById(R.id.iv_bank_icon);
        }
    }
}
