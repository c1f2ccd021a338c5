/*
 * Binds a list row for a conversion record. The row shows the product name with its count, the
 * exchange source text, an optional shipping-state line and the operation time shortened to
 * minutes. When the operation time cannot be parsed, the time string received is shown as it is.
 */
package com.quatatec.finance.ui.goldshop.adapter;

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

public class GoldShopConversionRecordAdapter extends CommonAdapter<GolodShopConversionRecord.ConversionRecordItem> {
    private static final String tag = GoldShopConversionRecordAdapter.class.getSimpleName();
    /**
     * Pattern the operation time is expected to arrive in, with seconds.
     */
    private static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Pattern used for display, which drops the seconds of the parsed time.
     */
    private static final String minutePattern = "yyyy-MM-dd HH:mm";

    public GoldShopConversionRecordAdapter(Context context) {
        super(context, R.layout.item_conversion_record);
    }

    @Override
    protected void convert(ViewHolder holder, GolodShopConversionRecord.ConversionRecordItem item, int position) {
        TextView tv_productName = (TextView) holder.getView(R.id.tv_productName);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        TextView tv_point = (TextView) holder.getView(R.id.tv_point);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);

        // Appends two spaces, x and the count to the name, so a name Cup with count 3 reads Cup
        // x3.
        tv_productName.setText( StringUtils.nullToEmpty(item.productName) + "  x" + item.count);
        tv_point.setText(StringUtils.nullToEmpty(item.exchangeSource));

        // Type 0 hides the state line entirely; any other type shows it, filled into the
        // send_state string with the logistics status.
        if (item.type == 0) {
            tv_state.setVisibility(View.GONE);
        } else {
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(mContext.getString(R.string.send_state, StringUtils.nullToEmpty(item.logisticsStatus)));
        }

        // operate time
        Date operateTime = FormatUtils.parseDate(item.operateTime, dateTimePattern);
        // On success a value in yyyy-MM-dd HH:mm:ss form is shown as yyyy-MM-dd HH:mm; on failure
        // the raw operateTime string is shown instead.
        tv_date.setText(operateTime == null ? item.operateTime : FormatUtils.formatDate(operateTime, minutePattern));
    }
}
