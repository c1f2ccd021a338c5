/*
 * Feeds the share dialog's grid with one cell per entry of the share type array; each cell shows
 * an icon and a label picked by its ShareHelper.ShareType code. getView inflates the cell layout
 * only for a new cell and keeps its two views in a tag holder, so recycled cells skip the lookups.
 * bindItem then fills the views for the code at that position. A null array gives an empty grid.
 */
package com.quatatec.finance.ui.other.share;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;

public class ShareGridAdapter extends BaseAdapter {

	/**
	 * Held as the constructor received it; grid position i shows the code shareTypes[i].
	 */
	private int[] shareTypes;

	private Context context;

	private LayoutInflater inflater;

	public ShareGridAdapter(Context context, int[] shareTypes) {
		super();
		this.context = context;
		this.shareTypes = shareTypes;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Sets the icon as a background drawable and the label from string resources. A code outside 0
	 * to 9 matches no case and leaves the views as they were, so a recycled cell keeps its
	 * previous icon and label.
	 */
	private void bindItem(int type, ImageView iconView, TextView nameView) {
		switch (type) {
		case ShareHelper.ShareType.sinaWeibo:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_sina));
			nameView.setText(context.getResources()
					.getString(R.string.sinaweibo));
			break;
		case ShareHelper.ShareType.qq:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_qq));
			nameView.setText(context.getResources().getString(R.string.qq));
			break;
		case ShareHelper.ShareType.qzone:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_qzone));
			nameView.setText(context.getResources().getString(R.string.qzone));
			break;
		case ShareHelper.ShareType.sms:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_sms));
			nameView.setText(context.getResources().getString(
					R.string.shortmessage));
			break;
		case ShareHelper.ShareType.wechat:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_wechat));
			nameView.setText(context.getResources()
					.getString(R.string.wechat));
			break;
		case ShareHelper.ShareType.wechatMoments:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_wechatmoments));
			nameView.setText(context.getResources().getString(
					R.string.wechatmoments));
			break;
		case ShareHelper.ShareType.email:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_email));
			nameView.setText(context.getResources().getString(R.string.email));
			break;
		case ShareHelper.ShareType.copy:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_more));
			nameView.setText(context.getResources().getString(R.string.copy));
			break;
		// Unlike the other labels, the contact string is parsed as HTML before it is shown.
		case ShareHelper.ShareType.contact:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_address));
			nameView.setText(Html.fromHtml(context.getResources().getString(
					R.string.contact)));
			break;
		case ShareHelper.ShareType.qrCode:
			iconView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_share_qrcode));
			nameView.setText(context.getResources().getString(R.string.qrcode));
			break;
		}
	}

	@Override
	public int getCount() {
		// A null array counts as zero items, so the grid never asks getView for a position.
		return (this.shareTypes == null ? 0 : shareTypes.length);
	}

	@Override
	public Object getItem(int position) {
		// Returns the code boxed as an Integer; the position must be in range.
		return (this.shareTypes == null ? null : shareTypes[position]);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so item ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ViewHolder2();
			// Inflating without a parent means the layout attributes on the cell's root element
			// are not applied.
			convertView = inflater.inflate(R.layout.share_gridview_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.item_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// This needs no null check: with a null array getCount is 0, so getView is not reached.
		int shareType = shareTypes[position];
		bindItem(shareType, holder.iconView, holder.nameView);
		return convertView;
	}

	/**
	 * Caches a cell's icon and label views in its tag so that recycling skips findViewById.
	 */
	class ViewHolder2 {
		public ImageView iconView;

		public TextView nameView;
	}
}
