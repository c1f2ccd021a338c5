/*
 * Binds each share item to a row showing the level icon, user name, date, speech and reward text,
 * plus a horizontal strip of photos. Both image kinds load through Universal Image Loader with
 * memory and disk caching and a placeholder. The option sets are static, so every adapter instance
 * uses the same ones. Photo views are built in code on each bind and sized from the screen width.
 */
package com.quatatec.finance.ui.tzdb.adapter;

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
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * 晒单分享适配器
 */
public class BaskOrderShareAdapter extends CommonAdapter<BaskOrderShareBean.Item> {
	// 显示等级图标的DisplayImageOptions
	private static DisplayImageOptions levelImageOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .showImageOnFail(R.drawable.invest_product_icon_default)
	    .showImageOnLoading(R.drawable.invest_product_icon_default)
	    .cacheOnDisk(true)
	    .build();
	
	// 显示晒单图片的DisplayImageOptions
	private static DisplayImageOptions photoImageOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .showImageOnFail(R.drawable.goldshome_item_img)
	    .showImageOnLoading(R.drawable.goldshome_item_img)
	    .cacheOnDisk(true)
	    .build();
	
	/**
	 * Every row inflates item_baskordershare.
	 */
	public BaskOrderShareAdapter(Context context) {
		super(context, R.layout.item_baskordershare);
	}

	@Override
	protected void convert(ViewHolder viewHolder,
			final BaskOrderShareBean.Item item, int position) {
		final ImageView iv_grade = (ImageView) viewHolder.getView(R.id.iv_grade);				// 等级图标
		final TextView tv_username = (TextView) viewHolder.getView(R.id.tv_username);			// 用户名字
		final TextView tv_datetime = (TextView) viewHolder.getView(R.id.tv_datetime);			// 晒单分享日期
		final TextView tv_comments = (TextView) viewHolder.getView(R.id.tv_comments);			// 发言
		final TextView tv_reward = (TextView) viewHolder.getView(R.id.tv_bask_reward);			// 奖励
		final LinearLayout ll_container = (LinearLayout) viewHolder.getView(R.id.ll_container);	// 每个晒单图片的容器
		// Rows are recycled, so photos from the previous item are removed first; without this they
		// would pile up.
		ll_container.removeAllViews();
		
		// 显示等级图标
		ImageLoader.getInstance().displayImage(item.levelImgUrl, iv_grade, levelImageOptions);
		
		tv_username.setText(item.userName);
		tv_datetime.setText(FormatUtils.formatDateString(item.date));
		tv_comments.setText(item.speech);
		// awardsPoint is formatted into the bask_reward string and the result is parsed as HTML,
		// so markup in the resource styles the number.
		tv_reward.setText(Html.fromHtml(String.format(AppResources.getString(R.string.bask_reward), item.awardsPoint)));
		
		// 计算每张图片显示的宽度
        int DisplayWidth = AppResources.getResources().getDisplayMetrics().widthPixels - 
				           DisplayUtils.dp2px(18)-
				           DisplayUtils.dp2px(21);        // 使得图片始终有3份间隔，两侧各9dip
				
        // The 21dp taken off the width equals three 7dp spacers, so four square photos fill the
        // row. At 1080px and density 3 that is 1080 − 54 − 63 = 963, and 963/4 = 240px per photo.
        int imageWidth = DisplayWidth/4;
		// Width of the spacer placed between photos.
		int verticalSpacing = DisplayUtils.dp2px(7);
		
		// A null photos list leaves the strip empty, because the condition checks for null before
		// every pass.
		for (int i=0; item.photos!=null&&i<item.photos.size(); i++) {
			// 显示晒单图片
			ImageView imageView = new ImageView(AppResources);
			// Each photo is a square of imageWidth.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
			imageView.setLayoutParams(imageParams);
			ll_container.addView(imageView);
			
			// Spacers go only between photos, so n photos get n − 1 spacers.
			if (i != item.photos.size()-1) {
				View view = new View(AppResources);
				LinearLayout.LayoutParams vertParams = new LinearLayout.LayoutParams(verticalSpacing, imageWidth);
				view.setLayoutParams(vertParams);
				ll_container.addView(view);
			}
			
			// Each photo loads asynchronously and shows the placeholder until it arrives or fails.
			ImageLoader.getInstance().displayImage(item.photos.get(i), imageView, photoImageOptions);
		}
	}
}
