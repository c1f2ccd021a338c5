package com.quatatec.finance.ui.financial.netloan;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.netloan.ActivityTag;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentCategory;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentProduct;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.CountDownTextView;
import com.quatatec.finance.widget.RateTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders general products into a vertical list that is attached to the given container when
 * setProducts is called.
 */
public class GeneralProductBinder {
    Activity     activity;
    private LinearLayout container;
    private LinearLayout listLayout;

    public GeneralProductBinder(Activity activity, LinearLayout containerView) {
        this.activity = activity;
        this.container = containerView;
        // listLayout is created once and reused, so setProducts clears it instead of building a
        // new one.
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
    }


    private void addItem(NetLoanFragmentProduct s) {
        View v = LayoutInflater.from(activity).inflate(R.layout.netloan_list_item_general, null);

        bindButtons(v, s);
        bindRates(v, s);
        bindProfit(v, s);
        bindStatus(v, s);
        bindDetailClick(v, s);
        // The row is added only after all of its fields are bound.
        listLayout.addView(v);
    }

    private void bindButton(CommonButton commonButton, ActivityTag activityTag, boolean isClosed) {
        commonButton.setText(activityTag.name);
        if (isClosed) {
            commonButton.setButtonFillColor("#F8F8F8");
            commonButton.setButtonFocusedColor("#F8F8F8");
            commonButton.setTextColor(Color.parseColor("#B0B0B0"));
        } else {
            commonButton.setButtonFillColor(activityTag.bgColor);
            commonButton.setButtonFocusedColor(activityTag.bgColor);
            commonButton.setTextColor(Color.parseColor(activityTag.color));
        }
    }

    private boolean isClosedStatus(int status) {
        return status > 2;
    }

    private void bindButtons(View v, NetLoanFragmentProduct s) {
        CommonButton btn0 = (CommonButton) v.findViewById(R.id.btn0);

        CommonButton btn1 = (CommonButton) v.findViewById(R.id.btn1);

        List<CommonButton> buttons = new ArrayList<>();
        buttons.add(btn0);
        buttons.add(btn1);

        btn0.setVisibility(View.INVISIBLE);
        btn1.setVisibility(View.INVISIBLE);

        int count = s.extensions == null ? 0 : s.extensions.size();
        if (count != 0) {
            int index = 0;
            for (ActivityTag activityTag : s.extensions) {
                if (activityTag.positionStyle == 2) {
                    if (index < buttons.size()) {
                        CommonButton commonButton = buttons.get(index);
                        commonButton.setVisibility(View.VISIBLE);
                        bindButton(commonButton, activityTag, isClosedStatus(s.status));
                        index++;
                    }
                }
            }
        }

    }

    private void bindRates(View v, NetLoanFragmentProduct s) {
        RateTextView prefix = (RateTextView) v.findViewById(R.id.rate_prefix);
        TextView split = (TextView) v.findViewById(R.id.rate_split);
        RateTextView suffix = (RateTextView) v.findViewById(R.id.rate_suffix);
        TextView rewardRate = (TextView) v.findViewById(R.id.reward_rate);
        TextView left_desc = (TextView) v.findViewById(R.id.left_desc);
        // For MRN ranges, min, split and max go into three separate views. Other ranges put all
        // three into the prefix view and hide the other two. A range needs max above 0 and min
        // different from max.
        if (("MRN").equals(s.type) && s.minAnnualRate != s.maxAnnualRate && s.maxAnnualRate > 0) {
            prefix.setPrefix(StringUtils.formatPercent(s.minAnnualRate).replace("%",
                    ""));
            split.setText(s.betweenAnnualRateText);
            suffix.setPrefix(StringUtils.formatPercent(s.maxAnnualRate));
        } else if (s.minAnnualRate != s.maxAnnualRate && s.maxAnnualRate > 0) {
            prefix.setPrefix(StringUtils.formatPercent(s.minAnnualRate).replace("%",
                    ""))
                    .setSplit(s.betweenAnnualRateText)
                    .setSuffix(StringUtils.formatPercent(s.maxAnnualRate));
            suffix.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        } else {
            prefix.setPrefix(StringUtils.formatPercent(s.maxAnnualRate));
            suffix.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }

        if (s.extraAnnualRate > 0) {
            rewardRate.setText("+" + StringUtils.formatPercent(s.extraAnnualRate));
            rewardRate.setVisibility(View.VISIBLE);
        } else {
            rewardRate.setVisibility(View.GONE);
        }

        // 更新描述
        left_desc.setText(s.annualRateText);
        // Both rate views are applied even when suffix is hidden, so their colors follow the
        // closed state.
        prefix.apply(!isClosedStatus(s.status));
        suffix.apply(!isClosedStatus(s.status));
        rewardRate.setTextColor(activity.getResources().getColor(
                isClosedStatus(s.status) ? R.color.list_gray_text_color : R.color.home_orange_square));
        split.setTextColor(activity.getResources().getColor(
                isClosedStatus(s.status) ? R.color.list_gray_text_color : R.color.item_make_cash_color));
    }

    private void bindStatus(View v, NetLoanFragmentProduct s) {
        CountDownTextView countDownTextView = (CountDownTextView) v.findViewById(R.id.count_down);
        countDownTextView.setVisibility(View.INVISIBLE);
        countDownTextView.setStyle(1);

        KeyConstants.NormProjectStatus normStatus = KeyConstants.NormProjectStatus.valueOf(s.status);
        CommonButton bottomBtn = (CommonButton) v.findViewById(R.id.activity_bottom);
        bottomBtn.setVisibility(View.GONE);
        // Unlike the horizontal binder, COUNT starts the countdown even when the start time is
        // empty.
        if (normStatus == KeyConstants.NormProjectStatus.COUNT) {
            countDownTextView
                    .setHandler(NetLoanFragment.countDownHandler);
            countDownTextView
                    .setStartInvestingTime(s.startInvestingTime);
        } else {
            countDownTextView.setVisibility(View.INVISIBLE);
            if (s.extensions != null && s.extensions.size() > 0) {

                for (ActivityTag activityTag : s.extensions) {
                    if (activityTag.positionStyle == 1) {
                        bottomBtn.setVisibility(View.VISIBLE);
                        countDownTextView.setVisibility(View.GONE);

                        String btnColor = activityTag.bgColor;
                        if (isClosedStatus(s.status)) {
                            // 已关闭的情况 不要显示 背景色
                            btnColor = "#F8F8F8";
                        }
                        bottomBtn.setButtonFrameColor("#FFFFFF");
                        bottomBtn.setButtonFocusedColor(btnColor);
                        bottomBtn.setText(activityTag.name);

                        if (isClosedStatus(s.status)) {
                            bottomBtn.setTextColor(Color.parseColor("#B0B0B0"));
                        } else {
                            // The text color comes from the tag's bgColor, and the fill color is
                            // never set on this button.
                            bottomBtn.setTextColor(Color.parseColor(activityTag.bgColor));
                        }
                        // Only the first positionStyle 1 tag is used.
                        return;
                    }
                }


            }
        }
    }

    private void bindDetailClick(View v, final NetLoanFragmentProduct s) {
        // Only month_and_day_container responds to clicks, not the whole row.
        v.findViewById(R.id.month_and_day_container).setOnClickListener(new GeneralProductClickListener(this, s));
    }

    public void bindCategory(View catTitleView, NetLoanFragmentCategory s) {

        TextView textView = (TextView) catTitleView.findViewById(R.id.title);
        textView.setText(s.title);
        textView = (TextView) catTitleView.findViewById(R.id.desc);
        textView.setText(s.desc);

        TextView growDesc = (TextView) catTitleView.findViewById(R.id.grow_desc);
        if (!TextUtils.isEmpty(s.desc2)) {
            growDesc.setText(s.desc2);
            growDesc.setVisibility(View.VISIBLE);
        } else {
            growDesc.setVisibility(View.GONE);
        }

        // 是否是新加的
        catTitleView.findViewById(R.id.is_new_product).setVisibility(
                s.newProduct ? View.VISIBLE : View.GONE);

        catTitleView.findViewById(R.id.category_line).setVisibility(View.GONE);
    }

    public void bindProfit(View v, NetLoanFragmentProduct s) {
        TextView rate_profit_desc = (TextView) v.findViewById(R.id.rate_profit_desc);
        rate_profit_desc.setText(s.productDesc);

        TextView term_range = (TextView) v.findViewById(R.id.right_desc);
        term_range.setText(s.termAndTransferDesc);
        if (isClosedStatus(s.status)) {
            rate_profit_desc.setTextColor(activity.getResources().getColor(R.color.list_gray_text_color));
        } else {
            rate_profit_desc.setTextColor(activity.getResources().getColor(R.color.ui_G));
        }
    }

    /**
     * Calling this again adds listLayout to the container a second time. Android throws
     * IllegalStateException when a view that already has a parent is added, so this must be called
     * only once per binder unless listLayout is first removed.
     */
    public void setProducts(List<NetLoanFragmentProduct> products) {
        listLayout.removeAllViews();
        container.addView(listLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < products.size(); i++) {
            addItem(products.get(i));
        }
    }
}
