/*
 * Binds one row of the gold shop home list, where each row bean holds several exchange items laid
 * out side by side in one container. For each item it inflates a grid cell and narrows the cell
 * and its icon when the cell's natural width exceeds a share of the screen. It places a weighted
 * spacer between neighbouring cells, loads the item image, fills in the name and points, and
 * attaches a click listener.
 */
package com.quatatec.finance.ui.goldshop.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.GoldShopHomeBean;
import com.quatatec.finance.core.api.model.GoldShopHomeWrapBean;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.ArrayList;

public class GoldShopHomeAdapter extends CommonAdapter<GoldShopHomeWrapBean> {

    /**
     * Shared by all rows. It caches images in memory and on disk, and shows the same placeholder
     * drawable while loading, for an empty URI and on failure.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.goldshome_item_img)
            .showImageForEmptyUri(R.drawable.goldshome_item_img)
            .showImageOnFail(R.drawable.goldshome_item_img)
            .cacheOnDisk(true).build();

    public GoldShopHomeAdapter(Context context) {
        super(context, R.layout.item_goldshophome);
    }

    @Override
    protected void convert(ViewHolder holder, GoldShopHomeWrapBean bean, int position) {
        LinearLayout ll_container = (LinearLayout) holder.getView(R.id.ll_container);
        // Clears the cells from any earlier bind of this container, so binding it again does not
        // stack old cells next to the new ones.
        ll_container.removeAllViews();
        ArrayList<GoldShopHomeBean.ExchangeItem> wrapBeans = bean.wrapBeans;
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        for (int i = 0; i < wrapBeans.size(); i++) {
            // Inflated with a null parent; addView then gives it default LinearLayout params, so
            // getLayoutParams below is not null.
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_4_goodshophome_grid, null);
            ll_container.addView(view);

            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_gold = (TextView) view.findViewById(R.id.tv_gold);

            // Measuring with 0,0 uses UNSPECIFIED in both directions, giving the cell's natural
            // size regardless of the screen.
            view.measure(0,0);
            int w_measuredwidth = view.getMeasuredWidth();

            // Half of the screen width after taking off twice the pixel value for 30dp. For
            // example, with a 1080-pixel screen where 30dp is 90 pixels: (1080 - 180) / 2 = 450.
            int calc_itemWidth = (dm.widthPixels - DisplayUtils.dp2pxWithContext(mContext,30.0F) * 2) / 2;
            // In that example a cell wider than 440 is forced to 440. Its icon becomes 450 minus
            // twice the 18dp value, so 450 - 2 * 54 = 342 when 18dp is 54 pixels.
            if (w_measuredwidth > (calc_itemWidth - 10)) {
                Logger.d("GoldShopHomeAdapter","小分辨率手机，view.getWidth:"+view.getWidth()+",view.getMeasuredWidth:"+view.getMeasuredWidth() + ",calc_itemWidth:"+calc_itemWidth);

                view.getLayoutParams().width = calc_itemWidth - 10;
                // Setting the params again is what makes the changed width take effect in the
                // layout.
                view.setLayoutParams(view.getLayoutParams());

                iv_icon.getLayoutParams().width = calc_itemWidth - DisplayUtils.dp2pxWithContext(mContext,18.0F) * 2;
                iv_icon.setLayoutParams(iv_icon.getLayoutParams());
            }

            // A spacer follows every cell except the last. It has zero width and weight 1, so
            // leftover space is shared equally between the gaps.
            if (i != wrapBeans.size() - 1) {
                View line = new View(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,1);
                lp.weight = 1;
                line.setLayoutParams(lp);
                ll_container.addView(line);
            }

            final GoldShopHomeBean.ExchangeItem item = wrapBeans.get(i);
            ImageLoader.getInstance().displayImage(item.img, iv_icon, displayOptions);
            tv_name.setText(item.productName);
            // The points value is followed directly by the gold string resource, with no separator
            // added.
            tv_gold.setText(item.points + mContext.getResources().getString(R.string.gold));

            // Each cell gets its own listener, holding this adapter and the item it shows.
            view.setOnClickListener(new ExchangeItemClickListener(this, item));
        }
    }
}
