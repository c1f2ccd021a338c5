/*
 * List adapter for the account lending screen that shows name/value rows from UserAmountInfoItem,
 * followed by one footer row. setItems stores the list, appends a null as the footer and
 * refreshes. getItemViewType treats the last position as the footer, so getView inflates the
 * footer layout there and binds text only on the other rows. Views are reused through ViewHolder
 * tags, and the two view types keep footer and item layouts from being recycled into each other.
 */
package com.quatatec.finance.ui.user.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;

import java.util.List;

public class LendingAdapter extends BaseAdapter {

	private List<UserAmountInfoItem> items;
	private LayoutInflater inflater;
	
	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_FOOT = 1;

	public LendingAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	private View newView(int i) {
		return getItemViewType(i) == VIEW_TYPE_ITEM ? 
				inflater.inflate(R.layout.item_account_lending, null) : inflater.inflate(R.layout.item_account_lending_foottips, null);
	}
	
	// a trailing null entry stands for the footer row
	public void setItems(List<UserAmountInfoItem> items){
		this.items = items;
		// The null is added to the list passed in, not to a copy, so the caller's list gains the
		// footer entry too.
		this.items.add(null);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		// Out-of-range positions yield null instead of throwing; the footer position also yields
		// null, since it is the appended entry.
		return (items == null || i >= items.size() || i < 0) ? null :items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		// With three items plus the footer null, size is 4 and only position 3 is the footer. This
		// reads items directly, so it relies on setItems having run.
		return position == items.size() - 1 ? VIEW_TYPE_FOOT : VIEW_TYPE_ITEM;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		
		if(items == null){
			return null;
		}
		ViewHolder holder = null;
		// ListView hands back only a view of the same type, so the tagged holder matches this
		// row's layout.
		if( view == null){
			holder = new ViewHolder();
			view = newView(i);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.valueView = (TextView)view.findViewById(R.id.tv_value);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		UserAmountInfoItem item = (UserAmountInfoItem)getItem(i);
		
		// The footer's item is null, so binding is skipped for it.
		if (getItemViewType(i) != VIEW_TYPE_FOOT) {
			holder.nameView.setText(item.name);
			holder.valueView.setText(item.value);
		}
		
		return view;
	}
	
	class ViewHolder{
		TextView nameView;
		TextView valueView;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, because ListView sizes
		// its recycler by this count.
		return 2;
	}

}
