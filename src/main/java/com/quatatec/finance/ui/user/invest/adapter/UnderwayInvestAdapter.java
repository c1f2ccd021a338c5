/*
 * Lists investments still being held and lets the user act on them. bindItem fills each row from a
 * MyMRNPageBean.MRNItem and sets up the action button from item.status and item.btnStatus. It
 * attaches an UnderwayButtonClickListener to the button and a DetailUrlClickListener to the row.
 * The button listener routes by btnStatus to the withdraw or transfer activity, but first calls
 * canProceed, which may show a terms dialog instead; TermsDialogClickListener and
 * DismissDialogListener then finish or close that dialog. All these listeners share the fragment
 * and productType given at construction.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MyMRNPageBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.user.transfer.MrnOrderTransferActivity;
import com.quatatec.finance.ui.user.transfer.MrnWithdrawActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.dialog.DialogHelper;

/**
 * Des 持有中的适配器
 */

public class UnderwayInvestAdapter extends CommonAdapter {
    /**
     * Used as the result target of startForResult and, through getActivity, as the host of the
     * dialogs. The constructor also calls getActivity, which returns null before the fragment is
     * attached, so the fragment must be attached when the adapter is created.
     */
    BaseListFragment fragment;
    /**
     * Passed unchanged to MrnWithdrawActivity and MrnOrderTransferActivity, both from this class
     * and from TermsDialogClickListener.
     */
    String productType;

    public UnderwayInvestAdapter(BaseListFragment fragment, String productType) {
        super(fragment.getActivity(),R.layout.item_comm_tabinvest_underway);
        this.fragment = fragment;
        this.productType = productType;
    }

    protected void bindItem(ViewHolder holder, final MyMRNPageBean.MRNItem item, int position) {
        // A null holder or item leaves the row as it was last bound.
        if (holder != null && item != null) {
            TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);//名称
            TextView tv_status_name = (TextView) holder.getView(R.id.tv_status_name);
            TextView tv_hold_orig = (TextView) holder.getView(R.id.tv_hold_orig);//本金
            TextView tv_expect_earn = (TextView) holder.getView(R.id.tv_expect_earn);//预期收益
            TextView tv_rate_reward = (TextView) holder.getView(R.id.tv_rate_reward);//加息
            TextView tv_rate_reward_title = (TextView) holder.getView(R.id.tv_rate_reward_title);//加息
            TextView tv_dynam_name = (TextView) holder.getView(R.id.tv_dynam_name);
            TextView tv_dynam_value = (TextView) holder.getView(R.id.tv_dynam_value);
            TextView tv_due_date = (TextView) holder.getView(R.id.tv_due_date);
            TextView transfer_button = (TextView) holder.getView(R.id.transfer_button);

            tv_product_name.setText(item.name);
            tv_status_name.setText(item.statusText);
            // Holding money goes through formatCurrency, while collectPrincipal and
            // interestRewardsAmount are concatenated with "" and passed to formatNumberString.
            tv_hold_orig.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatCurrency(true, item.holdingMoney)));
            tv_expect_earn.setText(mContext.getString(R.string.text_util_buy_money,FormatUtils.formatNumberString("" + item.collectPrincipal)));
            tv_rate_reward.setText(mContext.getString(R.string.text_util_buy_money,FormatUtils.formatNumberString("" + item.interestRewardsAmount)));
            // Set on every bind before the switch, so when status 0 overrides it, the override
            // does not carry over to a reused holder that is later bound with another status.
            tv_rate_reward_title.setText(mContext.getString(R.string.amount_rate_reward));
            tv_dynam_name.setText(mContext.getString(R.string.mrn_current_target_year_rate));
            String addtionRate = "";
            // Only a nonzero addRate produces a second part. With addRate 0 the second argument is
            // the empty string, so only the base rate followed by "%" appears.
            if (item.addRate != 0) {
                addtionRate = "+" +  StringUtils.formatTwoDecimals(item.addRate)+"%";
            }
            // The resource text is parsed with Html.fromHtml, so markup in rate_and_addtion_rate2
            // is rendered rather than shown as text.
            tv_dynam_value.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate2, StringUtils.formatTwoDecimals(item.rate)+"%", addtionRate)));
            tv_due_date.setText(item.withdrawRemark);
            // Reset to enabled and visible before the switch, because status 0 hides the button
            // and status 1 can disable it, and a reused holder would otherwise keep that state.
            transfer_button.setEnabled(true);
            transfer_button.setVisibility(View.VISIBLE);
            transfer_button.setText(item.btnStatusText);
            switch (item.status) {
                case 0:
                    tv_rate_reward_title.setText(mContext.getString(R.string.consult_amount_rate_reward));
                    transfer_button.setVisibility(View.GONE);
                    break;
                case 1:
                    // With btnStatus 4 the button keeps its label but cannot be tapped.
                    if (item.btnStatus == 4) {
                        transfer_button.setEnabled(false);
                    }
                    break;
                // Status 2, status 3 and any other value keep the button visible and enabled.
                case 2:
                case 3:
                default:
                    break;
            }

            // A new listener on each bind captures this row's item; a button that is gone or
            // disabled receives no clicks, so the listener then does nothing.
            transfer_button.setOnClickListener(new UnderwayButtonClickListener(item));
            // The transfer button is passed as the status view, so a tap on the row records the
            // button's label.
            holder.getView(R.id.layout_item).setOnClickListener(new DetailUrlClickListener(this, transfer_button, item));
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (MyMRNPageBean.MRNItem) item,position);
    }

    @NBSInstrumented
    class UnderwayButtonClickListener implements View.OnClickListener {
        /**
         * Button ids given to the terms dialog; TermsDialogClickListener compares which against
         * these same values, 1 and 2.
         */
        private static final int CANCEL_BUTTON_ID = 1;
        private static final int CONFIRM_BUTTON_ID = 2;

        // outer adapter, used by the dialog listeners
        final UnderwayInvestAdapter adapter = UnderwayInvestAdapter.this;

        MyMRNPageBean.MRNItem item;

        public UnderwayButtonClickListener(MyMRNPageBean.MRNItem item) {
            this.item = item;
        }

        /**
         * A single-button dialog that only closes, so the action is blocked and not continued.
         */
        private void showMessageDialog(String message){
            DialogHelper.Builder b = new DialogHelper.Builder()
                    .setBtn1(fragment.getActivity().getString(R.string.common_kown))
                    .setMsg(message)
                    .setMsgGravity(Gravity.CENTER)
                    .setOnClickListener(new DismissDialogListener(this));
            DialogHelper.showDialog(fragment.getActivity(), b);
        }

        /**
         * Bonus terms are checked first and stop the flow outright. Add-rate terms also stop it,
         * but the confirm button of their dialog resumes it through TermsDialogClickListener.
         * Returns true only when both texts are null or empty.
         */
        private boolean canProceed(){
            if (!TextUtils.isEmpty(item.bonusTermsText)){
                showMessageDialog(item.bonusTermsText);
                return false;
            }

            if (!TextUtils.isEmpty(item.addRateTermsText)){
                showAddRateTermsDialog(item.btnStatusText);
                return false;
            }

            return true;
        }

        /**
         * The confirm label is btnStatusText, so the dialog's confirm button names the same action
         * the user tapped.
         */
        private void showAddRateTermsDialog(String confirm){
            DialogHelper.Builder b = new DialogHelper.Builder()
                    .setBtn1(fragment.getActivity().getString(R.string.common_cancel))
                    .setBtnId1(CANCEL_BUTTON_ID)
                    .setBtn2(confirm)
                    .setBtnId2(CONFIRM_BUTTON_ID)
                    .setMsg(item.addRateTermsText)
                    .setMsgGravity(Gravity.CENTER)
                    .setOnClickListener(new TermsDialogClickListener(this));
            DialogHelper.showDialog(fragment.getActivity(), b);

        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            //取现
            if (item.btnStatus == 3) {
                if(canProceed()) {
                    MrnWithdrawActivity.startForResult(fragment, item, productType,1);
                }
            } else if (item.btnStatus == 1) {
                // Only the transfer branch records a click statistic, and it does so before the
                // terms check, so the click is counted even when a dialog stops the flow.
                ClickStatistics.recordClick("30062");
                //申请转账
                if(canProceed()) {
                    MrnOrderTransferActivity.startForResult(fragment, item, productType,1);
                }
            } else if (item.btnStatus == 2) {
                // btnStatus 2 skips canProceed, so no terms dialog is shown.
                MrnOrderTransferActivity.startForResult(fragment, item, productType,1);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
