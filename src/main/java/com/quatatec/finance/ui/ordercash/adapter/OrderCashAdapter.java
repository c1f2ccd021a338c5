/*
 * Fills a ListView with ConfirmOrderCashPageWrapBean rows: type 1 is a product row and type 2 a
 * summary row with the expected time and refund text. getView inflates the layout for the row
 * type, caches its views in an ItemHolder and binds the fields for that type. Taps on the
 * explanation labels and the usage row go to FeeDescClickListener, while the agreement checkbox
 * and link have their own listeners. A usage chosen in LoanPurposePopup reaches UsageSureListener,
 * which updates the selected flags and calls notifyDataSetChanged so the usage text is redrawn.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean.OrderCashItem.Usage;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageWrapBean;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.ordercash.ConfirmOrderCashActivity;
import com.quatatec.finance.ui.ordercash.LoanPurposePopup;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;

/**
 * 确认单 列表 adapter
 */
public class OrderCashAdapter extends BaseAdapter {
    /**
     * The list view is kept only so getViewTypeCount can count its headers and footers.
     */
    public OrderCashAdapter(ListView listView) {
        this.listView = listView;
    }

    private ListView listView;
    /**
     * Null until setItems or appendItems runs, and getCount reports 0 meanwhile. setItems keeps
     * the caller's list object, so later changes to that list show after notifyDataSetChanged.
     */
    private ArrayList<ConfirmOrderCashPageWrapBean> items;

    /**
     * Taken from the parent's context on the first getView and reused by every listener for
     * resources, dialogs and starting pages. The cast requires the list to sit inside
     * ConfirmOrderCashActivity.
     */
    ConfirmOrderCashActivity activity;

    public ConfirmOrderCashPageWrapBean getItemAt(int position) {
        return items.get(position);
    }

    public ArrayList<ConfirmOrderCashPageWrapBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ConfirmOrderCashPageWrapBean> items) {
        this.items = items;
    }

    /**
     * With five current items the new ones are inserted at index 3, so the last two rows stay at
     * the end.
     */
    public void appendItems(ArrayList<ConfirmOrderCashPageWrapBean> appendItems) {
        if (this.items == null)
            this.items = new ArrayList<ConfirmOrderCashPageWrapBean>();
        // inserted ahead of the last two entries
        this.items.addAll(this.items.size() - 2, appendItems);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used, and every position reports 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrap bean's type doubles as the view type, so type 1 and type 2 rows are recycled
        // only into views of their own layout.
        return getItemAt(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return listView.getHeaderViewsCount() + 2
                + listView.getFooterViewsCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity == null)
            activity = (ConfirmOrderCashActivity) parent.getContext();
        // Views are looked up once per new row and kept in the tag, and both layouts share one
        // holder class. An id absent from a layout leaves its field null, so each type's branch
        // below must use only views its layout contains.
        if (convertView == null) {
            convertView = createItemView(position);
            ItemHolder holder = new ItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.agreementCheck = (CheckBox) convertView
                    .findViewById(R.id.check_agreement);
            holder.agreementView = (TextView) convertView
                    .findViewById(R.id.tv_agreement);
            holder.loanAmountDescView = (TextView) convertView
                    .findViewById(R.id.tv_loan_amount_desc);
            holder.feeDescView = (TextView) convertView
                    .findViewById(R.id.tv_fee_desc);
            holder.loanAmountView = (TextView) convertView
                    .findViewById(R.id.tv_loan_amount);
            holder.extraAmountView = (TextView) convertView
                    .findViewById(R.id.tv_extra_amount);
            holder.extraAmountContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_extra_amount);
            holder.cashFeeView = (TextView) convertView
                    .findViewById(R.id.tv_cash_fee);
            holder.loanRateView = (TextView) convertView
                    .findViewById(R.id.tv_loan_rate);
            holder.advanceDayView = (TextView) convertView
                    .findViewById(R.id.tv_advance_day);
            holder.loanTermView = (TextView) convertView
                    .findViewById(R.id.tv_loan_term);
            holder.expectedTimeView = (TextView) convertView
                    .findViewById(R.id.tv_expected_time);
            holder.expireRefundDescView = (TextView) convertView
                    .findViewById(R.id.tv_expire_refund_desc);
            holder.expireRefundView = (TextView) convertView
                    .findViewById(R.id.tv_expire_refund);
            holder.loanUseView = (TextView) convertView
                    .findViewById(R.id.tv_loan_use);
            holder.useContainer = (LinearLayout) convertView.findViewById(R.id.ll_use_contain);
            convertView.setTag(holder);
        }
        ItemHolder holder = (ItemHolder) convertView.getTag();
        final ConfirmOrderCashPageWrapBean wrapItem = getItemAt(position);
        // Listeners are created anew on every bind, so a recycled row acts on the item it now
        // shows rather than the one it showed before.
        if (wrapItem.type == 1) {
            holder.agreementCheck.setChecked(wrapItem.isLocalAgreeUrl);
            holder.agreementCheck.setText(wrapItem.orderCashItem.preffix);
            holder.agreementCheck.setOnClickListener(new AgreementCheckListener(this, wrapItem));
            holder.nameView.setText(wrapItem.orderCashItem.name);

            holder.agreementView.setText(wrapItem.orderCashItem.agreementName);
            holder.agreementView.setOnClickListener(new AgreementClickListener(this, wrapItem));
            holder.loanAmountDescView
                    .setOnClickListener(new FeeDescClickListener(activity,
                            wrapItem));

            String loanMoney = FormatUtils.formatCurrency(true,
                    wrapItem.orderCashItem.loanAmount);
            // Each amount is first formatted by FormatUtils.formatCurrency and then placed into
            // the yuan_unit template.
            holder.loanAmountView.setText(activity.getResources().getString(R.string.yuan_unit, loanMoney));
            String extraAmount = FormatUtils.formatCurrency(true,
                    wrapItem.orderCashItem.extraAmount);
            holder.extraAmountView.setText(activity.getResources().getString(R.string.yuan_unit, extraAmount));
            // The extra-amount line is visible only when extraAmount is above zero; zero or
            // negative hides it, although its text has already been set.
            if (wrapItem.orderCashItem.extraAmount > 0) {
                holder.extraAmountContainer.setVisibility(View.VISIBLE);
            } else {
                holder.extraAmountContainer.setVisibility(View.GONE);
            }

            holder.feeDescView.setOnClickListener(new FeeDescClickListener(
                    activity, wrapItem));
            String loanFee = FormatUtils.formatCurrency(true,
                    wrapItem.orderCashItem.cashFee);
            holder.cashFeeView.setText(activity.getResources().getString(R.string.yuan_unit, loanFee));
            holder.loanRateView.setText(wrapItem.orderCashItem.loanRate);
            // The advance day and loan term are passed raw into their string templates, with no
            // number formatting here.
            holder.advanceDayView.setText(activity.getResources().getString(R.string.order_cash_day,
                    wrapItem.orderCashItem.advanceDay));
            holder.loanTermView.setText(activity.getResources().getString(R.string.day_unit,
                    wrapItem.orderCashItem.loanTerm));
            holder.loanUseView
                    .setText(getSelectedUsageDescription(wrapItem.orderCashItem.usage));
            // Only this listener gets the adapter, because its usage popup is the one path that
            // refreshes the list afterwards.
            FeeDescClickListener listener = new FeeDescClickListener(activity,
                    wrapItem);
            listener.setAdapter(this);
            holder.useContainer.setOnClickListener(listener);
        } else if (wrapItem.type == 2) {
            holder.expectedTimeView.setText(wrapItem.expectedTime);
            holder.expireRefundView.setText(activity.getString(
                    R.string.refund_explain, wrapItem.paymentDesc));
            holder.expireRefundDescView
                    .setOnClickListener(new FeeDescClickListener(activity,
                            wrapItem));
        }

        return convertView;
    }

    /**
     * Same search as the activity's getSelectedUsageCode, but returns the description of the first
     * selected usage. A null list or no selection gives an empty string.
     */
    private String getSelectedUsageDescription(ArrayList<Usage> usages) {
        String usageCode = "";
        for (int i = 0; usages != null && i < usages.size(); i++) {
            Usage usage = usages.get(i);
            if (usage.selected) {
                usageCode = usage.description;
                break;
            }
        }
        return usageCode;
    }

    /**
     * Any type other than 1 or 2 gets a bare empty View; getView then caches a holder whose fields
     * are all null and binds nothing to it.
     */
    private View createItemView(int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            return View.inflate(activity,
                    R.layout.fixed_item_confirm_order_cash, null);
        } else if (type == 2) {
            return View.inflate(activity,
                    R.layout.fixed_item_confirm_order_cash_special, null);
        }
        return new View(activity);
    }

    /**
     * Handles taps on four views and chooses its behaviour by the tapped view's id: the loan
     * amount, fee and refund explanation labels, and the usage row. Any other id does nothing
     * beyond the tracing calls.
     */
    @NBSInstrumented
    public static class FeeDescClickListener implements View.OnClickListener {
        public FeeDescClickListener(ConfirmOrderCashActivity activity,
                                    ConfirmOrderCashPageWrapBean wrapBean) {
            this.activity = activity;
            this.wrapBean = wrapBean;
            // The smaller of serviceFeeDays and exitFeeDays, so 7 and 30 give 7; it fills both
            // placeholders of the fee explanation. It is computed once here, from the item as it
            // was at bind time.
            displayDays = wrapBean.orderCashItem.serviceFeeDays < wrapBean.orderCashItem.exitFeeDays ? wrapBean.orderCashItem.serviceFeeDays
                    : wrapBean.orderCashItem.exitFeeDays;
        }

        private int displayDays;
        private ConfirmOrderCashActivity activity;
        ConfirmOrderCashPageWrapBean wrapBean;
        /**
         * Set only through setAdapter; UsageSureListener calls notifyDataSetChanged on it after a
         * usage is chosen.
         */
        BaseAdapter adapter;

        public void setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            // Each explanation dialog has one button with id 0 and is built with auto dismiss;
            // only the refund dialog leaves the message gravity at its default.
            if (id == R.id.tv_loan_amount_desc) {
                new DialogHelper.Builder()
                        .setBtn1(
                                activity.getResources().getString(
                                        R.string.common_kown)).setBtnId1(0)
                        .setMsgGravity(Gravity.CENTER)
                        .setMsg(activity.getResources().getString(R.string.loan_money_explain)).setAutoDismiss(true).show(activity);
            } else if (id == R.id.tv_fee_desc) {
                new DialogHelper.Builder()
                        .setBtn1(
                                activity.getResources().getString(
                                        R.string.common_kown)).setBtnId1(0)
                        .setMsgGravity(Gravity.CENTER)
                        .setMsg(activity.getResources().getString(R.string.fee_explain, displayDays, displayDays))
                        .setAutoDismiss(true).show(activity);
            } else if (id == R.id.tv_expire_refund_desc) {
                new DialogHelper.Builder()
                        .setBtn1(
                                activity.getResources().getString(
                                        R.string.common_kown)).setBtnId1(0)
                        .setMsg(activity.getResources().getString(R.string.expire_refund_explain))
                        .setAutoDismiss(true).show(activity);
            } else if (id == R.id.ll_use_contain) {
                // The first selected usage, or null when none is selected or the list is null, is
                // passed to the popup together with the full list.
                Usage selectedUsage = null;
                for (int i = 0; wrapBean.orderCashItem.usage != null && i < wrapBean.orderCashItem.usage.size(); i++) {
                    Usage usage = wrapBean.orderCashItem.usage.get(i);
                    if (usage.selected) {
                        selectedUsage = usage;
                        break;
                    }
                }
                LoanPurposePopup loanPurposePopup = new LoanPurposePopup(this.activity);
                // The confirm callback is bound to this listener, so UsageSureListener can reach
                // both the wrap bean and the adapter.
                loanPurposePopup.setOnSureClickListener(new UsageSureListener(this));
                loanPurposePopup.bindData(wrapBean.orderCashItem.usage, selectedUsage);
                loanPurposePopup.show(activity.getWindow().getDecorView());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Holds the views of both row layouts; a row fills only the fields its type uses.
     */
    private static final class ItemHolder {
        TextView nameView;
        TextView agreementView;
        TextView loanAmountDescView;
        TextView feeDescView;

        CheckBox agreementCheck;
        TextView loanAmountView;
        TextView extraAmountView;
        LinearLayout extraAmountContainer;
        TextView cashFeeView;
        TextView loanRateView;
        TextView advanceDayView;
        TextView loanTermView;
        TextView loanUseView;

        TextView expireRefundDescView;
        TextView expireRefundView;
        LinearLayout useContainer;

        TextView expectedTimeView;
    }

}
