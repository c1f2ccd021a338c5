/*
 * Binds each monthly-investment record to one list row. convert fills in the product name, rates,
 * amounts and purchase time, then shows either a withdraw-day label or a withdraw button. Tapping
 * the button hands a WithDrawTask to executor 0. That task parses the investment id in its
 * background step, then opens MonthlyWithdrawActivity2 for a result in its post-execute step.
 * Tapping the row body goes to UserMonthlyDataClickListener. The adapter's context must be an
 * Activity, because the withdraw step casts it to one.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.ui.user.transfer.MonthlyWithdrawActivity2;
import com.quatatec.finance.ui.user.invest.UserMonthlyProjectActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.ViewHolder;

import java.util.Date;

public class UserMonthlyRemainAdapter extends com.quatatec.finance.widget.CommonAdapter<UserMonthlyDataInfo.UserMonthlyDataItem> {
    private final static String TAG = UserMonthlyRemainAdapter.class.getSimpleName();
    /**
     * Purchase times are parsed with seconds but shown to the minute, so the seconds are dropped
     * on screen.
     */
    private final static String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    private final static String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";

    public UserMonthlyRemainAdapter(Context context) {
        super(context, R.layout.item_user_monthly_invest_remain);
    }

    Handler mHandler = new Handler();

    @Override
    protected void convert(ViewHolder holder, final UserMonthlyDataInfo.UserMonthlyDataItem item, int position) {
        TextView mTvProductName = (TextView) holder.getView(R.id.product_name);
        TextView mTvWithDrawDay = (TextView) holder.getView(R.id.tv_with_draw_day);
        Button mBtnWithDraw = (Button) holder.getView(R.id.btn_with_draw_day);
        // A new listener is made on every bind because rows are reused; it captures this item, so
        // a recycled row acts on the item it now shows.
        mBtnWithDraw.setOnClickListener(new WithDrawClickListener(item));

        TextView mMonthlyRate = (TextView) holder.getView(R.id.user_monthly_rate);
        TextView mBuyAmount = (TextView) holder.getView(R.id.detail_buy_amount);
        TextView mPrincipal = (TextView) holder.getView(R.id.user_monthly_principal);
        TextView mNextMonthRate = (TextView) holder.getView(R.id.user_monthly_next_month_rate);
        TextView mBuyTime = (TextView) holder.getView(R.id.user_monthly_buy_time);

        // 项目名称
        mTvProductName.setText(item.productName);
        // 是否提现
        if (item.withDrawDay > 0) {
            // A positive withDrawDay shows the formatted day and hides the button, while zero or a
            // negative value shows the button; for example, withDrawDay 5 fills the label's format
            // with 5. Both branches set both visibilities so a reused row never keeps the previous
            // item's state.
            mTvWithDrawDay.setVisibility(View.VISIBLE);
            mBtnWithDraw.setVisibility(View.GONE);
            mTvWithDrawDay.setText(mContext.getString(R.string.user_monthly_with_draw_day, item.withDrawDay));
        } else {
            mTvWithDrawDay.setVisibility(View.GONE);
            mBtnWithDraw.setVisibility(View.VISIBLE);
        }
        // 当月预期年化
        mMonthlyRate.setText(FormatUtils.formatTwoDecimalsFixed(item.currentMonthAnnualRate) + "%");
        // 投资金额
        mBuyAmount.setText(mContext.getString(R.string.user_monthly_remain_amount,
                FormatUtils.formatCurrency(true, item.amount)));
        // 剩余本金
        mPrincipal.setText(mContext.getString(R.string.user_monthly_remain_amount,
                FormatUtils.formatCurrency(true, item.collectionTotalAmount)));
        // 次月预期年化
        mNextMonthRate.setText(mContext.getString(R.string.user_monthly_next_month_rate,
                FormatUtils.formatTwoDecimalsFixed(item.nextMonthAnnualRate) + "%"));
        // 购买时间
        Date investedDate = FormatUtils.parseDate(item.investedDate, DATE_FORMAT_SECOND);
        // When parsing yields null, the raw investedDate string is shown unchanged instead of the
        // minute-precision form.
        if (investedDate != null) {
            mBuyTime.setText(mContext.getString(R.string.user_monthly_buy_time,
                    FormatUtils.formatDate(investedDate, DATE_FORMAT_MINUTE)));
        } else {
            mBuyTime.setText(mContext.getString(R.string.user_monthly_buy_time, item.investedDate));
        }
        // 详情
        holder.getView(R.id.material_linear).setOnClickListener(new UserMonthlyDataClickListener(this, item));
    }

    /**
     * 提现按钮点击
     */
    class WithDrawClickListener implements View.OnClickListener {
        UserMonthlyDataInfo.UserMonthlyDataItem mItem;

        public WithDrawClickListener(UserMonthlyDataInfo.UserMonthlyDataItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            TaskExecutorManager.getExecutor(0)
                    .execute(new WithDrawTask(this));

        }
    }

    /**
     * Reads the investment id off the main thread, then opens the withdraw screen for the item;
     * UserMonthlyProjectActivity reloads the list when it returns RESULT_OK.
     */
    class WithDrawTask extends TaskExecutorManager.RunnerTask {
        final WithDrawClickListener listener;
        long investId;

        WithDrawTask(WithDrawClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // Long.parseLong throws NumberFormatException when investId is null or not a decimal
            // number, so the id must be numeric text.
            investId = Long.parseLong(listener.mItem.investId);
        }

        @Override
        protected void onPostExecute() {
            // Uses the investId set in doInBackground and passes
            // UserMonthlyProjectActivity.REQUEST_CODE, so the result is delivered to the activity
            // behind mContext.
            MonthlyWithdrawActivity2.start((Activity) mContext, investId,
                    listener.mItem.productName, UserMonthlyProjectActivity.REQUEST_CODE);
        }
    }
}
