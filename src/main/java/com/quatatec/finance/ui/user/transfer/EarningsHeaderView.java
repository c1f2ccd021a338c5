/*
 * A compound row view that inflates a layout with an icon, a name, a balance text and a
 * question-mark icon, then exposes setters for each one. The balance setters put the formatted
 * amount into one string resource, either as a plain currency or as a signed currency. A
 * "calculating" setter shows another string instead.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.user.account.AmountChartHelper;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.ColorUtils;

/**
 * 用户收益页面的当前月账户余额信息
 */
public class EarningsHeaderView extends LinearLayout {
    private ImageView icon; // 图标
    private TextView name; // 名称
    private TextView account; // 账户余额
    private ImageView questionIcon; // 问号的图标

    public EarningsHeaderView(Context context) {
        // This constructor neither inflates the layout nor looks up the child views, so a view
        // created this way must not have its setters called.
        super(context);
    }

    public EarningsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this view; initViews
        // must run after that.
        LayoutInflater.from(context).inflate(R.layout.activity_user_current_earning_history_header_item, this, true);
        initViews();
    }

    public EarningsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.activity_user_current_earning_history_header_item, this, true);
        initViews();
    }

    private void initViews() {
        icon = (ImageView) findViewById(R.id.usercurrent_header_item_icon);
        name = (TextView) findViewById(R.id.usercurrent_header_item_name);
        account = (TextView) findViewById(R.id.usercurrent_header_item_account);
        questionIcon = (ImageView) findViewById(R.id.usercurrent_header_item_question_icon);
    }

    /**
     * 显示月底余额的计算中
     */
    public void showMonthlyRemainCalc() {
        account.setText(getResources().getString(R.string.user_monthly_remain_amount_calc));
    }

    /**
     * 设置按月余额信息
     *
     * @param amount
     */
    public void setMonthlyRemainAmount(double amount) {
        // The currency text goes into the user_monthly_remain_amount format string.
        account.setText(getResources().getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, amount)));
    }

    /**
     * 设置问号事件监听
     *
     * @param listener
     */
    public void setQuestionClickListener(OnClickListener listener) {
        // The question icon becomes visible only when a listener is set; otherwise the layout's
        // own visibility applies.
        questionIcon.setVisibility(View.VISIBLE);
        questionIcon.setOnClickListener(listener);
    }

    /**
     * 设置icon的颜色
     *
     * @param seed
     */
    public void setIconTint(String seed) {
        // The tint color is looked up from the seed through AmountChartHelper, so the same key
        // always gets the same resource color.
        ColorUtils.setBackgroundTint(icon, getResources().getColor(AmountChartHelper.colorForKey(seed)));
    }

    /**
     * 设置按月余额信息（另一种金额格式）
     *
     * @param amount
     */
    public void setMonthlyRemainAmountPlain(double amount) {
        // Uses the same format string as setMonthlyRemainAmount, but the amount goes through
        // formatSignedCurrency.
        account.setText(
                getResources().getString(R.string.user_monthly_remain_amount, FormatUtils.formatSignedCurrency(true, amount, true, false)));
    }

    public void setName(String name) {
        this.name.setText(name);
    }
}
