/*
 * Backs a list of earnings records, one row per UserEarningsInfo, with a date, a signed total, an
 * optional remark, and a collapsible section holding four sub-amounts. getView inflates a row
 * through createItemView only when no recycled view is offered. It then reads the cached
 * EarningsViewHolder from the view's tag and hands it to bindEarningsRow, which fills every field
 * and attaches fresh click listeners bound to this adapter and the item. Whether the section is
 * open comes from the item's showItem flag. Row listeners reach the private dialog method through
 * the static showMessageDialogFor.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarningsListInfo;
import com.quatatec.finance.core.api.model.IEarningsInfo;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.List;

/**
 * 收益记录适配器
 */
public class EarningsRecordAdapter extends BaseAdapter {

    private final static String TAG = EarningsRecordAdapter.class.getSimpleName();
    /**
     * Read only by the constructor, where it decides showRemark.
     */
    private int type;
    private Activity activity;
    /**
     * Fixed at construction; it controls both the remark's visibility in createItemView and its
     * text in bindEarningsRow.
     */
    private boolean showRemark;
    /**
     * Built from the application context, not the activity; its context is also used to look up
     * the green total color.
     */
    private LayoutInflater inflater = LayoutInflater.from(BaseApplicationProxy.getApplicationContext());
    /**
     * Stays null until setData or appendData is called. Every element must be a UserEarningsInfo,
     * because getView casts each one.
     */
    List<IEarningsInfo> earningsList;

    public EarningsRecordAdapter(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
        // Only type 1 shows remarks; for any other type the remark keeps whatever visibility the
        // layout inflates with.
        showRemark = type == 1;
    }

    /**
     * Inflates with a null parent and stores the holder as the view's tag, so each row's view
     * lookups happen once per inflated view rather than once per bind.
     */
    private View createItemView() {
        View convertView = inflater.inflate(R.layout.item_current_month_invest_earnings_record, null);
        EarningsViewHolder holder = new EarningsViewHolder(convertView);
        // Set once per inflated view; bindEarningsRow never hides the remark, which is fine
        // because showRemark cannot change.
        if (showRemark) {
            holder.remark.setVisibility(View.VISIBLE);
        }
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Positive values get the ui_I color from the activity. Zero and negative values get gray4
     * from the application context, so 0.0 is shown gray. Both branches set a color because the
     * TextView may be recycled.
     */
    private void setAmountText(TextView tv, double money) {
        String moneyStr = FormatUtils.formatSignedCurrency(true, money, true, false);
        if (money > 0) {
            tv.setTextColor(ContextCompat.getColor(activity, R.color.ui_I));
        } else {
            tv.setTextColor(ContextCompat.getColor(BaseApplicationProxy.getApplicationContext(), R.color.common_text_gray4));
        }
        tv.setText(moneyStr);
    }

    /**
     * Every field, color and listener is written on each call, because the holder may belong to a
     * recycled row that last showed another item.
     */
    private void bindEarningsRow(EarningsViewHolder holder, EarningsListInfo.UserEarningsInfo item) {
        holder.date.setText(item.getDate());

        // A negative total is colored green; other totals get back the layout's original color.
        if (item.getMoney() < 0) { // 收益为负数，为绿色
            holder.amount.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.ui_green));
        } else {
            // Without this reset, a recycled row that last showed a negative total would stay
            // green.
            holder.amount.setTextColor(holder.amountDefaultColors);
        }

        holder.amount.setText(FormatUtils.formatSignedCurrency(true, item.getMoney(), true, true));

        if (showRemark) {
            // Text is written only when remarks are shown, so the remark field stays blank in
            // views that never display it.
            holder.remark.setText(item.getRemark());
        }
        // The container and sonLayout both carry the item as their tag, and it is overwritten on
        // every bind so the tag always matches the row's current item.
        holder.container.setTag(item);
        setAmountText(holder.xnProductNum, item.xnProductEarning);
        setAmountText(holder.platformRewardNum, item.platformRewardEarning);
        setAmountText(holder.plannerNum, item.plannerEarning);
        setAmountText(holder.fundNum, item.fundEarning);

        bindExpandState(holder, item);

        // New listeners replace any left on a recycled row, so a click always acts on the item
        // bound last.
        holder.container.setOnClickListener(new EarningsToggleListener(this, item));
        holder.rewardTip.setOnClickListener(new PlatformRewardClickListener(this, item));
    }

    // Lets the row listeners open the message dialog of the given adapter.
    static void showMessageDialogFor(EarningsRecordAdapter adapter, String title, String content) {
        adapter.showMessageDialog(title, content);
    }

    /**
     * Returns without showing anything when the title or content is null or empty, or when the
     * activity is destroyed. Otherwise it shows a cancelable dialog with one button whose label
     * and id both come from the common_kown string.
     */
    private void showMessageDialog(String title, String content) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || CommonUtils.isActivityDestroyed(activity)) {
            return;
        }

        // Uses an inflater from the activity here, not the adapter's application-context inflater.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_one_line_layout, null);
        final TextView message = (TextView) view.findViewById(R.id.dialog_message);
        message.setText(content);

        new DialogHelper.Builder().setBtn1(activity.getString(R.string.common_kown)).setBtnId1(R.string.common_kown).setAutoDismiss(false).setCancelable(true).setContentView(view).setTitle(title).setOnClickListener(new DialogDismissListener(this)).show(activity);
    }

    /**
     * Each branch sets all three views, so a recycled row never mixes states. With showItem false
     * the down icon shows and the section is gone; with it true, the up icon and the section show.
     */
    private static void bindExpandState(EarningsViewHolder holder, EarningsListInfo.UserEarningsInfo item) {
        if (!item.showItem) {
            holder.downIcon.setVisibility(View.VISIBLE);
            holder.upIcon.setVisibility(View.GONE);
            holder.sonLayout.setVisibility(View.GONE);
        } else {
            holder.downIcon.setVisibility(View.GONE);
            holder.upIcon.setVisibility(View.VISIBLE);

            holder.sonLayout.setVisibility(View.VISIBLE);
        }
        holder.sonLayout.setTag(item);
    }

    /**
     * Keeps the caller's list itself rather than a copy. Passing null empties the list view,
     * because getCount then returns 0.
     */
    public void setData(List<IEarningsInfo> list) {
        earningsList = list;
        notifyDataSetChanged();
    }

    /**
     * The first call adopts the passed list, so later appends add into that same caller-owned
     * list. Once data exists, the argument must not be null, since addAll would throw.
     */
    public void appendData(List<IEarningsInfo> list) {
        if(earningsList == null) {
            earningsList = list;
        } else {
            earningsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return earningsList == null ? 0 : earningsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list once data is set.
        return earningsList == null ? null : earningsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they don't stay attached to an item across setData or
        // appendData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EarningsViewHolder holder;
        if (convertView == null) {
            convertView = createItemView();
        }
        holder = (EarningsViewHolder) convertView.getTag();
        // Throws ClassCastException if the element at this position is not a UserEarningsInfo.
        final EarningsListInfo.UserEarningsInfo item = (EarningsListInfo.UserEarningsInfo) earningsList.get(position);
        bindEarningsRow(holder, item);
        return convertView;
    }

    /**
     * Looks up and caches a row's views once per inflation; it also sets the fixed sub-item titles
     * and makes the reward tip visible.
     */
    static class EarningsViewHolder {
        TextView date;
        TextView amount;
        ColorStateList amountDefaultColors;
        TextView remark;
        View sonLayout;
        View rewardTip;
        TextView xnProductNum;
        TextView platformRewardNum;
        TextView plannerNum;
        TextView fundNum;
        View container;
        ImageView downIcon;
        ImageView upIcon;
        EarningsViewHolder(View convertView) {
            date = (TextView) convertView.findViewById(R.id.tv_date);
            amount = (TextView) convertView.findViewById(R.id.tv_amount);
            // Captured before any bind changes the color, so it holds the layout's own colors for
            // bindEarningsRow to restore.
            amountDefaultColors = amount.getTextColors();
            remark = (TextView) convertView.findViewById(R.id.tv_remark);
            sonLayout = convertView.findViewById(R.id.item_current_earnings_son_layout_merge);

            // All four sub-items reuse the ids amount_son_item_title and amount_son_item_num. Each
            // lookup is therefore scoped to its own sub-item view; searching from convertView
            // would return the first match every time.
            View xnProductView = sonLayout.findViewById(R.id.xnproduct_earning_item);
            TextView xnProductTitleView = (TextView) xnProductView.findViewById(R.id.amount_son_item_title);
            xnProductTitleView.setText(R.string.user_earning_xnproduct_earning_item);


            View plateProductView = sonLayout.findViewById(R.id.platform_reward_earning_item);
            TextView platFormRewardTitleView = (TextView) plateProductView.findViewById(R.id.amount_son_item_title);
            platFormRewardTitleView.setText(R.string.user_earning_platform_reward_earning);
            // Only the platform-reward sub-item has this tip view; it receives the reward click
            // listener.
            rewardTip = plateProductView.findViewById(R.id.ll_award_tip);

            View plannerProductView = sonLayout.findViewById(R.id.planner_earning_item);
            TextView plannerTitleView = (TextView) plannerProductView.findViewById(R.id.amount_son_item_title);
            plannerTitleView.setText(R.string.user_earning_planner_earning);

            View fundProductView = sonLayout.findViewById(R.id.fund_earning_item);
            TextView fundNumTitleView = (TextView) fundProductView.findViewById(R.id.amount_son_item_title);
            fundNumTitleView.setText(R.string.user_earning_fund_earning);

            xnProductNum = (TextView) xnProductView.findViewById(R.id.amount_son_item_num);
            platformRewardNum = (TextView) plateProductView.findViewById(R.id.amount_son_item_num);
            plannerNum = (TextView) plannerProductView.findViewById(R.id.amount_son_item_num);
            fundNum = (TextView) fundProductView.findViewById(R.id.amount_son_item_num);
            container = convertView.findViewById(R.id.item_container);
            downIcon = (ImageView) convertView.findViewById(R.id.down_icon);
            upIcon = (ImageView) convertView.findViewById(R.id.up_icon);
            rewardTip.setVisibility(View.VISIBLE);
        }
    }
}
