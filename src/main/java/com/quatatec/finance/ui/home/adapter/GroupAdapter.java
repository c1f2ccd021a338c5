/*
 * Renders a mixed list of group headers and fund rows from BaseListItem. Each row layout holds
 * both containers: showContainer reveals the one for the item and hides the other, then the
 * matching bind method fills it. A selected item is drawn as a header, and a FundRateItem as a
 * fund row whose tap opens the fund by code. updateDividers then uses the neighbouring items to
 * decide the top line and the left inset line, so the result depends on list order.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.fund.FundNavigator;
import com.quatatec.finance.ui.home.adapter.vo.BaseListItem;
import com.quatatec.finance.ui.home.adapter.vo.FundRateItem;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.RateTextView;
import com.quatatec.finance.widget.ViewHolder;

public class GroupAdapter extends CommonAdapter<BaseListItem> {
    private final Context context;
    /**
     * Built on first use inside showContainer.
     */
    private int[] containerIds;
    /**
     * In DecimalFormat syntax: comma grouping, at least one integer digit and exactly four
     * decimals, so 1234.5 reads 1,234.5000.
     */
    private static final String DECIMAL_PATTERN = "###,###,###,##0.0000";

    public GroupAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    /**
     * Makes the container whose id matches layoutId visible, hides the other, and returns the
     * shown one. An id not in the array hides both and returns null.
     */
    private View showContainer(ViewHolder holder, int layoutId) {
        View layout = null;
        if (containerIds == null) {
            containerIds = new int[]{R.id.header_group_layout_container, R.id.fund_layout_container};
        }
        for (int id : containerIds) {
            if (id == layoutId) {
                layout = holder.getView(id);
                layout.setVisibility(View.VISIBLE);
            } else {
                holder.getView(id).setVisibility(View.GONE);
            }
        }
        return layout;
    }

    private View bindFund(ViewHolder holder, FundRateItem fundRateItem) {
        View container = showContainer(holder, R.id.fund_layout_container);

        TextView nameTV = holder.getView(R.id.fund_name);
        nameTV.setText(fundRateItem.name);

        RateTextView rateTV = holder.getView(R.id.fund_invest_rate);
        // reset runs before setPrefix and apply, so a reused row drops what an earlier fund set.
        rateTV.reset();
        // netValue is shown in money format followed by a percent sign; apply gets true when it is
        // zero or above.
        rateTV.setPrefix(FormatUtils.formatMoney(fundRateItem.netValue) + '%');
        rateTV.apply(fundRateItem.netValue >= 0.0d);

        TextView tvRate = holder.getView(R.id.fund_latest_worth_value);
        tvRate.setText(FormatUtils.formatWithPattern(fundRateItem.dayRate, DECIMAL_PATTERN));
        // Zero counts as a rise and takes ui_I.
        if (fundRateItem.dayRate >= 0d) {
            tvRate.setTextColor(ContextCompat.getColor(context, R.color.ui_I));
        } else {
            tvRate.setTextColor(ContextCompat.getColor(context, R.color.auto_invest_progress_green));
        }

        TextView earningUnit = (TextView) holder.getView(R.id.fund_invest_increment_year);
        TextView earningTitle = (TextView) holder.getView(R.id.fund_latest_worth);
        // Type "2", in any case, switches both labels to the alternate strings; every other type,
        // including null, uses the default pair.
        if ("2".equalsIgnoreCase(fundRateItem.type)) {
            earningUnit.setText(context.getString(R.string.fund_type_year1));
            earningTitle.setText(context.getString(R.string.fund_type_worth1));
        } else {
            earningUnit.setText(context.getString(R.string.fund_type_year));
            earningTitle.setText(context.getString(R.string.fund_type_worth));
        }
        return container;
    }

    private View bindGroup(ViewHolder holder, BaseListItem baseListItem) {
        View container = showContainer(holder, R.id.header_group_layout_container);
        TextView titleTV = holder.getView(R.id.group_name);
        titleTV.setText(baseListItem.title);
        TextView descTV = holder.getView(R.id.group_description);
        descTV.setText(baseListItem.subtitle);
        return container;
    }

    /**
     * The top line shows on every row except position 0. On rows after the first, the left inset
     * line turns transparent when this is a non-header row at the end, or when the next item is a
     * header and this one is not; otherwise it takes the divider colour. For items [header, fund,
     * fund, header, fund], position 2 is transparent (next is a header), position 4 is transparent
     * (last), and position 1 shows the divider.
     */
    private void updateDividers(View view, ViewHolder holder, BaseListItem currentItem, int position) {
        BaseListItem nextItem;
        BaseListItem preItem;

        if (position >= getCount() - 1) {
            nextItem = null;
        } else {
            nextItem = getItem(position + 1);
        }
        if (position == 0) {
            preItem = null;
        } else {
            preItem = getItem(position - 1);
        }
        if (preItem == null) {
            holder.getView(R.id.header_top_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.header_top_line).setVisibility(View.VISIBLE);
            // view is null when the item is neither selected nor a FundRateItem; then only the top
            // line is updated.
            if (view != null) {
                ImageView leftImageView = (ImageView) view.findViewById(R.id.item_lef_padding_line);
                if (nextItem == null && !currentItem.selected) {
                    leftImageView.setImageResource(R.color.transparent);
                } else if (nextItem != null && nextItem.selected && !currentItem.selected) {
                    leftImageView.setImageResource(R.color.transparent);
                } else if (leftImageView != null) {
                    leftImageView.setImageResource(R.color.divider);
                }
            }
        }
    }


    /**
     * selected is tested before the type, so a selected FundRateItem is drawn as a header, with no
     * fund click listener set on this bind.
     */
    protected void bindHolder(ViewHolder viewHolder, BaseListItem baseListItem, int position) {
        View containerView = null;
        if (baseListItem.selected) {
            containerView = bindGroup(viewHolder, baseListItem);
        } else if (baseListItem instanceof FundRateItem) {
            FundRateItem fundRateItem = (FundRateItem) baseListItem;
            containerView = bindFund(viewHolder, fundRateItem);
            // A new listener on each bind ties the tap to this row's fund.
            containerView.setOnClickListener(new FundClickListener(context, fundRateItem));
        }
        updateDividers(containerView, viewHolder, baseListItem, position);
    }

    @Override
    protected void convert(ViewHolder viewHolder, BaseListItem baseListItem, int position) {
        bindHolder(viewHolder, baseListItem, position);
    }

    /**
     * Opens FundNavigator with the fund code captured when the row was bound, inside the trace
     * engine's enter and exit calls.
     */
    @NBSInstrumented
    public static class FundClickListener implements View.OnClickListener {
        FundRateItem fundRateItem;
        Context context;

        public FundClickListener(Context context, FundRateItem fundRateItem) {
            this.context = context;
            this.fundRateItem = fundRateItem;

        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            FundNavigator.start(context,fundRateItem.code);
            NBSEventTraceEngine.onClickEventExit();
        }

    }
}
