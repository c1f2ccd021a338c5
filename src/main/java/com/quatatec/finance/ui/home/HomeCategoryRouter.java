/*
 * Binds home-page product data from HomeCategory models into views it is given: product texts, the
 * rate display, status-based colors, the term list with its transfer note, and the first product's
 * activity tag. All members are static and keep no state between calls. bindProduct shows the
 * order used for one product card: texts first, then rates, then colors, then the click listener
 * that opens the product's url. Status 3 is drawn in gray throughout, in term views, in
 * applyStatusColors and by skipping the selected-term highlight.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.home.HomeActivityTag;
import com.quatatec.finance.core.api.model.home.HomeCategory;
import com.quatatec.finance.core.api.model.home.HomeTerm;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.RateTextView;

public class HomeCategoryRouter {

    /**
     * Inflating with a null parent drops the layout root's parameters, which is why addTermItem
     * supplies LinearLayout parameters when adding the view.
     */
    private static TextView createTermView(Activity activity, int status) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        TextView textView = (TextView) layoutInflater.inflate(R.layout.home_page_term_textview, null);
        if (status == 3) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.financial_item_gray));
        } else {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray4));
        }
        return textView;
    }

    /**
     * productTerm, fitRemain and productTransfer may be null and are then skipped; the other views
     * must be present. isLeft only changes the description color, and only when status is not 3.
     */
    public static void applyStatusColors(Activity activity, final int status,
                                          final TextView productName,final TextView productDescription, final TextView productHistory,
                                          final RateTextView productRate,final RateTextView product_Rate2, final TextView productRiseImage,
                                          final TextView productTerm,final TextView fitRemain,final TextView productTransfer,boolean isLeft
                                          ) {
        if (status == 3) {
            int gray = ContextCompat.getColor(activity, R.color.financial_item_gray);
            productName.setTextColor(gray);
            productDescription.setTextColor(gray);
            productHistory.setTextColor(gray);
            // The rate views get false for status 3 and true otherwise, leaving each RateTextView
            // to style itself for that state.
            productRate.apply(false);
            product_Rate2.apply(false);
            productRiseImage.setTextColor(gray);

            if (productTerm != null) {
                productTerm.setTextColor(gray);
            }

            if(fitRemain!=null){
                fitRemain.setTextColor(gray);
                // Only the gray branch touches fitRemain, setting both text color and background;
                // the other branch leaves it as it was.
                fitRemain.setBackgroundColor(activity.getResources().getColor(R.color.ui_margin));
            }

            if(productTransfer!=null){
                productTransfer.setTextColor(gray);
            }
        } else {

            productName.setTextColor(ContextCompat.getColor(activity, R.color.ui_O));
            if(isLeft){
                productDescription.setTextColor(ContextCompat.getColor(activity, R.color.ui_O));
            }else{
                productDescription.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray4));
            }

            productHistory.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray4));
            productRate.apply(true);
            product_Rate2.apply(true);
            productRiseImage.setTextColor(ContextCompat.getColor(activity, R.color.ui_black));


            if (productTerm != null) {
                productTerm.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray4));
            }

            if (productTransfer != null) {
                productTransfer.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray4));
            }

        }
    }

    /**
     * containerView must contain every id looked up here. The card is bound with isLeft false for
     * both text and rate.
     */
    public static void bindProduct(Activity activity, View containerView, HomeCategory homeCategory) {
        TextView productName = (TextView) containerView.findViewById(R.id.home_little_product_name);
        TextView fitRemain = (TextView) containerView.findViewById(R.id.home_little_add_rate_tip);
        TextView productDescription = (TextView) containerView.findViewById(R.id.home_little_product_description);
        RateTextView productRate = (RateTextView) containerView.findViewById(R.id.home_little_product_rate);
        TextView productRiseImage = (TextView) containerView.findViewById(R.id.home_little_product_rise_image);
        RateTextView product_Rate2 = (RateTextView) containerView.findViewById(R.id.home_little_product_rate2);
        TextView productHistory = (TextView) containerView.findViewById(R.id.home_little_product_history_profit);
        ImageView newProductLogo = (ImageView) containerView.findViewById(R.id.new_product_logo);

        bindProductText(homeCategory, productName, productDescription, productHistory, newProductLogo, fitRemain, false);

        bindRate(homeCategory, productRate, product_Rate2, productRiseImage, false);

        // fitRemain is filled with text above but passed as null here, so this call never changes
        // its colors.
        applyStatusColors(activity, homeCategory.status, productName,productDescription,
                productHistory,productRate,product_Rate2,productRiseImage,
                null,null,null,false);

        // The container is handed to the listener so it can tell, by the container's id, which
        // product item was tapped.
        containerView.findViewById(R.id.product_layout).setOnClickListener(new HomeProductClickListener(containerView, activity, homeCategory));
    }

    /**
     * isSplit adds a "|" view before the item, so passing termIndex>0 puts separators only between
     * items; both views share one set of ui_4 side and ui_0 vertical margins.
     */
    private static void addTermItem(Activity activity, LinearLayout termsView, int status, int term, boolean isSelected, boolean isSplit) {
        TextView termItem = createTermView(activity, status);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                activity.getResources().getDimensionPixelSize(R.dimen.ui_4),
                activity.getResources().getDimensionPixelSize(R.dimen.ui_0),
                activity.getResources().getDimensionPixelSize(R.dimen.ui_4),
                activity.getResources().getDimensionPixelSize(R.dimen.ui_0));

        termItem.setText(String.valueOf(term));
        // The selected highlight is skipped for status 3 so that gray items stay gray.
        if(isSelected && status!= 3){
            termItem.setTextColor(ContextCompat.getColor(activity,R.color.home_orange_square));
        }
        if (isSplit) {
            TextView splitView = createTermView(activity, status);
            splitView.setText("|");
            termsView.addView(splitView, layoutParams);
        }

        termsView.addView(termItem, layoutParams);
    }

    /**
     * The term views are cleared and the transfer note made visible first, so rebinding a reused
     * row does not keep earlier items or a hidden note.
     */
    public static void bindTerms(Activity activity,LinearLayout termsView,TextView transferView,HomeCategory homeCategory){
        termsView.removeAllViews();
        transferView.setVisibility(View.VISIBLE);


        // The four YXN types, and MRN with a non-empty transDescription, show a ready-made text
        // and add no term items.
        if("YXN".equals(homeCategory.type) || "YXN_MEMBER".equals(homeCategory.type)
                || "YXN_PERSONAL".equals(homeCategory.type) || "YXN_ROOKIE".equals(homeCategory.type)){
            transferView.setText(homeCategory.termAndTransferDesc);
        } else if("MRN".equals(homeCategory.type) && !TextUtils.isEmpty(homeCategory.transDescription)){
            transferView.setText(homeCategory.transDescription);
        }else{
            transferView.setText(String.format(activity.getString(R.string.hold_full_enable_transfer),TextSpanUtils.getTermUnitText(homeCategory.termUnit)));
            // Example: terms 3, 6, 12 with 6 selected give "3", "|", "6", "|", "12", with 6 in
            // orange unless status is 3. Without a list, a positive single term adds one
            // unselected item; with neither, the transfer note is hidden.
            if(homeCategory.terms!=null && homeCategory.terms.size()>0){
                for(int termIndex=0;termIndex<homeCategory.terms.size();termIndex++){
                    HomeTerm homeTerm = homeCategory.terms.get(termIndex);
                    addTermItem(activity,termsView,homeCategory.status,homeTerm.term,homeTerm.selected,termIndex>0);
                }
            }else if(homeCategory.term>0){
                addTermItem(activity,termsView,homeCategory.status,homeCategory.term,false,false);
            }else{
                transferView.setVisibility(View.GONE);
            }
        }

    }

    public static void openProductUrl(Activity activity, HomeCategory homeCategory) {
        WebActivity.startMe(activity, homeCategory.url);
    }

    /**
     * Only the first tag in activityTags is shown, and its color and bgColor must be strings
     * Color.parseColor accepts. With no tags, the label row and center line are hidden and the
     * smaller card background is used.
     */
    public static void bindActivityTag(final Activity activity, final   HomeCategory homeCategory,
                                       View first_product_layout,TextView activity_tag,TextView activity_tag_desc,View labelLayout){
        if (homeCategory.activityTags != null && homeCategory.activityTags.size() > 0) {
            HomeActivityTag activityTag = homeCategory.activityTags.get(0);
            activity_tag.setTextColor(Color.parseColor(activityTag.color));
            activity_tag.setBackgroundColor(Color.parseColor(activityTag.bgColor));
            activity_tag.setText(activityTag.name);
            activity_tag_desc.setText(activityTag.description);
            // The listener is attached whatever linkUrl holds; only the right arrow's visibility
            // reflects whether a link exists.
            labelLayout.setOnClickListener(new ActivityTagClickListener(activity, activityTag));
            if (TextUtils.isEmpty(activityTag.linkUrl)) {
                labelLayout.findViewById(R.id.iv_first_product_labels_right_arrow).setVisibility(View.INVISIBLE);
            } else {
                labelLayout.findViewById(R.id.iv_first_product_labels_right_arrow).setVisibility(View.VISIBLE);
            }
            labelLayout.setVisibility(View.VISIBLE);
            first_product_layout.findViewById(R.id.center_line).setVisibility(View.VISIBLE);
            first_product_layout.setBackgroundResource(R.drawable.home_first_product_item_background);
        } else {
            labelLayout.setVisibility(View.GONE);
            first_product_layout.findViewById(R.id.center_line).setVisibility(View.GONE);
            first_product_layout.setBackgroundResource(R.drawable.home_first_product_item_little_background);
        }
    }

    /**
     * For the right side (isLeft false), transDescription is appended to the description after a
     * space. fitRemain shows addRateDesc, but is hidden when that text is empty or when a
     * right-side product is new.
     */
    public static void bindProductText(HomeCategory homeCategory,TextView productName,TextView productDescription,
                                       TextView productHistory,ImageView newProductLogo,TextView fitRemain,boolean isLeft){
        productName.setText(homeCategory.typeText);

        String productDesc = homeCategory.description;
        if (!isLeft && !TextUtils.isEmpty(homeCategory.transDescription)){
            productDesc += " " + homeCategory.transDescription;
        }

        newProductLogo.setVisibility(homeCategory.newProduct ? View.VISIBLE : View.GONE);
        if ((!isLeft && homeCategory.newProduct) || TextUtils.isEmpty(homeCategory.addRateDesc)) {
            fitRemain.setVisibility(View.GONE);
        } else {
            fitRemain.setText(homeCategory.addRateDesc);
            fitRemain.setVisibility(View.VISIBLE);
        }

        productDescription.setText(productDesc);
        productHistory.setText(homeCategory.annualRateText);
    }

    /**
     * MRN shows the minimum and maximum rates in separate views with betweenAnnualRateText in
     * productRiseImage between them. Every other type hides productRiseImage and shows exactly one
     * of the two rate views.
     */
    public static void bindRate(HomeCategory homeCategory,RateTextView productRateLeft,RateTextView productRateRight,TextView productRiseImage,boolean isLeft){
        productRateLeft.reset();
        productRateRight.reset();

        if("MRN".equals(homeCategory.type)){
            productRateLeft.setPrefix(StringUtils.formatPercent(homeCategory.minAnnualRate));
            productRateRight.setPrefix(StringUtils.formatPercent(homeCategory.maxAnnualRate));
            productRiseImage.setText(homeCategory.betweenAnnualRateText);

            productRateLeft.setVisibility(View.VISIBLE);
            productRateRight.setVisibility(View.VISIBLE);
            productRiseImage.setVisibility(View.VISIBLE);
        }else{
            // Example: if formatPercent gives "5.00%" and "8.00%" and betweenAnnualRateText is
            // "~", the left layout shows "5.00~8.00%" and the right layout "5.00%~8.00%", each in
            // its own view.
            if(homeCategory.minAnnualRate != homeCategory.maxAnnualRate){
                if(isLeft){
                    productRateLeft.setPrefix(StringUtils.formatPercent(homeCategory.minAnnualRate).replace("%","") + homeCategory.betweenAnnualRateText
                            + StringUtils.formatPercent(homeCategory.maxAnnualRate));
                    productRateLeft.setVisibility(View.VISIBLE);
                    productRateRight.setVisibility(View.GONE);
                }else{
                    productRateRight.setPrefix(StringUtils.formatPercent(homeCategory.minAnnualRate) + homeCategory.betweenAnnualRateText
                            + StringUtils.formatPercent(homeCategory.maxAnnualRate));
                    productRateLeft.setVisibility(View.GONE);
                    productRateRight.setVisibility(View.VISIBLE);
                }
            }else{
                // With equal rates and a positive addRate, the right view shows the rate without
                // its percent sign, a "+" split and the formatted extra rate as suffix; otherwise
                // it shows only the formatted rate.
                if(NumberParser.parseDouble(homeCategory.addRate)>0){
                    productRateRight.setPrefix(StringUtils.formatPercent(homeCategory.minAnnualRate).replace("%",""));
                    productRateRight.setSplit("+");
                    productRateRight.setSuffix(StringUtils.formatPercentString(homeCategory.addRate));
                }else{
                    productRateRight.setPrefix(StringUtils.formatPercent(homeCategory.minAnnualRate));
                }
                productRateLeft.setVisibility(View.GONE);
                productRateRight.setVisibility(View.VISIBLE);
            }
            productRiseImage.setVisibility(View.GONE);
        }
    }
}
