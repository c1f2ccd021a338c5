/*
 * A full-width, wrap-height check popup titled with the loan purpose string, listing each item by
 * its toString text.
 */
package com.quatatec.finance.ui.ordercash;

import android.app.Activity;
import android.widget.TextView;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.widget.ItemViewCheckPopup;

public class LoanPurposePopup extends ItemViewCheckPopup {

	public LoanPurposePopup(Activity context) {
		super(context, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// mContentView comes from the superclass constructor, so the title lookup must follow
		// super.
		TextView tv = (TextView) mContentView.findViewById(R.id.tv_select_name);
		tv.setText(context.getString(R.string.purpose_of_loan));
	}

	@Override
	public String getItemDesc(Comparable item) {
		return item.toString();
	}

}
