/*
 * Shows read-only details of a fund record that arrives in the activity intent under the
 * "canceled" extra. onCreateView reads the record before the base class builds the page. The base
 * class then drives CancelRecordViewCallback, which inflates the layout into the shared view field
 * and, in onInit, runs findViews and then fillData. fillData changes the section labels and
 * switches the amount to the share figure when the record's status code is 2405.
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

public class CancelRecordDetailFragment extends BaseFragment {
    private static final String EXTRA_CANCELED = "canceled";
    private FundRecordBeanModel.ListBean bean;
    View view;
    private TextView timeView;
    private TextView fundNameView;
    private TextView moneyView;
    private TextView payMethodView;
    private TextView statusView;
    private TextView detailTitleView;
    private TextView productNameTitleView;
    private TextView applyMoneyTitleView;
    private TextView applyWayTitleView;

    /**
     * Created together with the fragment, because createBaseViewCallback hands this same instance
     * to the base class.
     */
    IBaseViewCallback viewCallback = new CancelRecordViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before super.onCreateView so that bean is set by the time the callback's onInit
        // calls fillData. If the extra is missing, bean stays null and fillData writes nothing.
        bean = (FundRecordBeanModel.ListBean) getActivity().getIntent().getSerializableExtra(EXTRA_CANCELED);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    final void fillData() {
        if (bean != null) {
            timeView.setText(bean.operdate);
            fundNameView.setText(bean.fundname);
            moneyView.setText(mActivity.getString(R.string.apply_money_amount,
                    FormatUtils.formatSignedCurrency(true, bean.applicationamount, true, false)));
            payMethodView.setText(bean.depositacct);
            statusView.setText(bean.statusmsg);
            // Once bean is present, statuscode must be non-null, because equals is called on it
            // directly.
            if (bean.statuscode.equals("2405")) {
                detailTitleView.setText(getString(R.string.buyfailedinfo));
                productNameTitleView.setText(getString(R.string.buyfailedproduct));
                applyMoneyTitleView.setText(getString(R.string.buyfailedacoumt));
                applyWayTitleView.setText(getString(R.string.buyfailedarrive));
                // Overwrites the amount set above: applicationvol is shown with the share-amount
                // string in place of applicationamount.
                moneyView.setText(mActivity.getString(R.string.apply_money_amount_share,
                        FormatUtils.formatSignedCurrency(true, bean.applicationvol, true, false)));
            }
        }
    }

    /**
     * Must run after the layout has been inflated into view and before fillData, which writes into
     * these fields.
     */
    final void findViews() {
        timeView = (TextView) view.findViewById(R.id.cancel_time);
        fundNameView = (TextView) view.findViewById(R.id.cancel_fundname);
        moneyView = (TextView) view.findViewById(R.id.cancel_money);
        payMethodView = (TextView) view.
                findViewById(R.id.cancel_paymethod);
        statusView = (TextView) view.findViewById(R.id.fund_status);
        detailTitleView = (TextView) view
                .findViewById(R.id.fund_detail_title);
        productNameTitleView = (TextView) view
                .findViewById(R.id.fund_detail_title_pruductname);
        applyMoneyTitleView = (TextView) view
                .findViewById(R.id.fund_detail_title_applymoney);
        applyWayTitleView = (TextView) view
                .findViewById(R.id.fund_detail_title_applyway);
    }
}
