/*
 * Backs a single-choice list shown in a dialog: each row shows an item's HTML text, and a check
 * image marks the selected position. Rows for disabled items are drawn disabled and cannot be
 * clicked. A click on an enabled row, when a listener is set, moves the selection, redraws the
 * list and reports the new index together with the dialog given to setParentDialog.
 */
package com.quatatec.finance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;

import java.util.List;

@NBSInstrumented
public class DialogListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Receives the dialog passed to setParentDialog, which is null if it was never set, and the
     * newly selected position.
     */
    public interface OnSelectChangeListener {
        void onSelectChange(Dialog dialog, int selectIndex);
    }

    /**
     * Holds a row's cached child views in the row's tag, so recycled rows skip findViewById.
     */
    class Holder {
        TextView info;
        ImageView selectImage;
    }

    /**
     * -1 means nothing is selected; otherwise it is the position that shows the check image.
     */
    private int mSelectIndex;
    private OnSelectChangeListener mListener;
    private LayoutInflater mInflater;
    private List<DialogListItem> mValues;
    private Dialog mParentDialog;

    public DialogListAdapter(Context context, List<DialogListItem> values, int selectIndex) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mValues = values;

        // An index past the end, or any index with a null list, falls back to 0; with three items,
        // 5 becomes 0. -1 stays as no selection.
        if (selectIndex != -1) {
            if (values == null || selectIndex >= values.size()) {
                selectIndex = 0;
            }
            mSelectIndex = selectIndex;
        } else {
            mSelectIndex = -1;
        }
    }

    public int getCount() {
        return mValues != null ? mValues.size() : 0;
    }

    public DialogListItem getItem(int position) {
        // Returns null past the end of the list, which getView and isEnabled treat as no item.
        return (mValues == null || position >= mValues.size()) ? null : mValues.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_list_view_item, null);
            holder = new Holder();
            holder.info = (TextView) convertView.findViewById(R.id.item_info);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.item_select);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DialogListItem item = getItem(position);
        // For a null item the row text is left unchanged and only the check image is updated.
        if (item != null) {
            holder.info.setText(Html.fromHtml(item.detail));
            holder.info.setEnabled(item.enable);
        }
        holder.selectImage.setVisibility(position == mSelectIndex ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    /**
     * Disabled items return false here, so the list does not treat them as clickable.
     */
    public boolean isEnabled(int position) {
        DialogListItem item = getItem(position);
        return item != null && item.enable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        // Without a listener nothing happens, not even a change of selection.
        if (this.mListener != null) {
            DialogListItem item = getItem(position);
            if (item != null && item.enable) {
                mSelectIndex = position;
                notifyDataSetChanged();
                this.mListener.onSelectChange(mParentDialog, position);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.mListener = listener;
    }

    public void setParentDialog(Dialog parentDialog) {
        this.mParentDialog = parentDialog;
    }


}
