/*
 * Binds about-us rows: each row shows an image loaded through Universal Image Loader, a title and
 * a description, and gets an AboutUsClickListener carrying its item and position. convert casts
 * every item to HomeAboutUs, so the adapter's data must hold only that type.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.home.HomeAboutUs;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class HomeAboutUsAdapter extends CommonAdapter {
	/**
	 * One option set shared by every row: the default news drawable is shown while loading, for an
	 * empty uri and on failure, and images are cached in memory and on disk.
	 */
	private final com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.news_default)
			.showImageForEmptyUri(R.drawable.news_default).showImageOnFail(R.drawable.news_default).cacheInMemory(true).cacheOnDisk(true).build();

	public HomeAboutUsAdapter(Context context) {
		super(context, R.layout.home_aboutus_adapter);
	}

	@Override
	protected void convert(ViewHolder viewHolder, Object item, int position) {
		bindItem(viewHolder, (HomeAboutUs)item, position);
	}

	protected void bindItem(ViewHolder holder, HomeAboutUs item, int position) {
		ImageView itemImage = (ImageView) holder.getView(R.id.item_image);
		TextView title = (TextView) holder.getView(R.id.item_title);
		TextView desc = (TextView) holder.getView(R.id.item_description);
		View line = holder.getView(R.id.bottom_line);
		if (!TextUtils.isEmpty(item.imgUrl)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.imgUrl, itemImage, imageOptions);
		}
		title.setText(item.title);
		desc.setText(item.description);
		// With four items only position 3 hides the line; the else branch is needed because a
		// recycled row view may still carry GONE from an earlier last position.
		if (position == this.getDatas().size() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}
		// A new listener per bind keeps a recycled row pointing at its current item and position.
		holder.getView(R.id.adapter_layout).setOnClickListener(new AboutUsClickListener(this, item, position));
	}

}
