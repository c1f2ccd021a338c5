/*
 * Lists renewal products with a check box on each row and keeps at most one selection in a
 * parallel boolean array. setProducts sizes the array to the list and checks the given index.
 * setSelectedIndex clears every other flag and redraws. getSelectedIndex returns the first checked
 * position. bindProduct builds the name and rate text from the product's term, unit and flex flag.
 */
package com.quatatec.finance.ui.user.continueinvest.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ContinueInvestProject;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.List;

/**
 * 选择续投产品列表适配器
 *
 */
public class ContinueInvestProductAdapter extends CommonAdapter {
    private static final String TERM_UNIT_MONTH = "M";
    private static final String TERM_UNIT_DAY = "D";
	
	public ContinueInvestProductAdapter(Context context) {
		super(context, R.layout.item_continue_invest_product);
	}

    /**
     * Holds one flag per product and is allocated only by setProducts with a non-empty list.
     * getSelectedIndex, setSelectedIndex and bindProduct all read it, so setProducts must first
     * run with items.
     */
    private boolean[] checkedStates;

    public int getSelectedIndex(){
        for (int i = 0; i < checkedStates.length; i++) {
            if (checkedStates[i]) {
                return i;
            }
        }
        // -1 means no row is checked, for example after setSelectedIndex with a position outside
        // the list.
        return -1;
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < checkedStates.length; i++) {
            // Every other flag is cleared, so a tap on position 2 of three leaves false, false,
            // true.
            checkedStates[i] = i == index;
        }
        notifyDataSetChanged();
    }

	protected void bindProduct(ViewHolder holder, ContinueInvestProject product, int position) {
        CheckBox checkBox = (CheckBox)holder.getView(R.id.check_box);
        checkBox.setChecked(checkedStates[position]);

        TextView nameView = (TextView)holder.getView(R.id.tv_name);
        TextView rateView = (TextView)holder.getView(R.id.tv_rate);

        // The unit is compared ignoring case, so m and M both use the month format. A null or
        // unknown unit leaves the suffix empty.
        String termFmt = "";
        if(TERM_UNIT_MONTH.equalsIgnoreCase(product.termUnit)){
            termFmt = mContext.getString(R.string.term_month_format);
        }
        else if(TERM_UNIT_DAY.equalsIgnoreCase(product.termUnit)) {
            termFmt = mContext.getString(R.string.term_day_format);
        }
        // The name is the product name, the term and the unit format, for example the name, 6 and
        // the month format for term 6 with unit M. Non-flex products also append three spaces and
        // the refund type and use the first rate template; flex products use the second.
        String productName = product.productName + product.term + termFmt;
        if(!product.flex){
            productName = productName + "   " + product.refundType;
            rateView.setText(Html.fromHtml(mContext.getString(R.string.continue_invest_product_rate_tip,
                    product.rate, product.term,termFmt)));
        }else{
            rateView.setText(Html.fromHtml(mContext.getString(R.string.continue_invest_product_rate_tip2,
                    product.rate, product.term,termFmt)));
        }
        nameView.setText(productName);
	}

	public void setProducts(List<ContinueInvestProject> products, int selectedIndex) {
        super.setDataList(products);
        if (products != null && !products.isEmpty()) {
            // selectedIndex must lie within the list, or the next line throws
            // ArrayIndexOutOfBoundsException. A null or empty list leaves the previous flags as
            // they were.
            checkedStates = new boolean[products.size()];
            checkedStates[selectedIndex] = true;
        }
        notifyDataSetChanged();
    }

	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		bindProduct(holder, (ContinueInvestProject) item, position);
	}
}
