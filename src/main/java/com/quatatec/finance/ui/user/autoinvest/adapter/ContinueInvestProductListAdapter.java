/*
 * Shows ContinueInvestProject items as single-choice rows, keeping a boolean array parallel to the
 * data list that drives each row's checkbox. setProductsAndSelect must run first because it
 * creates that array; selectPosition and getSelectedPosition then change and read it, and convert
 * builds each row's name and rate text from the product's term unit and flex flag.
 */
package com.quatatec.finance.ui.user.autoinvest.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ContinueInvestProject;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.List;

public class ContinueInvestProductListAdapter extends CommonAdapter<ContinueInvestProject> {
    
    private static final String TERM_UNIT_MONTH = "M";
    private static final String TERM_UNIT_DAY = "D";
    
    /**
     * One flag per item, index-aligned with the adapter data; null until setProductsAndSelect
     * receives a non-empty list.
     */
    private boolean[] selectedFlags;
    
    public ContinueInvestProductListAdapter(Context context) {
        super(context, R.layout.item_continue_invest_product);
    }
    
    public void setProductsAndSelect(List<ContinueInvestProject> items, int selectPosition) {
        super.setDataList(items);
        
        // For a null or empty list the previous flags array is kept as it was; otherwise
        // selectPosition must lie in 0..size-1 or the assignment throws
        // ArrayIndexOutOfBoundsException.
        if (items != null && !items.isEmpty()) {
            selectedFlags = new boolean[items.size()];
            selectedFlags[selectPosition] = true;
        }
    
        notifyDataSetChanged();
    }
    
    public void selectPosition(final int selectPosition) {
        // Sets only the chosen index to true, so with 3 items and selectPosition 1 the flags
        // become [false, true, false]; an index outside the range leaves every flag false.
        for (int i = 0; i < selectedFlags.length; i++) {
            selectedFlags[i] = i == selectPosition;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        // Returns the first true index, or -1 when no flag is set.
        for (int i = 0; i < selectedFlags.length; i++) {
            if (selectedFlags[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(ViewHolder holder, ContinueInvestProject investProject, final int position) {
        CheckBox cb = (CheckBox) holder.getView(R.id.check_box);
        cb.setChecked(selectedFlags[position]);
        
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvRate = (TextView) holder.getView(R.id.tv_rate);
        
        String termUnit = "";

        // The unit code is compared ignoring case, so "m" also picks the month text; any other
        // code leaves the unit empty.
        if (TERM_UNIT_MONTH.equalsIgnoreCase(investProject.termUnit)) {
            termUnit = mContext.getString(R.string.term_month_format);
        } else if (TERM_UNIT_DAY.equalsIgnoreCase(investProject.termUnit)) {
            termUnit = mContext.getString(R.string.term_day_format);
        }

        String name = investProject.productName + investProject.term + termUnit;

        // Non-flex products append the refund type after three spaces and use the first rate
        // template; flex products keep the bare name and use the second template. Both templates
        // take rate, term and unit and are parsed as HTML.
        if (!investProject.flex) {
            name += "   " + investProject.refundType;
	        tvRate.setText(Html.fromHtml(mContext.getString(R.string.continue_invest_product_rate_tip, investProject.rate, investProject.term, termUnit)));
        
        } else {
            tvRate.setText(Html.fromHtml(mContext.getString(R.string.continue_invest_product_rate_tip2, investProject.rate, investProject.term, termUnit)));
        }
        
        tvName.setText(name);
    }
}
