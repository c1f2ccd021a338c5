/*
 * Binds participation records to rows showing user name, join count and join date, with a click
 * listener on the look-code view. Only the last row gets a bottom margin, and that margin's size
 * comes from setLabels.
 */
package com.quatatec.finance.ui.tzdb.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RaidersRecord;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RaidersRecordAdapter extends CommonAdapter<RaidersRecord> {
	/**
	 * Stays 0 until setLabels runs, so the last row has no extra margin before then.
	 */
	private int bottomMarginPx;
	String title;
	String subtitle;
	private static final int PADDING_DP = 12;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public RaidersRecordAdapter(Context context) {
		super(context, R.layout.item_raiders_record);
	}
	
	public void setLabels(String title, String subtitle) {
	    this.title = title;
	    this.subtitle = subtitle;
	    // 12dp is converted to pixels once here rather than on every bind.
	    this.bottomMarginPx = DisplayUtils.dp2px(PADDING_DP);
	}

	@Override
	protected void convert(ViewHolder viewHolder, RaidersRecord item,
			int position) {
		final TextView tv_username = (TextView) viewHolder.getView(R.id.tv_username);
		final TextView tv_num = (TextView) viewHolder.getView(R.id.tv_num);
		final TextView tv_date = (TextView) viewHolder.getView(R.id.tv_date);
		final TextView tv_look_code = (TextView) viewHolder.getView(R.id.tv_look_code);
		// The cast needs rl_content's parent to be a LinearLayout.
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) 
		    ((RelativeLayout)viewHolder.getView(R.id.rl_content)).getLayoutParams();
				
		tv_username.setText(item.userName);
		tv_num.setText(Html.fromHtml(String.format(
                AppResources.getString(R.string.raiders_part_number2), item.joinTimes)));
		tv_date.setText(item.joinDate);
		
		// 最后一项留出底部间距
		if (position == getCount() - 1) {
		    params.bottomMargin = bottomMarginPx;
		} else {
		    // Recycled rows keep their old params, so non-last rows must reset the margin to 0;
		    // otherwise a former last row would keep its gap.
		    params.bottomMargin = 0;
		}
		
		// A new listener is made on each bind so it captures the item now shown.
		tv_look_code.setOnClickListener(new LookCodeClickListener(this, item));
	}
}
