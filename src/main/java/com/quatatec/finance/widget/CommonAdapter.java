package com.quatatec.finance.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout: getView inflates or reuses the row through ViewHolder and
 * hands it to convert. Callers notify the list themselves after changing the data.
 */
public class CommonAdapter<T> extends BaseAdapter {

    public Context mContext;
    protected List<T> mDatas = new ArrayList<T>();
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mContext, position, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Binds one row; subclasses that build their rows in getView need not override it.
     */
    protected void convert(ViewHolder holder, T item, int position) {
    }

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setDataList(List<T> list) {
        if (list == mDatas) {
            // a caller that changed getDatas() in place hands it back: clearing would empty it
            return;
        }
        mDatas.clear();
        if (list != null) {
            // The items are copied, so later changes to the caller's list do not reach the
            // adapter.
            mDatas.addAll(list);
        }
    }

    /**
     * Appends the items; null adds nothing.
     */
    public void addMore(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
    }

    public List<T> getDatas() {
        // The live list, so changes made through it show after notifyDataSetChanged.
        return mDatas;
    }

    /**
     * Lets go of what the adapter holds once its list is gone; subclasses that hold timers or
     * binders override it.
     */
    public void release() {
    }
}
