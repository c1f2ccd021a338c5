/*
 * Feeds a ListView with a mixed list of rows. Items with type 1 show a date-time header, items
 * with type 2 show up to four numbers, and any other type becomes a bare View. The row type picks
 * both the layout that createItemView inflates and the branch of getView that fills it, so
 * getItemViewType must map each item to a stable type for the ListView's recycler to return
 * matching views. setItems replaces the list and appendItems extends it; neither calls
 * notifyDataSetChanged.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.DuobaoNumWrapBean;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DuobaoNumAdapter extends BaseAdapter {

    private static final String TAG = DuobaoNumAdapter.class.getSimpleName();
    private static final int TYPE_NUM = 2;

    private static final int TYPE_DATETIME = 1;
    private static final int TYPE_OTHER = 3;

    /**
     * Null until setItems or appendItems runs; getCount treats null as an empty list.
     */
    private List<DuobaoNumWrapBean> items;
    private Activity activity;
    /**
     * Kept only to read its header and footer counts in getViewTypeCount.
     */
    private ListView listView;

    public DuobaoNumAdapter(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * The view depends only on the row type. An unknown type gets a bare View, so the id lookups
     * in getView return null for it.
     */
    private View createItemView(int position) {
        View convertView;
        int type = getItemViewType(position);
        if (type == TYPE_DATETIME) {
            convertView = View.inflate(activity, R.layout.item_duobaonum_datetime, null);
        } else if (type == TYPE_NUM) {
            convertView = View.inflate(activity, R.layout.item_duobaonum_num, null);
        } else {
            convertView = new View(activity);
        }
        return convertView;
    }

    public DuobaoNumWrapBean getBean(int position) {
        return items.get(position);
    }

    public List<DuobaoNumWrapBean> getItems() {
        return items;
    }

    /**
     * The list is created lazily, so appending works before any setItems. Otherwise items are
     * added into the same list object that setItems stored, so the caller's list grows too.
     */
    public void appendItems(List<DuobaoNumWrapBean> moreItems) {
        if (this.items == null) {
            this.items = new ArrayList<DuobaoNumWrapBean>();
        }
        this.items.addAll(moreItems);
    }


    public void setItems(List<DuobaoNumWrapBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        DuobaoNumWrapBean item = getBean(position);
        int type;
        // Bean types 1 and 2 map to 1 and 2, and anything else maps to 3, so the result always
        // lies in 1..3.
        if (item.type == 1) {
            type = TYPE_DATETIME;
        } else if (item.type == 2) {
            type = TYPE_NUM;
        } else {
            type = TYPE_OTHER;
        }
        return type;
    }

    /**
     * Returns header count plus footer count plus one more than the highest row type, so all three
     * row types always fit.
     */
    @Override
    public int getViewTypeCount() {
        // With one header and no footer this returns 1 + 3 + 1 + 0 = 5; every type value
        // getItemViewType returns must stay below this count.
        return listView.getHeaderViewsCount() + TYPE_OTHER + 1 + listView.getFooterViewsCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder lookups run for every new view whatever its layout, so views missing from that
        // layout come back null. Each branch below touches only the views of its own type.
        if (convertView == null) {
            convertView = createItemView(position);
            DuobaoNumHolder duobaoNumHolder = new DuobaoNumHolder();
            duobaoNumHolder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);
            duobaoNumHolder.numViews[0] = (TextView) convertView.findViewById(R.id.tv_num1);
            duobaoNumHolder.numViews[1] = (TextView) convertView.findViewById(R.id.tv_num2);
            duobaoNumHolder.numViews[2] = (TextView) convertView.findViewById(R.id.tv_num3);
            duobaoNumHolder.numViews[3] = (TextView) convertView.findViewById(R.id.tv_num4);
            convertView.setTag(duobaoNumHolder);
        }
        DuobaoNumHolder duobaoNumHolder = (DuobaoNumHolder) convertView.getTag();
        DuobaoNumWrapBean wrapBean = getBean(position);
        if (wrapBean.type == 1) {
            duobaoNumHolder.dateTimeView.setText(wrapBean.dateTime);
        } else if (wrapBean.type == 2) {
            Logger.log(TAG, "size:" + wrapBean.nums.size());
            // Slots past the number count are blanked first so a recycled row shows no stale
            // numbers. For example, with two numbers, slots 2 and 3 are cleared, then slots 0 and
            // 1 are set.
            if (wrapBean.nums.size() < 4) {
                for (int i = wrapBean.nums.size(); i < 4; i++) {
                    duobaoNumHolder.numViews[i].setText("");
                }
            }

            // Numbers fill the slots from the left, in list order.
            for (int i = 0; i < wrapBean.nums.size(); i++) {
                duobaoNumHolder.numViews[i].setText(wrapBean.nums.get(i));
            }
        }

        return convertView;
    }


    /**
     * Caches the date view and four number views of one row; it is stored as the row view's tag.
     */
    private static final class DuobaoNumHolder {
        TextView dateTimeView;
        TextView[] numViews = new TextView[4];
    }
}
