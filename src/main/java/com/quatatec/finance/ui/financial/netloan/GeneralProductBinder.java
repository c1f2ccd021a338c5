/*
 * Renders a vertical list of loan product rows inside a caller-supplied container, and fills
 * category header views. setProducts is the entry point: it clears an internal vertical
 * LinearLayout, attaches it to the container and adds one inflated row per product through
 * addItem. Each bind step looks up its own child views in that row. A product's status decides the
 * closed look everywhere through isClosedStatus, where any value above 2 turns texts and buttons
 * grey. Tapping a row's month-and-day area hands the product to GeneralProductClickListener, which
 * reads this binder's activity field to open the detail page.
 */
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

public class GeneralProductBinder {
    /**
     * Package-private so GeneralProductClickListener can start the detail page with it; also used
     * here to inflate rows and resolve colour resources.
     */
    Activity     activity;
    private LinearLayout container;
    /**
     * Holds every product row; it is created empty here and only attached to container by
     * setProducts, so rows are never added straight to container.
     */
    private LinearLayout listLayout;

    public GeneralProductBinder(Activity activity, LinearLayout containerView) {
        this.activity = activity;
        this.container = containerView;
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * Inflates a fresh row for one product and runs every bind step before adding it, so each row
     * starts from the layout's defaults rather than from another product's state. Rows appear in
     * the order addItem is called.
     */
    private void addItem(NetLoanFragmentProduct product) {
        View v = LayoutInflater.from(activity).inflate(R.layout.netloan_list_item_general, null);

        bindButtons(v, product);
        bindRates(v, product);
        bindProfit(v, product);
        bindStatus(v, product);
        bindDetailClick(v, product);
        listLayout.addView(v);
    }

    /**
     * Closed products get a fixed light-grey fill and grey text whatever the tag says. Open ones
     * take fill and focus colour from bgColor and text colour from color, which Color.parseColor
     * rejects with IllegalArgumentException if it is not a valid colour string.
     */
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

    /**
     * Any status above 2 counts as closed, so 0, 1 and 2 are open; this one threshold picks every
     * grey colour in the class.
     */
    private boolean isClosedStatus(int status) {
        return status > 2;
    }

    private void bindButtons(View v, NetLoanFragmentProduct product) {
        CommonButton btn0 = (CommonButton) v.findViewById(R.id.btn0);

        CommonButton btn1 = (CommonButton) v.findViewById(R.id.btn1);

        List<CommonButton> buttons = new ArrayList<>();
        buttons.add(btn0);
        buttons.add(btn1);

        // Both slots start INVISIBLE rather than GONE, so the row keeps their space even when no
        // tag fills them.
        btn0.setVisibility(View.INVISIBLE);
        btn1.setVisibility(View.INVISIBLE);

        int count = product.extensions == null ? 0 : product.extensions.size();
        if (count != 0) {
            int index = 0;
            // Only tags with positionStyle 2 take a slot, filled in list order and capped at two
            // buttons; for tags with styles 1, 2, 2, 2 the second tag goes to btn0, the third to
            // btn1 and the fourth is dropped.
            for (ActivityTag activityTag : product.extensions) {
                if (activityTag.positionStyle == 2) {
                    if (index < buttons.size()) {
                        CommonButton commonButton = buttons.get(index);
                        commonButton.setVisibility(View.VISIBLE);
                        bindButton(commonButton, activityTag, isClosedStatus(product.status));
                        index++;
                    }
                }
            }
        }

    }

    private void bindRates(View v, NetLoanFragmentProduct product) {
        RateTextView prefix = (RateTextView) v.findViewById(R.id.rate_prefix);
        TextView split = (TextView) v.findViewById(R.id.rate_split);
        RateTextView suffix = (RateTextView) v.findViewById(R.id.rate_suffix);
        TextView rewardRate = (TextView) v.findViewById(R.id.reward_rate);
        TextView left_desc = (TextView) v.findViewById(R.id.left_desc);
        // There are three layouts. An MRN product with a real range spreads min, between-text and
        // max across three views, and any other type with a range packs them into the prefix view.
        // Otherwise only the max rate shows. A range needs min and max to differ and max above
        // zero, so min 0.05 with max 0 falls to the single-rate branch.
        if (("MRN").equals(product.type) && product.minAnnualRate != product.maxAnnualRate && product.maxAnnualRate > 0) {
            // The percent sign is stripped from the min so the range carries a single % at its
            // end, on the max.
            prefix.setPrefix(StringUtils.formatPercent(product.minAnnualRate).replace("%",
                    ""));
            split.setText(product.betweenAnnualRateText);
            suffix.setPrefix(StringUtils.formatPercent(product.maxAnnualRate));
        } else if (product.minAnnualRate != product.maxAnnualRate && product.maxAnnualRate > 0) {
            // The chained setters put the whole range into one RateTextView, which is why the
            // separate split and suffix views are hidden below.
            prefix.setPrefix(StringUtils.formatPercent(product.minAnnualRate).replace("%",
                    ""))
                    .setSplit(product.betweenAnnualRateText)
                    .setSuffix(StringUtils.formatPercent(product.maxAnnualRate));
            suffix.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        } else {
            prefix.setPrefix(StringUtils.formatPercent(product.maxAnnualRate));
            suffix.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }

        // The bonus rate appears only when it is positive, and it carries a leading plus sign.
        if (product.extraAnnualRate > 0) {
            rewardRate.setText("+" + StringUtils.formatPercent(product.extraAnnualRate));
            rewardRate.setVisibility(View.VISIBLE);
        } else {
            rewardRate.setVisibility(View.GONE);
        }

        // 更新描述
        left_desc.setText(product.annualRateText);
        // Both rate views are told whether the product is open; the plain TextViews below switch
        // to grey colour resources when it is closed.
        prefix.apply(!isClosedStatus(product.status));
        suffix.apply(!isClosedStatus(product.status));
        rewardRate.setTextColor(activity.getResources().getColor(
                isClosedStatus(product.status) ? R.color.list_gray_text_color : R.color.home_orange_square));
        split.setTextColor(activity.getResources().getColor(
                isClosedStatus(product.status) ? R.color.list_gray_text_color : R.color.item_make_cash_color));
    }

    /**
     * Either wires the countdown or, for other statuses, shows the first bottom-position tag as a
     * button. The countdown starts INVISIBLE with style 1 set before the status check, so a row
     * with neither a countdown nor a tag keeps the space but shows nothing.
     */
    private void bindStatus(View v, NetLoanFragmentProduct product) {
        CountDownTextView countDownTextView = (CountDownTextView) v.findViewById(R.id.count_down);
        countDownTextView.setVisibility(View.INVISIBLE);
        countDownTextView.setStyle(1);

        // The raw int status is mapped to NormProjectStatus, and only COUNT gets the countdown.
        KeyConstants.NormProjectStatus normStatus = KeyConstants.NormProjectStatus.valueOf(product.status);
        CommonButton bottomBtn = (CommonButton) v.findViewById(R.id.activity_bottom);
        bottomBtn.setVisibility(View.GONE);
        if (normStatus == KeyConstants.NormProjectStatus.COUNT) {
            // Every countdown here is given NetLoanFragment's static handler and the product's
            // start time.
            countDownTextView
                    .setHandler(NetLoanFragment.countDownHandler);
            countDownTextView
                    .setStartInvestingTime(product.startInvestingTime);
        } else {
            countDownTextView.setVisibility(View.INVISIBLE);
            if (product.extensions != null && product.extensions.size() > 0) {

                for (ActivityTag activityTag : product.extensions) {
                    // The first tag with positionStyle 1 wins: the countdown is removed from
                    // layout (GONE), and the return skips any later matching tags.
                    if (activityTag.positionStyle == 1) {
                        bottomBtn.setVisibility(View.VISIBLE);
                        countDownTextView.setVisibility(View.GONE);

                        String btnColor = activityTag.bgColor;
                        if (isClosedStatus(product.status)) {
                            // 已关闭的情况 不要显示 背景色
                            btnColor = "#F8F8F8";
                        }
                        bottomBtn.setButtonFrameColor("#FFFFFF");
                        bottomBtn.setButtonFocusedColor(btnColor);
                        bottomBtn.setText(activityTag.name);

                        if (isClosedStatus(product.status)) {
                            bottomBtn.setTextColor(Color.parseColor("#B0B0B0"));
                        } else {
                            // Open products colour the text with the tag's bgColor; only the frame
                            // and focus colours are set on this button, not the fill.
                            bottomBtn.setTextColor(Color.parseColor(activityTag.bgColor));
                        }
                        return;
                    }
                }


            }
        }
    }

    /**
     * Only the month_and_day_container area of the row reacts to taps; the listener keeps this
     * binder so it can reach its activity.
     */
    private void bindDetailClick(View v, final NetLoanFragmentProduct product) {
        v.findViewById(R.id.month_and_day_container).setOnClickListener(new GeneralProductClickListener(this, product));
    }

    /**
     * Fills a category header. The grow description shows only when desc2 is non-empty, the new
     * badge follows newProduct, and the category line is always hidden.
     */
    public void bindCategory(View catTitleView, NetLoanFragmentCategory category) {

        TextView textView = (TextView) catTitleView.findViewById(R.id.title);
        textView.setText(category.title);
        textView = (TextView) catTitleView.findViewById(R.id.desc);
        textView.setText(category.desc);

        TextView growDesc = (TextView) catTitleView.findViewById(R.id.grow_desc);
        if (!TextUtils.isEmpty(category.desc2)) {
            growDesc.setText(category.desc2);
            growDesc.setVisibility(View.VISIBLE);
        } else {
            growDesc.setVisibility(View.GONE);
        }

        // 是否是新加的
        catTitleView.findViewById(R.id.is_new_product).setVisibility(
                category.newProduct ? View.VISIBLE : View.GONE);

        catTitleView.findViewById(R.id.category_line).setVisibility(View.GONE);
    }

    /**
     * Shows productDesc and the term text; only the description changes colour for closed
     * products, while the term keeps its layout colour.
     */
    public void bindProfit(View v, NetLoanFragmentProduct product) {
        TextView rate_profit_desc = (TextView) v.findViewById(R.id.rate_profit_desc);
        rate_profit_desc.setText(product.productDesc);

        TextView term_range = (TextView) v.findViewById(R.id.right_desc);
        term_range.setText(product.termAndTransferDesc);
        if (isClosedStatus(product.status)) {
            rate_profit_desc.setTextColor(activity.getResources().getColor(R.color.list_gray_text_color));
        } else {
            rate_profit_desc.setTextColor(activity.getResources().getColor(R.color.ui_G));
        }
    }

    /**
     * products must not be null. Existing rows are removed, the list layout is attached at full
     * width with wrapping height, and then one row is added per product in list order. An empty
     * list leaves the attached layout with no rows.
     */
    public void setProducts(List<NetLoanFragmentProduct> products) {
        listLayout.removeAllViews();
        container.addView(listLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < products.size(); i++) {
            addItem(products.get(i));
        }
    }
}
