/*
 * Shows the details of a failed fund record passed in through the intent under the "failed" extra.
 * onCreateView reads the record first, and the base class then uses the callback held in
 * viewCallback. fillData looks up and fills the text views from the view field in one pass. When
 * the status text equals the buyfailed string, the section labels switch to their buy-failed
 * wording.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;

public class FailedRecordDetailFragment extends BaseFragment {
	private static final String EXTRA_FAILED = "failed";

	private FundRecordBeanModel.ListBean bean;
	private TextView timeView;
	private TextView fundNameView;
	private TextView moneyView;
	private TextView payMethodView;
	private TextView statusView;
	private TextView moneyTypeView;
	private TextView productMethodTypeView;
    private TextView productNameTypeView;
	private TextView failedTypeView;
	private TextView chargeOrBuyView;
	View view;

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bean = (FundRecordBeanModel.ListBean) getActivity().getIntent().getSerializableExtra(
				EXTRA_FAILED);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Requires view to be inflated already. With a null bean, nothing is looked up or shown.
	 */
	final void fillData() {
		if (bean != null) {
			chargeOrBuyView = (TextView) view.findViewById(R.id.chargeorbuy);
			timeView = (TextView) view.findViewById(R.id.cancel_time);
			fundNameView = (TextView) view.findViewById(R.id.cancel_fundname);
			moneyView = (TextView) view.findViewById(R.id.cancel_money);
			payMethodView = (TextView) this.view.findViewById(R.id.cancel_paymethod);
			statusView = (TextView) view.findViewById(R.id.fund_status);
			failedTypeView = (TextView) view.findViewById(R.id.failed_type);
			productNameTypeView = (TextView) view.findViewById(R.id.pruduct_name_type);
			moneyTypeView = (TextView) view.findViewById(R.id.pruduct_money_type);
			productMethodTypeView = (TextView) view.findViewById(R.id.product_method_type);
			// The status is compared with the localized buyfailed string, so only an exact text
			// match changes the labels.
			if (bean.status != null)
				if (getString(R.string.buyfailed).equals(bean.status)) {
					failedTypeView.setText(R.string.buyfailedinfo);
					productNameTypeView.setText(R.string.buyfailedproduct);
					moneyTypeView.setText(R.string.buyfailedacoumt);
					productMethodTypeView.setText(R.string.buyfailedarrive);
				}
			statusView.setText(bean.status);
			timeView.setText(bean.operdate);
			fundNameView.setText(bean.fundname);
			// Business code 22 gives the yuan unit and any other code gives the share unit.
			// businesscode must be non-null here because equals is called on it.
			String buyApplyMoneyString = bean.businesscode.equals("22") ? getString(R.string.yuan)
					: getString(R.string.sharefem);
			// The amount always comes from applicationamount; only the unit string differs between
			// the two cases.
			moneyView.setText(mActivity.getString(R.string.fund_money_string,
					FormatUtils.formatSignedCurrency(true, bean.applicationamount, true, false),
					buyApplyMoneyString));
			payMethodView.setText(bean.depositacct);
		}
	}

	/**
	 * Initialized when the fragment is constructed, so it is ready when createBaseViewCallback is
	 * called.
	 */
	IBaseViewCallback viewCallback = new FailedViewCallback(this);
}
