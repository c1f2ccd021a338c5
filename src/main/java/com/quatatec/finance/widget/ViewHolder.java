/*
 * Caches an item layout and its child views for adapter rows. getViewHolder inflates the layout
 * and stores a new holder in the view's tag only when no recycled view is passed; otherwise it
 * returns the existing tag. getView finds each child by id once, then serves it from mSparse.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private static final String TAG = ViewHolder.class.getSimpleName();
    private SparseArray<View> mSparse;//SparseArray替换HashMap的好处：少用了一个额外的指针，同样节省内存，效率更高
    private View mConvertView;// 保存ListView中条目中的布局文件

    /**
     * 初始化对象：传递convertView作为局部变量
     */
    public ViewHolder(View view) {
        mConvertView = view;
        mSparse = new SparseArray<View>();
    }

    /**
     * 初始化convertView：view作为局部变量，可以避免图片错位
     *
     * @param layoutId 每个条目中的布局文件
     */
    public static ViewHolder getViewHolder(Context context, int position, View view, ViewGroup parent, int layoutId) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);// 缓存viewHolder对象
        } else {
            // A recycled view must have been created by this method; otherwise its tag is not a
            // ViewHolder and this cast fails.
            viewHolder = (ViewHolder) view.getTag();
        }
        return viewHolder;
    }

    /**
     * 获取条目布局文件
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mSparse.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mSparse.put(viewId, view);
        }
        return (T) view;
    }
}
