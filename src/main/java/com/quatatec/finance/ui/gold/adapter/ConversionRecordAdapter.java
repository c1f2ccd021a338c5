/*
 * Binds conversion record items into rows of the item_conversion_record layout. convert forwards
 * each item to bindView. bindView fills four text views: product and count, exchange source, an
 * optional state line, and a time shortened to minute precision.
 */
package com.quatatec.finance.ui.gold.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.GolodShopConversionRecord;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.Date;

public class ConversionRecordAdapter extends CommonAdapter<GolodShopConversionRecord.ConversionRecordItem> {

    /**
     * Pattern expected in operateTime. The parsed value is re-rendered with DATE_MINUTE_FORMAT,
     * which drops the seconds.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";

	private static final String TAG = ConversionRecordAdapter.class.getSimpleName();

	public ConversionRecordAdapter(Context context) {
        super(context, R.layout.item_conversion_record);
    }

    /**
     * 根据数据绑定UI显示
     */
    protected void bindView(ViewHolder holder, GolodShopConversionRecord.ConversionRecordItem item, int pos) {
        TextView productNameView = (TextView)holder.getView(R.id.tv_productName);
        TextView stateView = (TextView)holder.getView(R.id.tv_state);
        TextView pointView = (TextView)holder.getView(R.id.tv_point);
        TextView dataView = (TextView)holder.getView(R.id.tv_date);

        // Renders as name, two spaces, then "x" and the count, for example a count of 2 gives "...
        // x2". A null name shows just "  x2".
        productNameView.setText(StringUtils.nullToEmpty(item.productName) + "  x"+item.count);

		pointView.setText(StringUtils.nullToEmpty(item.exchangeSource));

        // Type 0 hides the state line entirely. Any other type shows the send_state string with
        // logisticsStatus substituted, and an empty string is used when that status is null.
        if(item.type == 0){
            stateView.setVisibility(View.GONE);
        }else{
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(mContext.getString(R.string.send_state,StringUtils.nullToEmpty(item.logisticsStatus)));
        }
        // When parseDate returns null, for example when the text does not match the full pattern,
        // the raw operateTime is shown unchanged.
        Date date = FormatUtils.parseDate(item.operateTime, DATE_TIME_FORMAT);
        dataView.setText(date == null ? item.operateTime : FormatUtils.formatDate(date, DATE_MINUTE_FORMAT));
    }

    @Override
    protected void convert(ViewHolder holder, GolodShopConversionRecord.ConversionRecordItem bean, int position) {
        bindView(holder, bean, position);
    }

}
