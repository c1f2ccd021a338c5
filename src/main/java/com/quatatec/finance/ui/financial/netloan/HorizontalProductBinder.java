/*
 * Fills one section view with a horizontal card per product, plus its category header. setProducts
 * stores the list, and renderList rebuilds the section's container from scratch. It inflates a
 * wrapper per product and binds its cardView through bindItem, which passes the list index on to
 * the click listener for statistics. Status drives both the grey closed styling (any value above
 * 2) and whether a card shows a countdown or a bottom tag button. HorizontalProductClickListener
 * reads the binder's activity field to open the detail page.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
 * 绑定横向视图
 */
public class HorizontalProductBinder {

    /**
     * Package-private so HorizontalProductClickListener can launch the detail page with it.
     */
    Activity activity;
    /**
     * The section root: renderList looks up R.id.container in it, and bindCategory fills header
     * views in the same tree.
     */
    private View view;
    private List<NetLoanFragmentProduct> products;

    public HorizontalProductBinder(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }




    /**
     * Requires products set by setProducts. Existing cards are removed first, so another call
     * replaces the cards rather than appending. Each wrapper is added before its cardView is
     * bound, and index i becomes the click position.
     */
    private void renderList() {
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.container);
        parent.removeAllViews();
        for (int i = 0, size = products.size(); i < size; i++) {
            View divView = LayoutInflater.from(activity).inflate(R.layout
                    .netloan_item_horizontal_list, null);
            parent.addView(divView);
            bindItem(products.get(i), divView.findViewById(R.id.cardView), i);
        }
    }

    /**
     * Unlike the general list, the countdown here needs both COUNT status and a non-empty start
     * time. A COUNT product with no start time falls through to the tag button branch.
     */
    private void bindCountDown(NetLoanFragmentProduct product, View view) {
        CountDownTextView mCountDownTextView = (CountDownTextView) view.findViewById(R.id.count_down);
        mCountDownTextView.setStyle(1);

        KeyConstants.NormProjectStatus normStatus = KeyConstants.NormProjectStatus.valueOf(product.status);
        CommonButton bottomBtn = (CommonButton) view.findViewById(R.id.activity_bottom);
        bottomBtn.setVisibility(View.GONE);

        if (normStatus == KeyConstants.NormProjectStatus.COUNT && !TextUtils.isEmpty(product.startInvestingTime)) {
            mCountDownTextView
                    .setHandler(NetLoanFragment.countDownHandler);
            mCountDownTextView
                    .setStartInvestingTime(product.startInvestingTime);
        } else {
            mCountDownTextView.setVisibility(View.INVISIBLE);
            if (product.extensions != null && product.extensions.size() > 0) {

                for (ActivityTag activityTag : product.extensions) {
                    if (activityTag.positionStyle == 1) {
                        bottomBtn.setVisibility(View.VISIBLE);
                        mCountDownTextView.setVisibility(View.GONE);
                        // The handler reference is cleared once the bottom button replaces the
                        // countdown, so this view no longer holds the shared handler.
                        mCountDownTextView
                                .setHandler(null);

                        // Closed products keep a white frame but use light grey for focus and
                        // fill, with grey text. Open ones use the tag's bgColor for the fill and
                        // its color for the text, which Color.parseColor must be able to read.
                        String btnColor = activityTag.bgColor;
                        String tagColor = activityTag.color;

                        if (isClosedStatus(product.status)) {
                            // 已关闭的情况 不要显示 背景色
                            btnColor = "#F8F8F8";

                        }
                        bottomBtn.setButtonFrameColor("#ffffff");
                        bottomBtn.setButtonFocusedColor(btnColor);
                        bottomBtn.setButtonFillColor(btnColor);
                        bottomBtn.setText(activityTag.name);

                        if (isClosedStatus(product.status)) {
                            bottomBtn.setTextColor(Color.parseColor("#B0B0B0"));
                        } else {
                            bottomBtn.setTextColor(Color.parseColor(tagColor));
                        }
                        // Stops at the first tag with positionStyle 1; later ones are ignored.
                        return;
                    }
                }


            }
        }
    }

    /**
     * Each step looks up its own views in the card, so the steps do not depend on one another;
     * position is only passed on to the click listener.
     */
    private void bindItem(NetLoanFragmentProduct product, View v, int position) {

        bindButtons(product, v);
        bindRate(product, v);
        bindTerm(product, v);
        bindProfit(product, v);
        bindCountDown(product, v);
        bindClick(product, v, position);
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

    /**
     * Closed cards take the disabled colour resource, and open ones a fixed dark grey.
     */
    private void bindTerm(NetLoanFragmentProduct product, View v) {
        TextView textView = (TextView) v.findViewById(R.id.term);
        textView.setText(product.termAndTransferDesc);
        if (isClosedStatus(product.status)) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.disable_color2));
        } else {
            textView.setTextColor(Color.parseColor("#343434"));
        }
    }

    private void bindClick(NetLoanFragmentProduct product, View v, int position) {

        v.setOnClickListener(new HorizontalProductClickListener(this, product, position));
    }

    /**
     * Both slots start INVISIBLE so they keep their space. Tags with positionStyle 2 fill btn0
     * then btn1 in list order, and any further ones are dropped. The closed test here is the same
     * status > 2 as isClosedStatus.
     */
    private void bindButtons(NetLoanFragmentProduct product, View v) {
        CommonButton btn0 = (CommonButton) v.findViewById(R.id.btn0);

        CommonButton btn1 = (CommonButton) v.findViewById(R.id.btn1);

        List<CommonButton> buttons = new ArrayList<>();
        buttons.add(btn0);
        buttons.add(btn1);

        btn0.setVisibility(View.INVISIBLE);
        btn1.setVisibility(View.INVISIBLE);

        int count = product.extensions == null ? 0 : product.extensions.size();
        if (count != 0) {
            int index = 0;
            for (ActivityTag activityTag : product.extensions){
                if (activityTag.positionStyle == 2) {
                    if (index < buttons.size()) {
                        CommonButton commonButton = buttons.get(index);
                        commonButton.setVisibility(View.VISIBLE);
                        bindButton(commonButton, activityTag, product.status > 2);
                        index++;
                    }
                }
            }
        }
    }


    /**
     * Equal min and max show a single rate, with a bonus appended when extraAnnualRate is
     * positive. Unequal ones show min, separator and max, with no bonus.
     */
    private void bindRate(NetLoanFragmentProduct product, View v) {
        RateTextView rateTextView = (RateTextView) v.findViewById(R.id.rate_text);

        if (product.minAnnualRate == product.maxAnnualRate) {
            // 如果相等，显示
            if (product.extraAnnualRate > 0) {
                // The max loses its %, so the display reads as the base figure, a plus sign, then
                // the bonus with its own %.
                rateTextView.setPrefix(StringUtils.formatPercent(product.maxAnnualRate).replace("%", ""));
                rateTextView.setSplit("+");
                rateTextView.setSuffix(StringUtils.formatPercent(product.extraAnnualRate));
            } else {
                rateTextView.setPrefix(StringUtils.formatPercent(product.maxAnnualRate));
            }
            rateTextView.setVisibility(View.VISIBLE);

        } else {

            // When betweenAnnualRateText is null or empty, the separator falls back to a hyphen.
            rateTextView.setPrefix(StringUtils.formatPercent(product.minAnnualRate).replace("%",
                    ""))
                    .setSplit(TextUtils.isEmpty(product.betweenAnnualRateText)?"-":product.betweenAnnualRateText)
                    .setSuffix(StringUtils.formatPercent(product.maxAnnualRate));
        }

        // The open flag is passed to apply only after every part of the rate is set.
        if (isClosedStatus(product.status)) {
            rateTextView.apply(false);
        } else {
            rateTextView.apply(true);
        }
    }

    /**
     * annualRateText is light grey for closed cards and mid grey for open ones.
     */
    private void bindProfit(NetLoanFragmentProduct product, View v) {
        TextView textView = (TextView) v.findViewById(R.id.year_profit);
        textView.setText(product.annualRateText);

        if (isClosedStatus(product.status)) {
            textView.setTextColor(Color.parseColor("#B0B0B0"));
        } else {
            textView.setTextColor(Color.parseColor("#828282"));
        }
    }


    /**
     * Uses the same header rules as the other binders but on this binder's own view: desc2 shows
     * only when non-empty, the new badge follows newProduct, and the category line is always
     * hidden.
     */
    public void bindCategory(NetLoanFragmentCategory category) {

        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(category.title);
        textView = (TextView) view.findViewById(R.id.desc);
        textView.setText(category.desc);

        TextView growDesc = (TextView) view.findViewById(R.id.grow_desc);
        if (!TextUtils.isEmpty(category.desc2)) {
            growDesc.setText(category.desc2);
            growDesc.setVisibility(View.VISIBLE);
        } else {
            growDesc.setVisibility(View.GONE);
        }

        // 是否是新加的
        view.findViewById(R.id.is_new_product).setVisibility(
                category.newProduct ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.category_line).setVisibility(View.GONE);
    }

    /**
     * 设置产品list
     *
     * @param products 数据list
     */
    public void setProducts(List<NetLoanFragmentProduct> products) {
        // The list is kept for renderList, which rebuilds every card at once; a null list makes
        // renderList throw.
        this.products = products;
        renderList();

    }
}
