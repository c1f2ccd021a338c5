/*
 * Wraps a ListAdapter and delegates every ListAdapter method to it unchanged, except getView.
 * getView wraps each new row that is not a LinearLayout in the item_ripple layout, tags the row
 * with its position and whether it was wrapped, and sets the shared click listener on it. The
 * listener reads those tags back and calls the OnItemClickListener of the AbsListView found above
 * the first new row, so taps consumed by the row's own click listener still reach the list's item
 * listener.
 */
package com.quatatec.finance.widget.base;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quatatec.finance.core.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;

public class RippleAdapter implements ListAdapter{
	ListAdapter mAdapter;
	static final int KEY_ADDITION = 0x10000000;
	static final int KEY_POSITION = 0x20000000;
    AbsListView mListView;
    AdapterView.OnItemClickListener mLvItemClickListener;
	public RippleAdapter(ListAdapter adapter) {
		mAdapter = adapter;
	}
	View.OnClickListener mItemClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
           NBSEventTraceEngine.onClickEventEnter(v, this);
           if (mListView == null || mLvItemClickListener == null){
               NBSEventTraceEngine.onClickEventExit();
               return;
           }
           // getView sets both tags on every row before attaching this listener, so the casts
           // always find values.
           int position = (int)v.getTag(KEY_POSITION);
           boolean addition = (boolean)v.getTag(KEY_ADDITION);
           // A wrapped row's first child is the view the wrapped adapter made, so the item
           // listener receives the same view it would get without the wrapper.
           View realView  = addition ? ((ViewGroup)v).getChildAt(0) : v;
           mLvItemClickListener.onItemClick(mListView,realView,position,getItemId(position));
           NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * 向上查找承载列表项的 AbsListView
     */
    private void findListView(ViewGroup parent){
        // The list and its item listener are found once and cached, so a listener set on the list
        // after the first new row is created is not picked up.
        if (mListView == null){
            ViewGroup p = parent;
            while (p != null) {
                if (p instanceof AbsListView){
                    mListView = (AbsListView)p;
                    mLvItemClickListener = mListView.getOnItemClickListener();
                    return;
                }
                p = (ViewGroup)p.getParent();
            }
        }
    }

	@Override
	public boolean areAllItemsEnabled() {
		return mAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mAdapter.isEnabled(position);
	}
    public int getCount() {
		return mAdapter.getCount();
	}

	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	public int getItemViewType(int position) {
		return mAdapter.getItemViewType(position);
	}

	/**
	 * Returns a row whose position and wrapped flag are stored as tags, so the click listener can
	 * rebuild the item-click arguments.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean addition = false;
		if (convertView == null) {
            // The parent is searched only for new rows; recycled rows come from a list already
            // found.
            findListView(parent);
			convertView = mAdapter.getView(position, convertView, parent);
			// LinearLayout rows are used as they are; any other row is placed full-width inside an
			// inflated item_ripple layout.
			if (!(convertView instanceof LinearLayout)) {
                LayoutInflater inflater = LayoutInflater.from(BaseApplicationProxy.getApplicationContext());
                LinearLayout la = (LinearLayout)inflater.inflate(R.layout.item_ripple, null);
                LinearLayout.LayoutParams lap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                la.addView(convertView, lap);
                convertView = la;
                addition = true;
			}
		} else {
			// A recycled row keeps the flag from when it was created, so the wrapped adapter gets
			// back its own inner view to rebind. Its return value is ignored, so the adapter must
			// bind into the view it is given.
			addition = (boolean) convertView.getTag(KEY_ADDITION);
			mAdapter.getView(position, addition ? ((ViewGroup)convertView).getChildAt(0) : convertView, parent);
		}
        // Tags are rewritten on every call because a recycled row may now show a different
        // position.
        convertView.setTag(KEY_ADDITION, addition);
        convertView.setTag(KEY_POSITION, position);
        convertView.setOnClickListener(mItemClickListener);
        return convertView;
    }

	public int getViewTypeCount() { return mAdapter.getViewTypeCount(); }

	public boolean hasStableIds() { return mAdapter.hasStableIds(); }

	public void registerDataSetObserver(DataSetObserver observer) {
		mAdapter.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		mAdapter.unregisterDataSetObserver(observer);
	}

	public boolean isEmpty() { return mAdapter.isEmpty(); }
}
