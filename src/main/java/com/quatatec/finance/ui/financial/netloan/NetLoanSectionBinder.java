/*
 * Builds the list-style sections of the net loan page. bindProductList fills a category header,
 * adds it to a container and appends one inflated row per product, while bindHeader fills a plain
 * title view. Each row shows its rate range or single rate, an optional bonus and its term texts,
 * greyed when status is above 2. Its layout_container opens ProductDetailClickListener, which
 * reads this binder's activity to launch the detail page.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentCategory;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentProduct;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.RateTextView;

public class NetLoanSectionBinder {
    /**
     * Package-private so ProductDetailClickListener can start the detail page with it.
     */
    Activity activity;

    public NetLoanSectionBinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * bgColor goes through Color.parseColor, which throws IllegalArgumentException for a string it
     * cannot parse.
     */
    private View createDivider(int dpHeight, String bgColor) {
        View v = new View(activity);
        // The divider spans the full width and only its height comes from
        // dpHeight.
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2pxWithContext(activity, dpHeight)));
        v.setBackgroundColor(Color.parseColor(bgColor));
        return v;
    }


    private void bindProduct(NetLoanFragmentProduct product, View v) {

        bindRates(product, v);
        bindTerm(product, v);

        // click
        v.findViewById(R.id.layout_container).setOnClickListener(new ProductDetailClickListener(this, product));
    }

    private boolean isClosedStatus(int status) {
        return status > 2;
    }

    /**
     * A range shows only when min is strictly below max and above zero, and here both ends keep
     * their % sign. Min 0 with max 0.08 falls to the else branch and shows just the max.
     */
    private void bindRates(NetLoanFragmentProduct product, View v) {
        TextView left_text = (TextView) v.findViewById(R.id.item_left_text);
        left_text.setText(product.annualRateText);
        RateTextView rateTextView = (RateTextView) v.findViewById(R.id.rate_text);
        TextView rewardRate = (TextView) v.findViewById(R.id.reward_rate);
        if (product.minAnnualRate < product.maxAnnualRate && product.minAnnualRate > 0) {
            rateTextView.setPrefix(StringUtils.formatPercent(product.minAnnualRate))
                    .setSplit(product.betweenAnnualRateText)
                    .setSuffix(StringUtils.formatPercent(product.maxAnnualRate));

        } else {
            rateTextView.setPrefix(StringUtils.formatPercent(product.maxAnnualRate));
        }

        // The bonus shows with a plus sign only when positive, coloured grey or orange by status.
        if (product.extraAnnualRate > 0) {
            rewardRate.setText("+" + StringUtils.formatPercent(product.extraAnnualRate));
            rewardRate.setVisibility(View.VISIBLE);
        } else {
            rewardRate.setVisibility(View.GONE);
        }

        rateTextView.apply(!isClosedStatus(product.status));
        rewardRate.setTextColor(activity.getResources().getColor(
                isClosedStatus(product.status) ? R.color.list_gray_text_color : R.color.home_orange_square));
    }

    /**
     * termRange is coloured by status, while termText keeps its layout colour.
     */
    private void bindTerm(NetLoanFragmentProduct product, View v) {
        TextView textView = (TextView) v.findViewById(R.id.item_right_text01);
        textView.setText(product.termRange);
        textView.setTextColor(Color.parseColor(!isClosedStatus(product.status) ? "#222222" : "#9B9B9B"));
        TextView text02 = (TextView) v.findViewById(R.id.item_right_text02);
        text02.setText(product.termText);
    }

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
     * The header is always bound but is added to containerView only when the category has
     * products, so a null or empty list adds nothing. catTitleView must not already have a parent,
     * since addView rejects a child that has one.
     */
    public void bindProductList(NetLoanFragmentCategory category, LinearLayout containerView, View
            catTitleView) {
        boolean empty = category.products == null || category.products.size() == 0;

        bindCategory(catTitleView, category);
        if (!empty) {
            containerView.addView(catTitleView);
            // only render if not empty
            for (int i = 0, size = category.products.size(); i < size; i++) {
                // Each row is added to the container before it is bound, and rows follow the
                // product list order.
                View prodView = LayoutInflater.from(activity).inflate(R.layout
                        .netloan_fragment_bottom_layout, null);
                containerView.addView(prodView);
                bindProduct(category.products.get(i), prodView);
            }

        }
    }

    /**
     * Only the title stays visible: desc is set and then hidden.
     */
    public void bindHeader(String title, String desc, View catTitleView) {


        TextView textView = (TextView) catTitleView.findViewById(R.id.title);
        textView.setText(title);
        textView = (TextView) catTitleView.findViewById(R.id.desc);
        textView.setText(desc);
        textView.setVisibility(View.GONE);
    }
}
