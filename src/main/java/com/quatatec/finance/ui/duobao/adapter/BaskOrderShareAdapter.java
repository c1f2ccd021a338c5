/*
 * Binds each shared-order entry into a list row: level image, user name, formatted date, speech
 * text, an HTML-styled reward line, and a horizontal strip of photo thumbnails. CommonAdapter
 * calls convert for each row, and convert delegates to bindItem. Thumbnails are built anew on
 * every bind after the container is emptied, so recycled rows never keep photos from an earlier
 * item. Two static image option sets cache in memory and on disk, and each supplies a default
 * drawable for empty or failing urls.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.BaskOrderShareBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class BaskOrderShareAdapter extends CommonAdapter<BaskOrderShareBean.Item> {

    private static DisplayImageOptions productIconOptions;

    static {
        // The same drawable is shown for an empty uri and for a failed load.
        productIconOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.invest_product_icon_default).showImageOnFail(R.drawable.invest_product_icon_default)
                .cacheOnDisk(true).build();
    }

    /**
     * Options for the photo thumbnails; unlike the level icon, they fall back to a different
     * placeholder drawable.
     */
    private static DisplayImageOptions photoOptions;

    static {
        photoOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.goldshome_item_img)
                .showImageOnFail(R.drawable.goldshome_item_img)
                .cacheOnDisk(true).build();
    }

    public BaskOrderShareAdapter(Context context) {
        super(context, R.layout.item_baskordershare);
    }

    protected void bindItem(ViewHolder holder, BaskOrderShareBean.Item item, int position) {
        ImageView iv_grade = (ImageView) holder.getView(R.id.iv_grade);
        TextView tv_username = (TextView) holder.getView(R.id.tv_username);
        TextView tv_datetime = (TextView) holder.getView(R.id.tv_datetime);
        TextView tv_comments = (TextView) holder.getView(R.id.tv_comments);
        TextView tv_bask_reward = (TextView) holder.getView(R.id.tv_bask_reward);
        LinearLayout ll_container = (LinearLayout) holder.getView(R.id.ll_container);
        // The container is emptied first because the holder's views are recycled; without this,
        // thumbnails from earlier items would pile up.
        ll_container.removeAllViews();
        ImageLoader.getInstance().displayImage(item.levelImgUrl, iv_grade, productIconOptions);
        tv_username.setText(item.userName);
        tv_datetime.setText(FormatUtils.formatDateString(item.date));
        tv_comments.setText(item.speech);
        // The reward resource is a format pattern filled with the points, then parsed as HTML so
        // its markup is rendered.
        tv_bask_reward.setText(Html.fromHtml(String.format(this.mContext.getString(R.string.bask_reward),
                item.awardsPoint)));
        // Each thumbnail is a square a quarter of the screen width after taking off 18dp and 21dp.
        // For example, on a 1080px screen where dp2px gives 54 and 63 pixels, each side is (1080 -
        // 54 - 63) / 4 = 240px.
        int withPx = (mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2px(18) - DisplayUtils.dp2px(21)) / 4;
        // A null photo list ends the loop at once, which leaves the strip empty.
        for (int i = 0; item.photos != null && i < item.photos.size(); i++) {
            ImageView view = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(withPx, withPx);
            view.setLayoutParams(lp);
            ll_container.addView(view);
            // A 7dp spacer goes between neighbouring thumbnails, never after the last one.
            if (i != item.photos.size() - 1) {
                View gap = new View(mContext);
                LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(7), withPx);
                gap.setLayoutParams(gapParams);
                ll_container.addView(gap);
            }
            // The image is requested after the view is attached, and ImageLoader fills it in when
            // the load completes.
            ImageLoader.getInstance().displayImage(item.photos.get(i), view, photoOptions);
        }
    }

    @Override
    protected void convert(ViewHolder holder, BaskOrderShareBean.Item item, int position) {
        bindItem(holder, item, position);
    }

}
