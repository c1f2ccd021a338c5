/*
 * Binds one historical net-value record per list row. The date is shortened, unit and accumulated
 * net values are formatted to four decimals, and daily growth is shown as a percentage, red for
 * zero or positive and green for negative.
 */
package com.quatatec.finance.ui.fundtrade.networth;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundHistroyNetWorthResponse;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * 
 * 基金历史净值
 *
 */
public class NetWorthAdapter extends CommonAdapter {
    
    public NetWorthAdapter(Context context) {
        super(context, R.layout.fund_history_networth_item);
    }
    
    /**
     * Null or empty dates become an empty string. A ten-character date drops its first two
     * characters, and any other length passes through unchanged.
     */
    private String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = "";
        } else {
            if (date.length() == 10) {
                date = date.substring(2);   // 日期格式由2015-04-01转为15-04-01
            }
        }
        
        return date;
    }
    
    @Override
    protected void convert(ViewHolder helper, Object item, int position) {
        // Items must be FundHistroyNetWorth records; any other type throws ClassCastException
        // here.
        FundHistroyNetWorthResponse.FundHistroyNetWorth data = (FundHistroyNetWorthResponse.FundHistroyNetWorth) item;
        
        TextView fundDate = (TextView) helper.getView(R.id.fund_date);
        TextView fundNetworthUnit = (TextView) helper.getView(R.id.fund_networth_unit);
        TextView fundNetworthAmass = (TextView) helper.getView(R.id.fund_networth_amass);
        TextView fundIncreaseDay = (TextView) helper.getView(R.id.fund_increase_day);
        
        fundDate.setText(formatDate(data.net_date));
        fundNetworthUnit.setText(StringUtils.formatDecimal(data.net_unit,4));
        fundNetworthAmass.setText(StringUtils.formatDecimal(data.net_sum,4));
        
        String growthText;
        int color;
        // Positive growth gets an explicit plus sign. Zero is written as the fixed text +0.00%
        // without formatting. Negative values take whatever sign formatDecimal produces. Zero
        // shares the red colour of positive values.
        if (data.net_day_growth > 0) {
            growthText = "+" + StringUtils.formatDecimal(data.net_day_growth, 2) + "%";
            color = Color.parseColor("#F20000");
        } else if (data.net_day_growth == 0) {
            growthText = "+0.00%";
            color = Color.parseColor("#F20000");
        }  else {
            growthText = StringUtils.formatDecimal(data.net_day_growth, 2) + "%";
            color = Color.parseColor("#37B30B");
        }
        fundIncreaseDay.setText(growthText);
        fundIncreaseDay.setTextColor(color);
        
    }
}
