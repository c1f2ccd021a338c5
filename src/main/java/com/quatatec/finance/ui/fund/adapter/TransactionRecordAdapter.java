/*
 * Binds fund transaction records in a list: convert casts each item to
 * FundRecordBeanModel.ListBean, and bindRecordItem attaches a TransactionRecordClickListener,
 * tints the status dot by statuscode and fills in state, name and date. It then works out the
 * amount text from status, businesscode and defdividendmethod. The unit field is refreshed from
 * FundStatusHelper.getUnitText for every row before the amount is built, so it holds the unit of
 * the row most recently bound.
 */
package com.quatatec.finance.ui.fund.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.fundstatus.FundStatusHelper;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * 基金交易记录适配器
 */
public class TransactionRecordAdapter extends CommonAdapter {

    private String unit;

    public TransactionRecordAdapter(Context ctx) {
        super(ctx, R.layout.fund_transationrecord_item);
        this.mContext = ctx;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void bindRecordItem(ViewHolder holder, final FundRecordBeanModel.ListBean item, int position) {
        holder.getConvertView().setOnClickListener(new TransactionRecordClickListener(this, item));
        TextView fundStateView = (TextView) holder.getView(R.id.fund_state);
        TextView fundNameView = (TextView) holder.getView(R.id.fund_name);
        TextView fundTimelView = (TextView) holder.getView(R.id.fund_time);
        TextView fundMoneyView = (TextView) holder.getView(R.id.fund_money);
        TextView dotview = (TextView) holder.getView(R.id.dot);

        String downstatuscode = item.statuscode;
        // The dot's background must be a GradientDrawable or the cast throws; a statuscode in none
        // of the three lists leaves the dot's current color in place.
        GradientDrawable background1 = ((GradientDrawable) dotview.getBackground());

        if ("2401".equals(downstatuscode) || "2201".equals(downstatuscode)) {
            background1.setColor(ContextCompat.getColor(mContext, R.color.black_state_fund));
        } else if ("2202".equals(downstatuscode) || "2402".equals(downstatuscode) || "43".equals(downstatuscode)) {
            background1.setColor(ContextCompat.getColor(mContext, R.color.black_state_green_fund));
        } else if ("05".equals(downstatuscode) || "2203".equals(downstatuscode) || "2405".equals(downstatuscode) ||"2205".equals(downstatuscode)) {
            background1.setColor(ContextCompat.getColor(mContext, R.color.black_state_red_fund));
        }

        unit = FundStatusHelper.getUnitText(item.businesscode);

        fundStateView.setText(item.statusmsg);
        fundNameView.setText(item.fundname);
        fundTimelView.setText(item.operdate);
        // Clearing the amount first means the early return and unmatched branches show nothing
        // instead of the previous row's amount.
        fundMoneyView.setText("");

        // This reads status, not statuscode; TransactionRecordClickListener assigns status from
        // FundStatusHelper.getStatusText when the row is tapped.
        String statuscode = item.status;
        // Without status or businesscode, the amount text is left empty; state, name and time are
        // already filled in.
        if(statuscode==null || item.businesscode==null){
        	return;
        }
        
        // For status "07" or "08" the confirmed figures are used: businesscode "22" shows
        // confirmedamount plus unit, and any other code shows confirmedvol plus unit with the
        // third flag false. Businesscode "43" with a non-null defdividendmethod then overrides
        // this, e.g. defdividendmethod "0" gives confirmedvol with sharefem, and anything else
        // gives confirmedamount with yuan.
        if ("07".equals(statuscode) || "08".equals(statuscode)) {
        	fundMoneyView.setText("22".equals(item.businesscode) ? FormatUtils.formatSignedCurrency(true, item.confirmedamount, true, false) + unit 
        			: FormatUtils.formatSignedCurrency(true, item.confirmedvol, false, false) + unit);
            if("43".equals(item.businesscode) && item.defdividendmethod!=null){
            	fundMoneyView.setText("0".equals(item.defdividendmethod) ? FormatUtils.formatSignedCurrency(true, item.confirmedvol, true, false) + mContext.getString(R.string.sharefem) : 
					FormatUtils.formatSignedCurrency(true, item.confirmedamount, true, false) + mContext.getString(R.string.yuan));
            }
        }else{
        	// Outside "07" and "08", a businesscode "43" record with a null defdividendmethod
        	// keeps the empty text; other codes use the application figures, applicationamount for
        	// "22" and applicationvol otherwise.
        	if("43".equals(item.businesscode)){
        		if(item.defdividendmethod!=null){
        			fundMoneyView.setText("0".equals(item.defdividendmethod) ? FormatUtils.formatSignedCurrency(true, item.confirmedvol, true, false) + mContext.getString(R.string.sharefem) : 
        				FormatUtils.formatSignedCurrency(true, item.confirmedamount, true, false) + mContext.getString(R.string.yuan));
        		}
        	}else{
        		fundMoneyView.setText("22".equals(item.businesscode) ? FormatUtils.formatSignedCurrency(true, item.applicationamount, true, false) + unit 
        			: FormatUtils.formatSignedCurrency(true, item.applicationvol, true, false) + unit);
        	}
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void convert(ViewHolder holder, Object item, int position) {
        bindRecordItem(holder, (FundRecordBeanModel.ListBean) item, position);
    }

}
