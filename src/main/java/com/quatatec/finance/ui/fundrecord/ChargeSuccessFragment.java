/*
 * Shows the details of one fund record taken from the host activity's "fund_statu" intent extra.
 * ChargeSuccessViewCallback inflates the layout into contentView. Its onInit then calls findViews
 * and then bindData, which copy the bean's fields into the text views. The fragment and its
 * callback share contentView and the view fields, so inflation, view lookup and binding must
 * happen in that order. The static start method opens FundStatusActivity from any
 * FragmentActivity.
 */
package com.quatatec.finance.ui.fundrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundRecordBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.fund.mydetail.FundStatusActivity;
import com.quatatec.finance.utils.FormatUtils;

public class ChargeSuccessFragment extends BaseFragment {
    private static final String FUND_STATUS_KEY = "fund_statu";
    /**
     * Read from the intent in onCreateView; when it is null, bindData does nothing and every view
     * keeps its inflated text.
     */
    private FundRecordBeanModel.ListBean bean;
    private TextView transactionTimeText;
    private TextView operateTimeText;
    private TextView fundNameText;
    private TextView fundMoneyText;
    private TextView payMethodText;
    private TextView confirmAmountText;
    private TextView confirmNetText;
    private TextView confirmShareText;
    private TextView handFeeText;
    private TextView statusText;
    private TextView successTypesText;
    private TextView successTypeNameText;
    private TextView successTypeMoneyText;
    private TextView successTypeArrivesText;
    private RelativeLayout valueLayout;
    IBaseViewCallback callback;
    View contentView;

    public ChargeSuccessFragment() {
        super();
        // Created once per fragment and handed back by createBaseViewCallback, so the base
        // fragment drives this instance's layout and init hooks.
        this.callback = new ChargeSuccessViewCallback(this);
    }

    /**
     * Fills the widgets that findViews resolved, so every view field must be non-null here. The
     * whole method is skipped when no bean came with the intent.
     */
    final void bindData() {
        if (this.bean != null) {
            // A fundtype of "2" hides the comfirm_value block; any other value, or null, leaves
            // its visibility as inflated.
            if (this.bean.fundtype != null && "2".equals(this.bean.fundtype)) {
                this.valueLayout.setVisibility(View.GONE);
            }
            // "24".equals(...) is false for a null businesscode, so the flag is computed once and
            // reused for both the caption swap and the amount unit.
            boolean equals = "24".equals(this.bean.businesscode);
            if (this.bean.businesscode != null && equals) {
                // With code "24", the four caption views show the buyfailed strings instead of the
                // layout's own text.
                this.successTypesText.setText(this.getString(R.string.buyfailedinfo));
                this.successTypeNameText.setText(this.getString(R.string.buyfailedproduct));
                this.successTypeMoneyText.setText(this.getString(R.string.buyfailedacoumt));
                this.successTypeArrivesText.setText(this.getString(R.string.buyfailedarrive));
            }
            this.transactionTimeText.setText(this.bean.transactioncfmdate);
            this.operateTimeText.setText(this.bean.operdate);
            this.fundNameText.setText(this.bean.fundname);
            // Example: with businesscode "24" the amount line is the formatted applicationvol
            // followed by the sharefem unit; with any other code it is the formatted
            // applicationamount followed by the yuan unit.
            String unit = equals ? this.getString(R.string.sharefem) : this.getString(R.string.yuan);
            this.fundMoneyText.setText(equals ? FormatUtils.formatSignedCurrency(true, this.bean.applicationvol, true, false) + unit
                    : FormatUtils.formatSignedCurrency(true, this.bean.applicationamount, true, false) + unit);
            this.payMethodText.setText(this.bean.depositacct);
            this.confirmAmountText.setText(this.mActivity.getString(R.string.confirm_amount_string, FormatUtils
                    .formatSignedCurrency(true, this.bean.confirmedamount, true, false)));
            // The nav value reuses the confirm-amount template, with formatFourDecimalString in place of
            // formatSignedCurrency.
            this.confirmNetText.setText(this.mActivity.getString(R.string.confirm_amount_string, FormatUtils
                    .formatFourDecimalString(this.bean.nav)));
            this.confirmShareText.setText(this.mActivity.getString(R.string.confirm_amount_share_string, FormatUtils
                    .formatSignedCurrency(true, this.bean.confirmedvol, true, false)));
            // The fee goes through the same confirm_amount_string template as the confirmed
            // amount.
            this.handFeeText.setText(this.mActivity.getString(R.string.confirm_amount_string, FormatUtils.formatSignedCurrency(true, this.bean.charge, true, false)));
            // status holds the display text that the list fragments' onItemClick writes into the
            // bean from statusmsg before a detail page opens.
            this.statusText.setText(this.bean.status);
        }
    }

    /**
     * Opens FundStatusActivity with a plain intent that carries no record extra.
     */
    public static void start(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, FundStatusActivity.class));
    }

    /**
     * Reads from contentView, which the callback's onCreateContentView must already have set. Each
     * id is cast to TextView, except comfirm_value, which is a RelativeLayout.
     */
    final void findViews() {
        this.transactionTimeText = (TextView) this.contentView.findViewById(R.id.success_time);
        this.operateTimeText = (TextView) this.contentView.findViewById(R.id.trasation_time);
        this.fundNameText = (TextView) this.contentView.findViewById(R.id.fundname);
        this.fundMoneyText = (TextView) this.contentView.findViewById(R.id.fundmeney);
        this.payMethodText = (TextView) this.contentView.findViewById(R.id.paymethod);
        this.confirmAmountText = (TextView) this.contentView.findViewById(R.id.confirmamount);
        this.confirmNetText = (TextView) this.contentView.findViewById(R.id.confirmnet);
        this.confirmShareText = (TextView) this.contentView.findViewById(R.id.confirmshare);
        this.handFeeText = (TextView) this.contentView.findViewById(R.id.handfee);
        this.statusText = (TextView) this.contentView.findViewById(R.id.fund_status);
        this.valueLayout = (RelativeLayout) this.contentView.findViewById(R.id.comfirm_value);
        this.successTypesText = (TextView) this.contentView.findViewById(R.id.success_types);
        this.successTypeNameText = (TextView) this.contentView.findViewById(R.id.success_type_name);
        this.successTypeMoneyText = (TextView) this.contentView.findViewById(R.id.success_type_money);
        this.successTypeArrivesText = (TextView) this.contentView.findViewById(R.id.success_type_arrives);
    }

    public IBaseViewCallback createBaseViewCallback() {
        return this.callback;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Read before delegating to super.onCreateView; a missing extra gives null, which bindData
        // allows for.
        this.bean = (FundRecordBeanModel.ListBean) this.getActivity().getIntent().getSerializableExtra
                ("fund_statu");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
