/*
 * Renders the gold shop home list. Each GoldShopHomeWrapBean is one row holding several
 * ExchangeItems. bindView clears the row's container and inflates one grid cell per item. It
 * shrinks a cell when its natural width exceeds half the usable screen width, and puts weighted
 * spacers between cells. Each cell loads its image through the shared Universal Image Loader
 * options and gets its own ExchangeClickListener, which uses this adapter's context.
 */
package com.quatatec.finance.ui.gold.adapter;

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
	 * Shared by all rows. The same placeholder drawable covers loading, empty URI and failure, and
	 * both memory and disk caching are on.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.showImageOnLoading(R.drawable.goldshome_item_img).showImageForEmptyUri(R.drawable.goldshome_item_img).showImageOnFail(R.drawable.goldshome_item_img).cacheOnDisk(true)
			.build();

	public GoldShopHomeAdapter(Context context) {
        super(context, R.layout.item_goldshophome);
    }

    /**
     * 根据数据绑定UI显示
     */
    protected void bindView(ViewHolder holder, GoldShopHomeWrapBean item, int pos) {
		LinearLayout container = (LinearLayout) holder.getView(R.id.ll_container);
		// Clears cells from an earlier bind, so rebinding the same row view does not stack
		// duplicates. wrapBeans must be non-null. An empty list leaves the row blank.
		container.removeAllViews();
		ArrayList<GoldShopHomeBean.ExchangeItem> wrapBeans = item.wrapBeans;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

		for(int i=0;i<wrapBeans.size();i++){
			LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_4_goodshophome_grid, null);
			// Added before the width check. Inflating with a null root leaves the cell without
			// layout params, and addView assigns them, so getLayoutParams below is non-null.
			container.addView(view);

			ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			TextView tvGold = (TextView) view.findViewById(R.id.tv_gold);

			//小分辨率手机，需要重新计算宽度
			view.measure(0,0);
			int measureWidth = view.getMeasuredWidth();
			// Half of the screen width left after two 30dp margins. For example, a 720px screen at
			// density 2 gives (720 - 60*2) / 2 = 300px, so cells wider than 290px are clamped to
			// 290px.
			int itemWidth = (dm.widthPixels-DisplayUtils.dp2pxWithContext(mContext, 30)*2)/2;
			if(measureWidth>itemWidth-10){//预留10像素余量
				Logger.d("GoldShopHomeAdapter","小分辨率手机，view.getWidth:"+view.getWidth()+",view.getMeasuredWidth:"+view.getMeasuredWidth()+",calc_itemWidth:"+itemWidth);
				view.getLayoutParams().width = itemWidth-10;
				view.setLayoutParams(view.getLayoutParams());

				// Computed from itemWidth rather than the clamped cell width. In the 300px example
				// this gives 300 - 36*2 = 228px.
				ivIcon.getLayoutParams().width = itemWidth-DisplayUtils.dp2pxWithContext(mContext, 18)*2;//图片本身带padding
				ivIcon.setLayoutParams(ivIcon.getLayoutParams());
			}

			// No spacer follows the last cell. Zero width with weight 1 makes the spacers share
			// the container's leftover width equally.
			if(i != wrapBeans.size()-1){
				View spacer = new View(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 1);
				layoutParams.weight = 1;
				spacer.setLayoutParams(layoutParams);
				container.addView(spacer);
			}

			GoldShopHomeBean.ExchangeItem exchangeItem = wrapBeans.get(i);
			ImageLoader.getInstance().displayImage(exchangeItem.img, ivIcon, imageOptions);
			tvName.setText(exchangeItem.productName);
			tvGold.setText(exchangeItem.points + mContext.getResources().getString(R.string.gold));
			view.setOnClickListener(new ExchangeClickListener(this,exchangeItem));
		}
    }

    @Override
    protected void convert(ViewHolder holder, GoldShopHomeWrapBean bean, int position) {
		bindView(holder, bean, position);
    }

}
