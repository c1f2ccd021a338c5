/*
 * Lists the transaction records of one fund: convert casts each item to
 * FundRecordBeanModel.ListBean, and bindRecordItem fills in the state message, a formatted amount
 * or volume with its unit string, and the operation date. It then attaches a
 * FundDetailRecordClickListener for that bean, so a tap opens the detail page.
 */
package com.quatatec.finance.ui.fund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class FundDetailRecordAdapter extends CommonAdapter {

    public FundDetailRecordAdapter(Context ctx) {
        super(ctx, R.layout.fund_detail_record_item);
    }

    protected void bindRecordItem(ViewHolder holder, final FundRecordBeanModel.ListBean bean, int position) {

        TextView fundDetailRecoredStateTv = (TextView) holder.getView(R.id.fund_record_state);
        TextView fundDetailRecoredTimeTv = (TextView) holder.getView(R.id.fund_record_time);
        TextView fundDetailRecoredAmountTv = (TextView) holder.getView(R.id.fund_record_amount);

        fundDetailRecoredStateTv.setText(bean.statusmsg);
        // The amount text defaults to "-" and stays that way when no branch below matches, e.g.
        // businesscode "43" with defdividendmethod "2", or businesscode "25" with an unmatched
        // statuscode.
        String displayNumber = "-";
        String statuscode = bean.statuscode;
        // statuscode is tested before businesscode, so a record with statuscode "2402" shows
        // confirmedvol with fund_deal_unit_2 whatever its businesscode; numbers become strings
        // through + "" before formatNumberString.
        if ("2202".equals(statuscode)) {
            displayNumber = FormatUtils.formatNumberString(bean.confirmedamount + "") + mContext.getString(R.string.fund_deal_unit_1);
        }else if ("2402".equals(statuscode)) {
            displayNumber = FormatUtils.formatNumberString(bean.confirmedvol + "") + mContext.getString(R.string.fund_deal_unit_2);
        }else if("43".equals(bean.businesscode)){
        	if("0".equals(bean.defdividendmethod)){
        		displayNumber = FormatUtils.formatNumberString(bean.confirmedvol + "") + mContext.getString(R.string.fund_deal_unit_2);
        	}else if("1".equals(bean.defdividendmethod)){
        		displayNumber = FormatUtils.formatNumberString(bean.confirmedamount + "") + mContext.getString(R.string.fund_deal_unit_1);
        	}
		} else {
            if ("22".equals(bean.businesscode)){
                displayNumber = FormatUtils.formatNumberString(bean.applicationamount + "") + mContext.getString(R.string.fund_deal_unit_1);
            }else if ("24".equals(bean.businesscode)){
                displayNumber = FormatUtils.formatNumberString(bean.applicationvol + "") + mContext.getString(R.string.fund_deal_unit_2);
            }
        }
		fundDetailRecoredAmountTv.setText(displayNumber);
		// An operdate that is null, empty or shorter than three characters hides the time view
		// with INVISIBLE, which keeps its layout space so the row does not shift.
		if (!TextUtils.isEmpty(bean.operdate) && bean.operdate.length() >= 3) {
			fundDetailRecoredTimeTv.setText(bean.operdate);
		} else {
			fundDetailRecoredTimeTv.setVisibility(View.INVISIBLE);
		}
		holder.getConvertView().setOnClickListener(new FundDetailRecordClickListener(this, bean));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindRecordItem(holder, (FundRecordBeanModel.ListBean) item, position);
    }

}
