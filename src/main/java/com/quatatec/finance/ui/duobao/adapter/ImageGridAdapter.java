/*
 * Shows bitmaps in a grid, each cell with a close icon. When hasAddButton is set, the last bitmap
 * is treated as the add slot and its close icon is hidden. getView reuses cells through a holder
 * and, on each call, binds a fresh ImageCloseClickListener for the current position; that listener
 * forwards close taps to the OnImageCloseListener set by setCloseListener. setBitmaps swaps the
 * list and the flag together, without notifying the grid.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatatec.finance.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so ImageCloseClickListener can find the add-slot position at tap time.
     */
    ArrayList<Bitmap> bitmaps;
    boolean hasAddButton;
    OnImageCloseListener closeListener;

    public ImageGridAdapter(Context cx, ArrayList<Bitmap> dataList, boolean hasAddButton) {
        inflater = LayoutInflater.from(cx);
        // The caller's list is stored as given, so later changes to it show up on the next
        // getView.
        bitmaps = dataList;
        this.hasAddButton = hasAddButton;
    }

    private void bindCloseClick(ImageView closeView, int position) {
        closeView.setOnClickListener(new ImageCloseClickListener(this, position));
    }

    public ArrayList<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setCloseListener(OnImageCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setBitmaps(ArrayList<Bitmap> bitmaps, boolean hasAddButton) {
        this.bitmaps = bitmaps;
        this.hasAddButton = hasAddButton;
    }

    @Override
    public int getCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps == null ? null : bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = inflater.inflate(R.layout.image_gridview__item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.closeView = (ImageView) convertView.findViewById(R.id.item_close);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        holder.imageView.setImageBitmap(bitmaps.get(position));
        // With hasAddButton set and three bitmaps, position 2 is the add slot and its close icon
        // is hidden, while positions 0 and 1 show theirs.
        if (hasAddButton && position == bitmaps.size() - 1) {
            holder.closeView.setVisibility(View.GONE);
        } else {
            holder.closeView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind because a recycled cell's position changes.
        bindCloseClick(holder.closeView, position);
        return convertView;
    }

    static class GridItemHolder {
        public ImageView imageView, closeView;
    }

    public interface OnImageCloseListener {
        void onClose(int position);
    }
}
