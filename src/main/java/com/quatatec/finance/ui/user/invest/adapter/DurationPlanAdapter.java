/*
 * Shows the user's fixed-term plan investments. The adapter inflates and caches a view holder per
 * row, then fills the name, earnings, status, amounts and refund type for each item. Status and
 * refundType decide whether the due date, left-day count, more-info area, divider and transfer
 * button appear. A status of 1 with no days left shows the transfer button. Tapping the card opens
 * the plan's detail page, and the transfer button starts the transfer confirmation flow. An
 * AutofitTextSizeListener keeps the two autofit date views at one shared text size.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonButton;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

public class DurationPlanAdapter extends BaseAdapter {
    private String TAG = "UserDurationPlanAdapter";

    Context context;

    /**
     * Stays null until setItems or addItems is called; getCount treats null as an empty list.
     */
    private List<DurationPlanBean.DurationPlanItem> items;

    public DurationPlanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws if no list is set or the position is out of range.
     */
    public DurationPlanBean.DurationPlanItem getDurationPlanItem(int pos) {
        return items.get(pos);
    }

    /**
     * Creates the list on first call and appends. If a list came from setItems, that caller's list
     * is the one extended.
     */
    public void addItems(List<DurationPlanBean.DurationPlanItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<DurationPlanBean.DurationPlanItem>();
        }

        this.items.addAll(items);
    }

    public void setItems(List<DurationPlanBean.DurationPlanItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDurationPlanItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cvView, ViewGroup parent) {
        DurationPlanViewHolder mViewHolder = null;
        // The item is fetched before the row is built, so both the new and the reused paths bind
        // the same object.
        final DurationPlanBean.DurationPlanItem item = getDurationPlanItem(position);

        if (cvView == null) {
            cvView = View.inflate(context, R.layout.item_fixed_invest, null);
            mViewHolder = new DurationPlanViewHolder();
            mViewHolder.nameView = (TextView) cvView.findViewById(R.id.tv_product_name);
            mViewHolder.statusView = (TextView) cvView.findViewById(R.id.tv_status_name);
            mViewHolder.holdingView = (TextView) cvView.findViewById(R.id.tv_hold_orig);
            mViewHolder.expectEarnView = (TextView) cvView.findViewById(R.id.tv_expect_earn);
            mViewHolder.totalEarningView = (TextView) cvView.findViewById(R.id.product_earning_total);
            mViewHolder.refundTypeView = (TextView) cvView.findViewById(R.id.tv_refund_type);
            mViewHolder.dueDateView = (AutofitTextView) cvView.findViewById(R.id.tv_due_date);
            mViewHolder.leftDayView = (AutofitTextView) cvView.findViewById(R.id.tv_left_day);
            mViewHolder.moreLayout = (LinearLayout) cvView.findViewById(R.id.ll_more);
            mViewHolder.dividerView = cvView.findViewById(R.id.view_gap_divider);
            mViewHolder.transferButton = (CommonButton) cvView.findViewById(R.id.transfer_button);
            mViewHolder.rootView = cvView;
            cvView.setTag(mViewHolder);

            // 两个自适应文本视图共用同一字号
            AutofitTextSizeListener autofitTextSizeListener = new AutofitTextSizeListener(mViewHolder.dueDateView, mViewHolder.leftDayView);
            // One listener instance is registered on both views, so it tracks the smallest size
            // seen across the pair. It is created only when the row is inflated, so it lives on
            // through every reuse of that row.
            mViewHolder.dueDateView.getAutofitHelper().addOnTextSizeChangeListener(autofitTextSizeListener);
            mViewHolder.leftDayView.getAutofitHelper().addOnTextSizeChangeListener(autofitTextSizeListener);
        } else {
            mViewHolder = (DurationPlanViewHolder) cvView.getTag();
        }

        // 产品名称
        mViewHolder.nameView.setText(item.name);

        // A null earning text clears the old text in a reused row.
        if (item.targetEarningText != null) {
            // 总收益
            mViewHolder.totalEarningView.setText(item.targetEarningText);
        } else {
            mViewHolder.totalEarningView.setText("");
        }
        // 状态
        mViewHolder.statusView.setText(item.statusText);
        // 持有金额
        mViewHolder.holdingView.setText(StringUtils.formatTwoDecimals(item.holdingMoney));
        // 预期收益/预期年化收益
        mViewHolder.expectEarnView.setText(StringUtils.formatTwoDecimals(item.expectEarning));
        // Text fields are all overwritten on every bind, so reused rows show no stale values.
        // Visibility is handled below.
        mViewHolder.refundTypeView.setText(item.refundTypeText);

        // 到期日/锁定期
        mViewHolder.leftDayView.setVisibility(View.GONE);
        // The left-day view was just hidden. Only a nonzero status with refundType 0, 1, 3, 5 or 6
        // shows it again. Status 0 hides the whole lower area, including the transfer button.
        if (item.status == 0) {
            mViewHolder.dueDateView.setVisibility(View.GONE);
            mViewHolder.moreLayout.setVisibility(View.GONE);
            mViewHolder.dividerView.setVisibility(View.GONE);
            mViewHolder.transferButton.setVisibility(View.GONE);
        } else {
            mViewHolder.dueDateView.setVisibility(View.VISIBLE);
            // 剩余天数不大于0时显示转让按钮
            if (item.status == 1) {
                // Only status 1 with leftDay at or below zero shows the transfer button. For
                // example, leftDay 0 shows it and leftDay 3 hides it. Its listener is replaced
                // each bind to point at the current item.
                if (item.leftDay <= 0) {
                    mViewHolder.transferButton.setVisibility(View.VISIBLE);
                    mViewHolder.transferButton.setText(item.transferBtnText);
                    mViewHolder.transferButton.setOnClickListener(new DurationPlanTransferListener(this, item));
                } else {
                    mViewHolder.transferButton.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.transferButton.setVisibility(View.GONE);
            }

            mViewHolder.moreLayout.setVisibility(View.VISIBLE);
            mViewHolder.dividerView.setVisibility(View.VISIBLE);

            // 仅以下还款方式显示期限和剩余天数
            switch (item.refundType) {
                // These refund types show the term remark and the remaining days. The day count is
                // concatenated into a string, placed in the left_days resource, and rendered as
                // HTML.
                case 0:
                case 1:
                case 3:
                case 5:
                case 6:
                    mViewHolder.dueDateView.setText(item.termRemark);
                    mViewHolder.leftDayView.setVisibility(View.VISIBLE);
                    mViewHolder.leftDayView.setText(Html.fromHtml(context.getString(R.string.left_days, "" + item.leftDay)));
                    break;
                // Other refund types hide the due date and again hide the more area and divider
                // made visible just above.
                default:
                    mViewHolder.dueDateView.setVisibility(View.GONE);
                    mViewHolder.leftDayView.setVisibility(View.GONE);
                    mViewHolder.moreLayout.setVisibility(View.GONE);
                    mViewHolder.dividerView.setVisibility(View.GONE);
                    break;
            }
        }

        // The click target is looked up by id on every bind, and a new listener carries the
        // current item.
        mViewHolder.rootView.findViewById(R.id.material_linear).setOnClickListener(new DurationPlanDetailClickListener(context, item));

        return cvView;
    }

    /**
     * Holds the views found once at inflation, plus the row root, which is used to find the card's
     * click target.
     */
    private static final class DurationPlanViewHolder {
        // 产品名称
        public TextView nameView;
        // 状态
        public TextView statusView;
        // 持有金额
        public TextView holdingView;
        // 预期收益/预期年化收益
        public TextView expectEarnView;
        // 总收益
        public TextView totalEarningView;
        // 还款方式
        public TextView refundTypeView;

        public AutofitTextView dueDateView;
        public AutofitTextView leftDayView;

        public LinearLayout moreLayout;

        public View dividerView;

        public View rootView;

        public CommonButton transferButton;
    }

    /**
     * 让两个自适应文本视图始终使用其中较小的字号
     */
    private class AutofitTextSizeListener implements AutofitHelper.OnTextSizeChangeListener {
        /**
         * minTextSize starts at the float default 0, which means no size has been recorded yet.
         */
        private AutofitTextView firstView;
        private AutofitTextView secondView;

        float minTextSize;

        public AutofitTextSizeListener(AutofitTextView firstView, AutofitTextView secondView) {
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        public void onTextSizeChange(float textSize, float oldTextSize) {
            // The first nonzero size seeds the minimum. For example, sizes 30 then 24 leave 24,
            // and a later 28 keeps 24. Both views are set to that value in pixels.
            if (minTextSize == 0) {
                minTextSize = textSize;
            }

            minTextSize = Math.min(minTextSize, textSize);

            // If the first reported size is 0, the minimum stays 0 and neither view is changed.
            if (minTextSize != 0) {
                firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
            }
        }
    }
}
