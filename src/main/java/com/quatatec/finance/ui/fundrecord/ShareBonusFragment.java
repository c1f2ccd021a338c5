/*
 * Shows one fund record read from the host activity's "sharePage" intent extra.
 * ShareBonusViewCallback inflates the layout into contentView and, on init, calls findViews and
 * then fillData. fillData uses defdividendmethod to choose which of three state rows are visible,
 * then fills the text views. The fragment and its callback share contentView and the view fields,
 * so inflation, lookup and filling must happen in that order.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;

public class ShareBonusFragment extends BaseFragment {
    private static final String SHARE_PAGE_KEY = "sharePage";
    /**
     * Loaded in onCreateView; fillData reads it with no null check, so the extra must be present.
     */
    private FundRecordBeanModel.ListBean bean;
    private TextView moneyText;
    private TextView fundNameText;
    private TextView timeText;
    private TextView payMethodText;
    private TextView amountText;
    private RelativeLayout state1Layout;
    private RelativeLayout state2Layout;
    private RelativeLayout state3Layout;
    private TextView statusText;
    private TextView methodText;
    View contentView;
    IBaseViewCallback callback;

    public ShareBonusFragment() {
        super();
        this.callback = new ShareBonusViewCallback(this);
    }

    /**
     * Fills the views found by findViews from bean.
     */
    final void fillData() {
        // A defdividendmethod of "0" shows only state3; any other value, including null, shows
        // state1 and state2 and sets the method text.
        if ("0".equals(this.bean.defdividendmethod)) {
            this.state1Layout.setVisibility(View.GONE);
            this.state2Layout.setVisibility(View.GONE);
            this.state3Layout.setVisibility(View.VISIBLE);
        } else {
            this.state1Layout.setVisibility(View.VISIBLE);
            this.state2Layout.setVisibility(View.VISIBLE);
            this.state3Layout.setVisibility(View.GONE);
            this.methodText.setText(R.string.layout_text_share_fund);
        }
        this.timeText.setText(this.bean.transactioncfmdate);
        this.fundNameText.setText(this.bean.fundname);
        // The confirmed amount and the confirmed volume each go through their own string template
        // around the formatted value.
        this.moneyText.setText(this.mActivity.getString(R.string.application_data_string, FormatUtils.formatSignedCurrency(true, this.bean.confirmedamount, true, false)));
        this.amountText.setText(this.mActivity.getString(R.string.apply_money_amount_share, FormatUtils.formatSignedCurrency(true, this
                .bean.confirmedvol, true, false)));
        this.payMethodText.setText(this.bean.depositacct);
        // Shows the status text that the list fragments set on the bean from statusmsg.
        this.statusText.setText(this.bean.status);
    }

    /**
     * Needs contentView from the callback's onCreateContentView; the cancel_* ids are looked up
     * inside the sharebonus layout.
     */
    final void findViews() {
        this.timeText = (TextView) this.contentView.findViewById(R.id.cancel_time);
        this.fundNameText = (TextView) this.contentView.findViewById(R.id.cancel_fundname);
        this.moneyText = (TextView) this.contentView.findViewById(R.id.cancel_money);
        this.payMethodText = (TextView) this.contentView.findViewById(R.id.cancel_paymethod);
        this.amountText = (TextView) this.contentView.findViewById(R.id.cancel_amount);
        this.statusText = (TextView) this.contentView.findViewById(R.id.fund_status);
        this.methodText = (TextView) this.contentView.findViewById(R.id.cancel_meteod);
        this.state1Layout = (RelativeLayout) this.contentView.findViewById(R.id.state1);
        this.state2Layout = (RelativeLayout) this.contentView.findViewById(R.id.state2);
        this.state3Layout = (RelativeLayout) this.contentView.findViewById(R.id.state3);
    }

    public IBaseViewCallback createBaseViewCallback() {
        return this.callback;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Read before super.onCreateView; a missing extra gives null.
        this.bean = (FundRecordBeanModel.ListBean) this.getActivity().getIntent().getSerializableExtra
                ("sharePage");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
